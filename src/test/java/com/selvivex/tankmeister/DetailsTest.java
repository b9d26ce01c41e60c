package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivex.lib.R;
import com.selvivex.lib.widget.TailoredAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class DetailsTest extends StandInTest {

	/**
	 * Clicks the list row of the station and opens the details it starts.
	 */
	DetailsActivity openFromList(String name) {
		MainActivity main = startMain(new Intent());
		shadowOf(main).clearNextStartedActivities();
		ListView list = (ListView) main.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (main.getTankstellen().get(i).getName().equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static String text(DetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void aListRowOpensTheStationsDetails() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_TYPE", "admob").commit();
		DetailsActivity details = openFromList("Donautank");
		assertEquals("Donautank", details.getSupportActionBar().getTitle());
		ViewGroup times = (ViewGroup) details.findViewById(R.id.fragment_detail_details);
		assertEquals(7, times.getChildCount());
		assertEquals("Montag", ((TextView) times.getChildAt(0).findViewById(R.id.fragment_detail_time_weekday)).getText());
		assertEquals("00:00-24:00", ((TextView) times.getChildAt(0).findViewById(R.id.fragment_detail_time_times)).getText());
		assertEquals("Bar, Bankomat", text(details, R.id.fragment_detail_payment));
		assertEquals("Hafenstraße 12,4020 Linz", text(details, R.id.fragment_detail_location));
		float effective = app.forload.get(1).preiseffektiv;
		assertEquals("€ " + Math.round(effective * 3000) / 100.0f, text(details, R.id.tvPreisgesamt));
		assertEquals("€ 1.459", text(details, R.id.tvPreistankstelle));
		assertEquals("offen", text(details, R.id.tvoffen));
		assertEquals("Super", text(details, R.id.tvSprittype));
		assertEquals("admob", ((TailoredAdView) details.findViewById(R.id.adView)).getType());

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("settings_key_gas_type", "DIE").putString("settings_key_open", "checked").commit();
		details = openFromList("Hafen Nachttank");
		assertEquals(0, ((ViewGroup) details.findViewById(R.id.fragment_detail_details)).getChildCount());
		assertEquals("Diesel", text(details, R.id.tvSprittype));
		assertEquals("geschlossen", text(details, R.id.tvoffen));
	}

	@Test
	public void navigierenOpensTheMapsLinkAndUpCloses() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).create().get();
		DetailsActivity.start(caller, new Server(app).getTankstellen("14.2861", "48.3064", "14.2861", "48.3064").get(1));
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		select(details, R.id.menu_detail_navigieren);
		Intent maps = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertEquals("https://maps.google.at/maps?q=Donautank@48.309,14.29", maps.getDataString());
		assertTrue(ShadowLog.getLogsForTag("ATTag").get(0).msg.contains("p=Navigieren&click=action"));

		select(details, android.R.id.home);
		assertTrue(details.isFinishing());
	}
}
