/*
 * Settings and info screen. Two radio groups write the open-only filter and the fuel type straight
 * into the default SharedPreferences. Three buttons each send a tracking tag and then open a web
 * page in WebViewActivity. The radio buttons are first set from the stored values, and any later
 * change marks the screen as modified. Leaving by back or up then sets RESULT_OK, so the caller
 * can tell something changed.
 */
package com.selvivex.tankmeister;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;
import com.at.ATParams;
import com.at.ATTag;
import com.selvivex.lib.R;

public class InfoActivity extends TankSherlockActivity {
	Button impressum, tankinator, spartipps;
	String urlimpressum, urltankinator, urlspartipps;
	RadioGroup tankstellen;
	RadioGroup sprittype;
	RadioButton nurgeoffnet, alletankstellen;
	RadioButton Super, Diesel;
	SharedPreferences prefs;
	int tankstelleid, sprittypeid;
	Resources res;
	public ATTag attag = null;
	/**
	 * Reset on each onCreate and set by either radio listener; decides whether leaving reports
	 * RESULT_OK.
	 */
	boolean modified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modified = false;
		urltankinator = getString(R.string.url_tankinator);
		urlimpressum = getString(R.string.url_impressum);
		urlspartipps = getString(R.string.url_spartips);
		
		attag = ATTag.init(this, getString(R.string.xt_subdomain), getString(R.string.xt_site_id));
		
		setContentView(R.layout.activity_info);
		res = getResources();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		impressum = (Button) findViewById(R.id.bImpressum);
		tankinator = (Button) findViewById(R.id.bTankinator);
		spartipps = (Button) findViewById(R.id.bSpartipps);
		tankstellen = (RadioGroup) findViewById(R.id.rgTankstelle);
		sprittype = (RadioGroup) findViewById(R.id.rgSprittpye);
		nurgeoffnet = (RadioButton) findViewById(R.id.rbnurgeoeffnet);
		alletankstellen = (RadioButton) findViewById(R.id.rballe);
		Super = (RadioButton) findViewById(R.id.rbSuper);
		Diesel = (RadioButton) findViewById(R.id.rbDiesel);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// RadioButtons bei Start anpassen
		String spritTypeSetting = prefs.getString("settings_key_gas_type", "SUP");
		// An empty stored value, which is also the default, selects only open stations; only
		// "checked" selects all, matching what the listener below writes.
		String openSetting = prefs.getString("settings_key_open", "");
		if ("checked".equalsIgnoreCase(openSetting)) {
			tankstellen.check(R.id.rballe);
		} else
		{
			tankstellen.check(R.id.rbnurgeoeffnet);
		}
		// The default is SUP; any other stored code, including DIE, selects Diesel.
		if (spritTypeSetting.equalsIgnoreCase("SUP")) {
			sprittype.check(R.id.rbSuper);
		} else
		{
			sprittype.check(R.id.rbDiesel);
		}

		// The listeners are attached after the initial check calls, so restoring the stored state
		// neither sets modified nor rewrites preferences.
		tankstellen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup rg, int checked) {
				modified = true;
				switch (checked) {
				case R.id.rbnurgeoeffnet:
					SharedPreferences.Editor editor = prefs.edit();
					// The empty string, rather than removing the key, encodes only open stations;
					// the startup read treats anything other than "checked" the same way.
					editor.putString("settings_key_open", "");
					editor.commit();
					break;
				case R.id.rballe:
					editor = prefs.edit();
					editor.putString("settings_key_open", "checked");
					editor.commit();
					break;
				}
			}
		});

		sprittype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup sg, int checked) {
				modified = true;

				switch (checked) {
				case R.id.rbSuper:
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("settings_key_gas_type", "SUP");
					editor.commit();
					break;
				case R.id.rbDiesel:
					editor = prefs.edit();
					// SUP and DIE are the only fuel codes written here, and the startup read maps
					// anything that is not SUP to Diesel.
					editor.putString("settings_key_gas_type", "DIE");
					editor.commit();
					break;
				}
			}
		});

		impressum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ATParams atp = new ATParams();
				atp.setPage("INFORechtlichesScreen");
				atp.xt_sendTag();
				// Each button passes its resource URL in the "url" extra of the intent.
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("url", urlimpressum);
				startActivity(i);
			}
		});

		tankinator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ATParams atp = new ATParams();
				atp.setPage("TankinatorView");
				atp.xt_sendTag();
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("url", urltankinator);
				startActivity(i);
			}
		});

		spartipps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ATParams atp = new ATParams();
				atp.setPage("SpartippsView");
				atp.xt_sendTag();
				Intent i = new Intent(getBaseContext(), WebViewActivity.class);
				i.putExtra("url", urlspartipps);
				startActivity(i);
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Only the result is set here; the superclass call below decides what up does.
			if(modified)
			{
				setResult(RESULT_OK);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// setResult is called before super.onBackPressed, so the result is in place if that call
		// finishes the activity.
		if(modified)
		{
			setResult(RESULT_OK);
		}
	    super.onBackPressed();
	    return;
	}

}
