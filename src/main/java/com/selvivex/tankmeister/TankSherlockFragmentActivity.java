/*
 * Fragment activity base giving typed access to the app's TankApplication.
 */
package com.selvivex.tankmeister;

import com.selvivex.lib.TailoredSherlockFragmentActivity;

public class TankSherlockFragmentActivity extends
		TailoredSherlockFragmentActivity {
	public TankApplication getTankApp() {
		return (TankApplication) getApplication();
	}

}
