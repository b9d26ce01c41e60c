/*
 * Runs MainActivity as a user would reach it and dumps what it shows. A query is first sent
 * through SearchableActivity, and the intent that activity starts becomes MainActivity's intent.
 * The test prints the title, any toast and one line per list row, then samples the rendered bitmap
 * at each station marker to report its colour, and writes the screenshot.
 */
package com.selvivex.tankmeister;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.Overlay;
import com.selvivex.lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The README's start, not part of the test run: MainActivity with the stand-in services, the
 * phone in the place of -Dort (default Linz) and, with -Dquery, a search as the search dialog
 * sends it. Prints the main screen and saves it as target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {
	/**
	 * These are the view ids read from each list row, printed in this order, each followed by " |
	 * ".
	 */
	static final int[] ROW = { R.id.fragment_list_item_name, R.id.fragment_list_item_price,
			R.id.fragment_list_item_address, R.id.fragment_list_item_city, R.id.fragment_list_item_distance,
			R.id.PreisEffektiv };

	@Test
	public void start() throws Exception {
		placePhoneIn(System.getProperty("ort", "Linz"));
		Intent intent = new Intent(app, MainActivity.class);
		String query = System.getProperty("query", "");
		if (query.length() > 0) {
			Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
			// This is null if SearchableActivity started no activity.
			intent = shadowOf(Robolectric.buildActivity(SearchableActivity.class, search).setup().get())
					.getNextStartedActivity();
		}
		MainActivity main = startMain(intent);

		System.out.println("== " + main.getSupportActionBar().getTitle());
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Meldung: " + ShadowToast.getTextOfLatestToast());
		}
		ListView list = (ListView) main.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows whose background was created from the tankinator drawable start with "* ";
			// other rows get two spaces so the columns line up.
			StringBuilder line = new StringBuilder(shadowOf(row.findViewById(R.id.RelativeLayout1).getBackground())
					.getCreatedFromResId() == R.drawable.tankinator ? "* " : "  ");
			for (int id : ROW) {
				line.append(((TextView) row.findViewById(id)).getText().toString().trim()).append(" | ");
			}
			System.out.println(line);
		}

		View screen = main.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already be laid
		// out here.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		int[] mapAt = new int[2];
		// Projection pixels are relative to the map view, so its offset in the window turns them
		// into bitmap coordinates.
		Exchanger.mMapView.getLocationInWindow(mapAt);
		for (Overlay o : Exchanger.mMapView.getOverlays()) {
			if (o instanceof TankstellenOverlayItem) {
				TankstellenOverlayItem station = (TankstellenOverlayItem) o;
				Point p = Exchanger.mMapView.getProjection().toPixels(station.getItems().get(0).getPoint(), null);
				// The pixel is sampled 5 px above the station's point. getPixel throws if that
				// falls outside the bitmap, as for a station off the visible map.
				int colour = bitmap.getPixel(mapAt[0] + p.x, mapAt[1] + p.y - 5);
				// Red wins only when its channel is strictly greater than blue: for example,
				// (200,40,30) prints rot, and equal channels print blau.
				System.out.println("Marker " + (Color.red(colour) > Color.blue(colour) ? "rot " : "blau")
						+ " bei " + p.x + "," + p.y + ": " + station.getItems().get(0).getTitle());
			}
		}
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Bild: target/screenshot.png");
	}
}
