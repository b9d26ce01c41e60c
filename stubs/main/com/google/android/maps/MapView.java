// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is not served: MapView.
// It draws no map tiles, only a plain ground and its overlays, on a linear projection of its
// centre and span.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	/** The smallest span, in microdegrees: the closest zoom. */
	static final int MIN_SPAN = 2000;

	GeoPoint center = new GeoPoint(0, 0);
	int latSpan = 1000000;
	int lonSpan = 1000000;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The key is ignored.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * This is empty here; the add-on's view shows zoom buttons when this is true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getLatitudeSpan() {
		return latSpan;
	}

	public int getLongitudeSpan() {
		return lonSpan;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null) {
					out = new Point();
				}
				// The projection is linear in degrees here; the add-on's projection is Mercator.
				out.x = getWidth() / 2 + (int) ((long) (in.getLongitudeE6() - center.getLongitudeE6()) * getWidth() / lonSpan);
				out.y = getHeight() / 2 - (int) ((long) (in.getLatitudeE6() - center.getLatitudeE6()) * getHeight() / latSpan);
				return out;
			}

			public GeoPoint fromPixels(int x, int y) {
				return new GeoPoint(center.getLatitudeE6() - (int) ((long) (y - getHeight() / 2) * latSpan / getHeight()),
						center.getLongitudeE6() + (int) ((long) (x - getWidth() / 2) * lonSpan / getWidth()));
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE5E3DF);
		for (Overlay o : overlays) {
			o.draw(canvas, this, true);
			o.draw(canvas, this, false);
		}
	}

	/**
	 * A tap goes to the overlays, the topmost first, with the point under the finger.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are handled; unlike the add-on, a drag does not pan the map.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}
}
