package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivex.lib.R;
import com.selvivex.lib.StringUtils;
import com.selvivex.lib.ad.AdConfig;
import com.selvivex.lib.widget.TailoredAdView;
import com.selvivex.tankmeister.model.Tankstelle;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class RulesTest extends StandInTest {

	@Test
	public void theAdConfigReachesTheAdViewsAndAFailedFetchKeepsIt() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().clear().commit();
		app.refreshAdConfig(R.string.url_mcms_ad_config);
		await(() -> prefs.contains("AD_TYPE"));
		MainActivity main = startMain(new Intent());
		TailoredAdView ad = (TailoredAdView) main.findViewById(R.id.xmladView);
		assertEquals("admob stand-in-unit", ad.getType() + " " + ad.getValue());
		assertEquals(View.VISIBLE, ad.getVisibility());

		breakNetwork();
		app.refreshAdConfig(R.string.url_mcms_ad_config);
		await(() -> ShadowLog.getLogsForTag("Tankinator").stream().anyMatch(l -> l.msg.equals("Update ad config failed")));
		assertEquals("admob", prefs.getString("AD_TYPE", null));

		prefs.edit().clear().commit();
		main.updateAdView(ad);
		assertEquals(View.GONE, ad.getVisibility());
	}

	static Tankstelle station(String json) {
		return new Gson().fromJson(json, Tankstelle.class);
	}

	@Test
	public void tankstelleRules() {
		Tankstelle t = station("{spritPrice:[{amount:'1.5'}], openingHours:[{day:{dayLabel:'Sonntag',order:7}},"
				+ "{day:{dayLabel:'Montag',order:1}}]}");
		t.navidistance = 5000;
		t.calcPreisEffectiv(40, 6);
		assertEquals(1.5225f, t.preiseffektiv, 1e-6);
		assertEquals("Montag", t.getOpeningItems()[0].day.dayLabel);
		t.navidistance = 1999;
		assertEquals("1 km", t.getnavidistance());
		t.preiseffektiv = 1.23456f;
		assertEquals("inkl. Hin/Rückfahrt 1.235", t.getPriceString());

		Tankstelle a = station("{gasStationName:a, preiseffektiv:1.6, spritPrice:[{amount:'1.5'}]}");
		Tankstelle b = station("{gasStationName:b, preiseffektiv:1.55, spritPrice:[{amount:'1.5'}]}");
		Tankstelle c = station("{gasStationName:c, preiseffektiv:1.7, spritPrice:[{amount:'1.4'}]}");
		List<Tankstelle> list = Arrays.asList(a, b, c);
		list.sort(new Tankstelle.TankstellenComparatorpreis());
		assertEquals(Arrays.asList(c, b, a), list);
		list.sort(new Tankstelle.TankstellenComparator());
		assertEquals(Arrays.asList(b, a, c), list);
	}

	@Test
	public void stringUtilsRules() {
		assertEquals(0, StringUtils.maxString(new String[] { "ab", "cd", "a" }));
		assertEquals(1, StringUtils.maxString(new String[] { "a", "abc" }));
		assertEquals(0, StringUtils.maxString(new String[0]));
		assertEquals("", StringUtils.getMaxString(null));
		assertEquals("yz", StringUtils.getMaxString(new String[] { "x", "yz" }));
		assertEquals("", StringUtils.firstCharToUppercase(null));
		assertEquals("Tank", StringUtils.firstCharToUppercase("tank"));
	}

	@Test
	public void adConfigSelectsTheFirstEnabledEntry() {
		List<AdConfig> config = new Gson().fromJson("[{type:a,value:1},{type:b,value:2,enabled:true},"
				+ "{type:c,value:3,enabled:true}]", new TypeToken<List<AdConfig>>() {
				}.getType());
		assertEquals("b 2", AdConfig.getSelectedType(config) + " " + AdConfig.getSelectedValue(config));
		assertNull(AdConfig.getSelectedType(config.subList(0, 1)));
		assertNull(AdConfig.getSelectedValue(config.subList(0, 1)));
	}

	@Test
	public void settingsAndApplicationRules() {
		assertEquals(30f, app.getTankmenge(), 0);
		assertEquals(6f, app.getDurchschnitt(), 0);
		assertEquals("SUP", app.getGasType());
		assertFalse(app.getOpenState());
		app.setTankmenge(40f);
		app.setDurchschnitt(7.5f);
		assertEquals(40f, app.getTankmenge(), 0);
		assertEquals(7.5f, app.getDurchschnitt(), 0);
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("settings_key_open", "checked").commit();
		assertTrue(app.getOpenState());

		assertTrue(app.isAppStart());
		assertFalse(app.isAppStart());
		assertEquals("1.0-b1", app.getAppVersion());
		assertEquals("1.0", app.getAppVersionName());
		assertEquals("Android 15;SDK 35", app.getOSInfo());
		assertTrue(app.isConnected());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(app.isConnected());
	}
}
