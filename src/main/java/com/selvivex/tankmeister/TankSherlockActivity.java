/*
 * Base activity whose action bar home button closes the current screen; every other menu item goes
 * to the default handling.
 */
package com.selvivex.tankmeister;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class TankSherlockActivity extends SherlockActivity {

	/**
	 * Handle home button click
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getItemId() ==  android.R.id.home) {
			finish();
			result = true;
		} else 
			result = super.onOptionsItemSelected(item);
		return result;
	}
}
