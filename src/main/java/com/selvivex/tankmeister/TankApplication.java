package com.selvivex.tankmeister;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.selvivex.lib.Log;
import com.selvivex.lib.R;
import com.selvivex.lib.TailoredApplication;
import com.selvivex.tankmeister.model.Tankstelle;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings, read from the default shared preferences and stored as strings.
 */
public class TankApplication extends TailoredApplication {
	public static Typeface helvetica;
	private SharedPreferences prefs;
	private Resources res;
	long timelastcall;
	public List<Tankstelle> forload = new ArrayList<Tankstelle>();
	/**
	 * Kept in memory only, so it resets when the process restarts.
	 */
	private boolean splashScreenShowed = false;



	
	@Override
	public void onCreate() {
		super.onCreate();

		res = getResources();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Log.setTAG("Tankinator");
		
		refreshAdConfig(R.string.url_mcms_ad_config);
	}

	public float getTankmenge() {
		String key = res.getString(R.string.tankmenge_key);
		// The default is "30". A stored value that is not a number throws NumberFormatException.
		String TankmengeString = prefs.getString(key, "30");
		return Float.parseFloat(TankmengeString);
	}
	
	public void setTankmenge(float menge) {
		String key = res.getString(R.string.tankmenge_key);
		// Stored via Float.toString, so 30f becomes "30.0", which parses back.
		prefs.edit().putString(key, Float.toString(menge)).commit();
	}
	
	
	public float getDurchschnitt() {
		String key = res.getString(R.string.durchschnitt_key);
		String DurchschnittString = prefs.getString(key, "6");
		return Float.parseFloat(DurchschnittString);
	}
	
	public void setDurchschnitt(float durchschnitt) {
		String key = res.getString(R.string.durchschnitt_key);
		prefs.edit().putString(key, Float.toString(durchschnitt)).commit();
	}
	
	public String getGasType() {
		String key = res.getString(R.string.settings_key_gas_type);
		// Returns SUP when unset, as InfoActivity shows Super then.
		String gasType = prefs.getString(key, "SUP");
		
		return gasType;
	}
	
	/**
	 * getOpenState return true, if we request only open stations
	 * @return true = only open stations
	 */
	public boolean getOpenState() {
		String key = res.getString(R.string.settings_key_open);
		String SearchOpenString = prefs.getString(key,"Alle");
		// Only the exact value "checked" counts. The default "Alle" and any other value mean all
		// stations.
		return SearchOpenString.equals("checked");
		
		
	}
	
	
	/**
	 * Check, if we already showed the splashscreen
	 * @return true  = splashscreen already showed
	 * @return false = splashscreen has to be shown yet
	 */
	public boolean isSplashScreenShowed() {
		return splashScreenShowed;
	}

	/**
	 * set the splashscreen new 
	 * @param set
	 */
	public void setSplashScreenShowed(boolean set) {
		splashScreenShowed = set;
	}
}
