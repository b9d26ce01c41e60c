package com.selvivex.tankmeister;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends TankSherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
