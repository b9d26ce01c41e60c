// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is not served: Projection.
package com.google.android.maps;

import android.graphics.Point;

/**
 * Between points on the map and pixels of the view.
 */
public interface Projection {

	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
