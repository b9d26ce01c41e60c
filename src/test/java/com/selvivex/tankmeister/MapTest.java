package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.selvivex.tankmeister.model.Tankstelle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends StandInTest {

	static List<TankstellenOverlayItem> stations() {
		List<TankstellenOverlayItem> stations = new ArrayList<TankstellenOverlayItem>();
		for (Overlay o : Exchanger.mMapView.getOverlays()) {
			if (o instanceof TankstellenOverlayItem) {
				stations.add((TankstellenOverlayItem) o);
			}
		}
		return stations;
	}

	static Point pixel(TankstellenOverlayItem station) {
		return Exchanger.mMapView.getProjection().toPixels(station.getItems().get(0).getPoint(), null);
	}

	static void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		Exchanger.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		Exchanger.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void aTapOnAMarkerOpensItsStationAndOnEmptyMapNothing() {
		MainActivity main = startMain(new Intent());
		shadowOf(main).clearNextStartedActivities();
		TankstellenOverlayItem station = stations().get(0);
		Point p = pixel(station);
		tap(p.x, p.y - 10);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(station.getItems().get(0).getTitle(),
				((Tankstelle) details.getSerializableExtra("Tankstelle")).getName());

		tap(p.x, p.y + 30);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void showsRedFirstAndBluePriceMarkersAndZoomsToAllStations() {
		MainActivity main = startMain(new Intent());
		List<TankstellenOverlayItem> stations = stations();
		assertEquals(main.getTankstellen().size(), stations.size());
		Bitmap map = Bitmap.createBitmap(Exchanger.mMapView.getWidth(), Exchanger.mMapView.getHeight(),
				Bitmap.Config.ARGB_8888);
		Exchanger.mMapView.draw(new Canvas(map));
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		for (int i = 0; i < stations.size(); i++) {
			GeoPoint point = stations.get(i).getItems().get(0).getPoint();
			minLat = Math.min(minLat, point.getLatitudeE6());
			maxLat = Math.max(maxLat, point.getLatitudeE6());
			Point p = pixel(stations.get(i));
			assertTrue(p.x > 0 && p.x < map.getWidth() && p.y > 0 && p.y < map.getHeight());
			int colour = map.getPixel(p.x, p.y - 5);
			assertEquals(i == 0, Color.red(colour) > Color.blue(colour));
		}
		assertEquals((minLat + maxLat) / 2, Exchanger.mMapView.getMapCenter().getLatitudeE6());
		assertTrue(Exchanger.mMapView.getLatitudeSpan() > maxLat - minLat);
	}

	@Test
	public void theFirstLocationFixMovesTheMapAndPauseStopsListening() throws Exception {
		List<Tankstelle> before = app.forload;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		awaitSearch(before);
		assertTrue(Exchanger.mMapView.getOverlays().get(0) instanceof MyLocationOverlay);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		placePhoneIn("Wels");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(48157500, Exchanger.mMapView.getMapCenter().getLatitudeE6());

		controller.pause();
		assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
		controller.resume();
		assertFalse(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
	}
}
