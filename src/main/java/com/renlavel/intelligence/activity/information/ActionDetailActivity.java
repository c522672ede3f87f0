/*
 * onCreate finds the WebView and sets it up before loadUrl, so the first page already runs with
 * JavaScript and its link handling.
 */
package com.renlavel.intelligence.activity.information;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;

/**
 * Web page screen: loads the extra "linkUrl" and keeps the page's own links inside this WebView.
 */
public class ActionDetailActivity extends QmBaseActivity {

	WebView actionDetailWebView;

	@Override
	protected int getContentView() {
		return R.layout.activity_action_detail_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionDetailWebView = (WebView) findViewById(R.id.actionDetailWebView);
		actionDetailWebView.getSettings().setJavaScriptEnabled(true);
		actionDetailWebView.setWebViewClient(new WebViewClient());
		// getStringExtra returns null when the launcher set no "linkUrl".
		actionDetailWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
	}
}
