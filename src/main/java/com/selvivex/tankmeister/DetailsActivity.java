/*
 * Hosts DetailFragment for a station passed through the intent. start puts the Tankstelle into the
 * extras, and onCreate reads it back, places the fragment into the content area and titles the
 * action bar with the station name.
 */
package com.selvivex.tankmeister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.selvivex.lib.R;
import com.selvivex.lib.TailoredSherlockFragmentActivity;
import com.selvivex.tankmeister.model.Tankstelle;

import java.io.Serializable;

public class DetailsActivity extends TailoredSherlockFragmentActivity implements Serializable {

	private static final String TANKSTELLE = "Tankstelle";

	public static void start(Context ctx, Tankstelle tankstelle) {
		Intent intent = new Intent(ctx, DetailsActivity.class);
		intent.putExtra(TANKSTELLE, tankstelle);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_details_connect);

		Tankstelle t = (Tankstelle) getIntent().getSerializableExtra(TANKSTELLE);
		DetailFragment f = DetailFragment.create(t);

		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, f).commit();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(t.gasStationName);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled through the action bar finishes this activity, returning to
		// whatever started it.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
