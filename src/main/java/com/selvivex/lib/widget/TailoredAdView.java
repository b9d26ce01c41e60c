package com.selvivex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's view, which is not to be had here: it keeps the ad type and value
 * it is handed and shows nothing; it stays hidden while there is no type.
 */
public class TailoredAdView extends View {
	private String type;
	private String value;

	public TailoredAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	public void setAd(String type, String value) {
		this.type = type;
		this.value = value;
		setVisibility(type == null ? GONE : VISIBLE);
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
