/*
 * Shows an explanation screen that closes when its image is tapped, with the action bar up arrow
 * enabled.
 */
package com.selvivex.tankmeister;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvivex.lib.Log;
import com.selvivex.lib.R;

public class ErklaerungActivity extends TankSherlockActivity {

	ImageView button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.erklaerung);
		button = (ImageView)findViewById(R.id.iberklaerung);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only schedules the close, so the log line after it still runs.
				finish();
				Log.v("ErklaerungActivity.onButton");
			}
		});
	}
	
}
