package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.selvivex.lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends StandInTest {

	/**
	 * The search dialog's intent through SearchableActivity to the MainActivity it starts.
	 */
	MainActivity search(String query) {
		SearchableActivity searchable = Robolectric.buildActivity(SearchableActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup().get();
		assertTrue(searchable.isFinishing());
		return startMain(shadowOf(searchable).getNextStartedActivity());
	}

	@Test
	public void aSearchShowsTheStationsAroundThePlaceAndIsSavedAsSuggestion() {
		MainActivity main = search("Wels");
		assertEquals("Suchergebnisse", main.getSupportActionBar().getTitle());
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("* Messe Diskont € 1.439", MainActivityTest.row(list, 0));
		assertEquals("Traun Tankstelle € 1.469", MainActivityTest.row(list, 1));
		// distances from the phone in Linz
		assertTrue(app.forload.get(0).getnavidistance().startsWith("2"));

		// saveRecentQuery writes on a thread of its own
		await(() -> suggestions("Wels") == 1);
		assertEquals(1, suggestions("Wels"));
	}

	int suggestions(String query) {
		try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.selvivex.tanken/suggestions"), null,
				"query = ?", new String[] { query }, null)) {
			return c.getCount();
		}
	}

	@Test
	public void anUnknownPlaceShowsAMessageAndNoStations() {
		search("Atlantis");
		assertEquals("Ort nicht gefunden", ShadowToast.getTextOfLatestToast());
		assertTrue(app.forload.isEmpty());
	}
}
