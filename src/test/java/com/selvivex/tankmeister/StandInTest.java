/*
 * Base for Robolectric tests that run the app against StandInServer. Before each test, standIn
 * starts the server, which points the JVM's http proxy at it. It also grants both location
 * permissions and feeds a GPS fix for Linz, looked up through Geocoder. Tests then call startMain
 * to build MainActivity. startMain relies on await, which pumps the main looper until the search
 * has replaced app.forload or shown a toast.
 */
package com.selvivex.tankmeister;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;

import com.selvivex.stubs.StandInServer;
import com.selvivex.tankmeister.model.Tankstelle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app with the stand-in services, the location permissions granted as an install would,
 * and the phone in a place of the stand-in data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	protected TankApplication app;

	/**
	 * Before the application starts, so that its ad config fetch reaches the stand-in too.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void standIn() throws Exception {
		// This runs before every test. The server is made only once, but the proxy properties are
		// set again each time, which undoes a breakNetwork from an earlier test.
		StandInServer.start();
		app = (TankApplication) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		placePhoneIn("Linz");
	}

	protected void placePhoneIn(String place) throws Exception {
		// If the geocoder knows no place of that name, the list is empty and get(0) throws.
		Address address = new Geocoder(app).getFromLocationName(place, 1).get(0);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(address.getLatitude());
		location.setLongitude(address.getLongitude());
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/**
	 * Starts MainActivity with the intent and waits until its search has shown stations or a
	 * message.
	 */
	protected MainActivity startMain(Intent intent) {
		// The search counts as finished when forload holds a different list object, compared by
		// reference, so the old reference must be taken before the activity starts searching.
		List<Tankstelle> before = app.forload;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		awaitSearch(before);
		return main;
	}

	protected void awaitSearch(List<Tankstelle> before) {
		// A toast already shown earlier in the same test ends the wait at once.
		await(() -> app.forload != before || ShadowToast.getLatestToast() != null);
	}

	/**
	 * Selects the options item as the action bar would.
	 */
	protected static void select(Activity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(id);
		// If the inflated menu has no item with that id, a bare item carrying only the id is
		// passed instead.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item == null ? new RoboMenuItem(id) : item);
	}

	/**
	 * Points the http proxy at a port where nothing listens, so every request fails.
	 */
	protected static void breakNetwork() throws Exception {
		// Port 0 gets a free port, and closing the socket leaves nothing listening there;
		// http.proxyHost stays as start set it.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + socket.getLocalPort());
		}
	}

	protected static void await(BooleanSupplier done) {
		// The loop runs at most 400 rounds of 25 ms, about 10 s. A timeout is not reported, so
		// callers must check the outcome themselves.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
