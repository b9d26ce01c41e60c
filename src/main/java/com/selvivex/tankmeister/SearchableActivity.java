/*
 * Receives a search query, stores it in the recent-search suggestions and forwards it to
 * MainActivity, then finishes without showing a screen of its own. handleSearchIntent swaps the
 * activity's intent for a MainActivity intent that carries the query. onCreate starts that intent
 * afterwards, so the two steps must run in this order.
 */
package com.selvivex.tankmeister;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvivex.lib.Log;
import com.selvivex.lib.R;

public class SearchableActivity extends SherlockFragmentActivity {
	protected static final String TITLE_NAME = "TITLE_NAME";
	public static final String QUERY = "QUERY";
	public static final String HIERACHY_ID = "HIERACHY_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleSearchIntent(getIntent());
		// Only the prepared intent carries QUERY; a failed search starts nothing.
		if (getIntent().hasExtra(QUERY)) {
			startActivity(getIntent());
		}
		// Runs in every case, so this activity never stays on the back stack.
		finish();
	}

	private void handleSearchIntent(Intent intent) {
		Log.v("Search-Action:"+intent.getAction());
	    // Any other action leaves the intent unchanged, so nothing is forwarded.
	    if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
	    		{
		        try {
		        	String queryString = intent.getStringExtra(SearchManager.QUERY);
		        	
			        // suggestion beim Eintragen
					SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, TankSuggestionProvider.AUTHORITY, TankSuggestionProvider.MODE);
			        // Uses the same authority and mode that TankSuggestionProvider passes to
			        // setupSuggestions, so the saved query appears among its suggestions.
			        suggestions.saveRecentQuery(queryString, null);
			        
			        // neuen Intent vorbereiten
			        Intent newIntent = new Intent(this, MainActivity.class);
			        newIntent.putExtra(QUERY, queryString);
			        newIntent.putExtra(HIERACHY_ID,"0");

					String title=getResources().getString(R.string.search_results);
					newIntent.putExtra(TITLE_NAME,title);

			        // bisherigen Intent ersetzen
			        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        // setIntent only changes what getIntent() returns later; onCreate starts it.
			        setIntent(newIntent);
			        
				} catch (Exception e) {
					// The intent is still the original one at this point, so onCreate forwards
					// nothing.
					Log.w("Query failed",e);
				}
				
	    		}
	}

}
