// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is not served: Overlay.
package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Something drawn on a MapView that may take taps.
 */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * True when the tap at the point is taken.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
