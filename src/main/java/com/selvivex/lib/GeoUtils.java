package com.selvivex.lib;

import com.google.android.maps.GeoPoint;

public class GeoUtils {

	/**
	 * Degrees to a GeoPoint in microdegrees.
	 */
	public static GeoPoint point(double lat, double lon) {
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}
}
