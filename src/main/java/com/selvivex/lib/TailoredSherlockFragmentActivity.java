package com.selvivex.lib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvivex.lib.widget.TailoredAdView;

public class TailoredSherlockFragmentActivity extends SherlockFragmentActivity {

	/**
	 * Hands the ad type and value that TailoredApplication.refreshAdConfig stored to the view.
	 */
	public void updateAdView(TailoredAdView adView) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		adView.setAd(prefs.getString("AD_TYPE", null), prefs.getString("AD_VALUE", null));
	}
}
