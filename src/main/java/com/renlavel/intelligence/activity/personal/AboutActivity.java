/*
 * A fixed info screen: it sets the title bar and shows "版本 " followed by AppConstants.appVersion.
 * The back button is the only view it registers, and a tap closes the screen.
 */
package com.renlavel.intelligence.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.contansts.AppConstants;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends QmBaseActivity implements View.OnClickListener {

	@Override
	protected int getContentView() {
		return R.layout.about_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View back = findViewById(R.id.commonBackBtn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.centerTopTitle)).setText("关于我们");
		((TextView) findViewById(R.id.about_version_tv)).setText("版本 " + AppConstants.appVersion);
	}

	@Override
	public void onClick(View view) {
		// Closes for any view routed here; only the back button is registered.
		finish();
	}
}
