/*
 * Shows details of one gas station passed in as a serialized Tankstelle argument: opening-hour
 * rows, payment, address, total price for the app's fill amount, station price, open state, fuel
 * type and an ad view. create stores the station in the arguments, and onCreate caches the
 * TankApplication. onCreateView fills the layout and copies the coordinates and name into fields.
 * The navigate menu item later uses those fields to open a maps URL.
 */
package com.selvivex.tankmeister;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.at.ATParams;
import com.selvivex.lib.R;
import com.selvivex.lib.TailoredSherlockFragment;
import com.selvivex.lib.widget.TailoredAdView;
import com.selvivex.tankmeister.model.OpeningItem;
import com.selvivex.tankmeister.model.Tankstelle;

public class DetailFragment extends TailoredSherlockFragment {
	public static final String TANKSTELLE = "tankstelle";
	public static final String TAG = "DETAIL";

	/**
	 * Set in onCreate and read in onCreateView for the fill amount, so the lifecycle order matters
	 * here.
	 */
	private TankApplication app;

	/**
	 * Copied from the station in onCreateView and read by the navigate action; until then they
	 * keep the float default of 0.
	 */
	public float lati;
	public float longi;
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setRetainInstance(true);
		app = (TankApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		View v = inflater.inflate(R.layout.fragment_detail, null);
		LinearLayout details = (LinearLayout) v.findViewById(R.id.fragment_detail_details);

		TailoredAdView adView = (TailoredAdView) v.findViewById(com.actionbarsherlock.R.id.adView);
		getTailoredActivity().updateAdView(adView);

		// Needs construction through create, the only shown place that puts the station into the
		// arguments.
		Tankstelle t = (Tankstelle) getArguments().getSerializable(TANKSTELLE);

		longi = t.longitude;
		lati = t.latitude;
		name = t.gasStationName;

		OpeningItem[] openItems = t.getOpeningItems();

		// Adds one inflated row per opening item, showing beginn-end next to the day's label.
		if (openItems != null) {
			for (OpeningItem item : openItems) {
				View vi = inflater.inflate(R.layout.fragment_detail_time, null);
				TextView tv_wd = (TextView) vi.findViewById(R.id.fragment_detail_time_weekday);
				tv_wd.setText(item.day.dayLabel);
				TextView tv_ti = (TextView) vi.findViewById(R.id.fragment_detail_time_times);
				tv_ti.setText(item.beginn + "-" + item.end);
				details.addView(vi);
			}
		}

		TextView pay = (TextView) v.findViewById(R.id.fragment_detail_payment);
		pay.setText(t.payMethod);

		TextView loc = (TextView) v.findViewById(R.id.fragment_detail_location);
		loc.setText(t.address + "," + t.postalCode + " " + t.city);

		TextView preisgesamt = (TextView) v.findViewById(R.id.tvPreisgesamt);
		float preisgesamtfloat = t.preiseffektiv * app.getTankmenge();
		// Rounds to cents: 1.459 per unit times 40 gives 58.36. Float-to-string conversion drops
		// trailing zeros, so 58.30 shows as 58.3.
		String preisgesamtstring = "" + Math.round(100.0f * preisgesamtfloat) / 100.0f;
		preisgesamt.setText("\u20AC " + preisgesamtstring);

		TextView preistankstelle = (TextView) v.findViewById(R.id.tvPreistankstelle);
		preistankstelle.setText("\u20AC " + t.getPreis());

		TextView offen = (TextView) v.findViewById(R.id.tvoffen);
		String offenstring = t.open ? "offen" : "geschlossen";
		offen.setText(offenstring);

		TextView sprittype = (TextView) v.findViewById(R.id.tvSprittype);
		String Gastypelang;
		// Any code other than SUP, compared case-insensitively, is shown as Diesel.
		if (t.gastype.equalsIgnoreCase("SUP")) {
			Gastypelang = "Super";
		} else {
			Gastypelang = "Diesel";
		}
		sprittype.setText(Gastypelang);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getSherlockActivity().getSupportMenuInflater().inflate(R.menu.detail_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the navigate item is handled here; every item still goes on to the superclass.
		switch (item.getItemId()) {

		case R.id.menu_detail_navigieren:
			ATParams atp = new ATParams();
			// Sends a click tag for the navigate action before the map is opened.
			atp.xt_click("", "Navigieren", ATParams.clicType.action);
			atp.xt_sendTag();

			String uri = "https://maps.google.at/maps?q=" 
					+ Uri.encode(name) + "@" + lati + "," + longi;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * onCreateView reads the station from the bundle set here, so fragments should be built
	 * through this method.
	 */
	public static DetailFragment create(Tankstelle t) {
		DetailFragment f = new DetailFragment();
		Bundle b = new Bundle();
		b.putSerializable(TANKSTELLE, t);
		f.setArguments(b);
		return f;
	}

}
