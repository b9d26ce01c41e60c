package com.selvivex.lib;

import com.actionbarsherlock.app.SherlockFragment;

public class TailoredSherlockFragment extends SherlockFragment {

	public TailoredSherlockFragmentActivity getTailoredActivity() {
		return (TailoredSherlockFragmentActivity) getActivity();
	}
}
