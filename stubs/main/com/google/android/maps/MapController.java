// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is not served: MapController.
package com.google.android.maps;

/**
 * Moves and zooms its MapView at once, without animation.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/**
	 * The view then shows at least the given spans, in microdegrees.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		// The spans are set exactly here; the add-on only reaches discrete zoom levels.
		mapView.latSpan = Math.max(latSpanE6, MapView.MIN_SPAN);
		mapView.lonSpan = Math.max(lonSpanE6, MapView.MIN_SPAN);
		mapView.invalidate();
	}
}
