package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvivex.lib.R;
import com.selvivex.tankmeister.model.Tankstelle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends StandInTest {

	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		boolean best = shadowOf(row.findViewById(R.id.RelativeLayout1).getBackground())
				.getCreatedFromResId() == R.drawable.tankinator;
		return (best ? "* " : "") + ((TextView) row.findViewById(R.id.fragment_list_item_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.fragment_list_item_price)).getText();
	}

	@Test
	public void showsOpenStationsNearThePhoneByPriceWithTheBestEffectivePriceHighlighted() {
		MainActivity main = startMain(new Intent());
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Pichling Diskont € 1.449", row(list, 0));
		assertEquals("* Donautank € 1.459", row(list, 1));
		assertEquals("Urfahr Service € 1.489", row(list, 2));
		assertTrue(main.getTankstellen() == app.forload);
	}

	@Test
	public void showsAMessageWithoutLocationOrWhenTheServiceFails() throws Exception {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		startMain(new Intent());
		assertEquals("Kein Standort verfügbar", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
		breakNetwork();
		startMain(new Intent());
		assertEquals("Tankstellen konnten nicht geladen werden", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsTheExplanationOnceAndATapClosesIt() {
		Intent explanation = shadowOf(startMain(new Intent())).getNextStartedActivity();
		assertEquals(ErklaerungActivity.class.getName(), explanation.getComponent().getClassName());
		assertNull(shadowOf(startMain(new Intent())).getNextStartedActivity());

		ErklaerungActivity erklaerung = Robolectric.buildActivity(ErklaerungActivity.class, explanation).setup().get();
		erklaerung.findViewById(R.id.iberklaerung).performClick();
		assertTrue(erklaerung.isFinishing());
	}

	@Test
	public void searchesAgainWithTheChangedSettings() {
		MainActivity main = startMain(new Intent());
		select(main, R.id.menu_info);
		Intent info = shadowOf(main).getNextStartedActivityForResult().intent;
		InfoActivity settings = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.rbnurgeoeffnet)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.rbSuper)).isChecked());

		settings.findViewById(R.id.rbDiesel).performClick();
		settings.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		List<Tankstelle> before = app.forload;
		shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
		awaitSearch(before);
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Pichling Diskont € 1.379", row(list, 0));
		assertEquals("* Donautank € 1.389", row(list, 1));
	}

	@Test
	public void backWithoutAChangeCancelsAndDoesNotSearch() throws Exception {
		MainActivity main = startMain(new Intent());
		select(main, R.id.menu_info);
		Intent info = shadowOf(main).getNextStartedActivityForResult().intent;
		InfoActivity settings = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		settings.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		List<Tankstelle> before = app.forload;
		shadowOf(main).receiveResult(info, Activity.RESULT_CANCELED, null);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(before == app.forload);
	}

	@Test
	public void eachLinkSendsItsPageTagAndOpensItsPage() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		int[] buttons = { R.id.bImpressum, R.id.bTankinator, R.id.bSpartipps };
		int[] urls = { R.string.url_impressum, R.string.url_tankinator, R.string.url_spartips };
		String[] pages = { "INFORechtlichesScreen", "TankinatorView", "SpartippsView" };
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			Intent page = shadowOf(info).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(app.getString(urls[i]), page.getStringExtra("url"));
			assertTrue(ShadowLog.getLogsForTag("ATTag").get(i).msg.contains("p=" + pages[i]));

			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
			WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(app.getString(urls[i]), shadowOf(view).getLastLoadedUrl());
			select(web, android.R.id.home);
			assertTrue(web.isFinishing());
		}
	}
}
