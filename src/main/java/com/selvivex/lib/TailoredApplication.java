/*
 * Application subclass with shared helpers: a network check, a first-start flag that reports true
 * only once, version and device strings, and a background download of ad settings. refreshAdConfig
 * reads a JSON list of AdConfig from the URL in a string resource. It reduces that list to one
 * type and one value, then stores both in the default SharedPreferences under AD_TYPE and
 * AD_VALUE.
 */
package com.selvivex.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivex.lib.ad.AdConfig;

import java.net.URL;
import java.util.List;

public class TailoredApplication extends Application {

	private boolean isAppStart = true;

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info means there is no network, and this is reported as not
		// connected.
		if (cm.getActiveNetworkInfo() != null) {
			NetworkInfo.State state = cm.getActiveNetworkInfo().getState();
			if (NetworkInfo.State.CONNECTED.equals(state)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only on the first call while this Application instance lives; that call clears
	 * the flag, so every later call returns false.
	 */
	public boolean isAppStart() {
		boolean booleanAppStart = false;
		if (isAppStart) {
			isAppStart = false;
			booleanAppStart = true;
		}
		return booleanAppStart;
	}

	public void refreshAdConfig(final int urlRes) {
		final String url = getString(urlRes);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure in download, parsing or selection is logged, and the stored values
				// stay as they were because the commit comes last.
				try {
					String data = Utils.convertStreamToString(new URL(url).openStream());
					Gson gson = new Gson();
					TypeToken<List<AdConfig>> typeToken = new TypeToken<List<AdConfig>>() {
					};
					List<AdConfig> config = gson.fromJson(data, typeToken.getType());
					String type = AdConfig.getSelectedType(config);
					String value = AdConfig.getSelectedValue(config);
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TailoredApplication.this);
					// commit writes synchronously, which keeps the UI thread free only because
					// this runs on its own thread.
					prefs.edit().putString("AD_TYPE", type).putString("AD_VALUE", value).commit();
				} catch (Exception e) {
					Log.w("Update ad config failed", e);
				}
			}
		}).start();
	}

	public String getAppVersion() {
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// For example, versionName 1.2 and versionCode 7 give "1.2-b7"; if the lookup fails,
			// the empty string is returned.
			version = info.versionName + "-b" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public String getAppVersionName() {
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public String getDeviceInfo() {
		return Build.MODEL + "/" + Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE
				+ "/" + Build.ID;
	}

	public String getOSInfo() {
		return "Android " + Build.VERSION.RELEASE + ";SDK " + Build.VERSION.SDK_INT;
	}
}
