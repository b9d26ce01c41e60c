/*
 * Adds optional gesture detection to MapView. Once setOnGestureListener installs a detector, each
 * touch event goes to it first, and the map handles only the events the detector does not consume.
 */
package com.selvivex.tankmeister;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

public class TailoredMapView extends MapView {

	public TailoredMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TailoredMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TailoredMapView(Context context, String apiKey) {
		super(context, apiKey);
	}
	
	GestureDetector detector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null && detector.onTouchEvent(event)) return true;
		return super.onTouchEvent(event);
	}
	
	public void setOnGestureListener(GestureDetector.OnGestureListener gestureHandler) {
		// Each call replaces the previous detector.
		detector = new GestureDetector(getContext(), gestureHandler);		
	}
	
}
