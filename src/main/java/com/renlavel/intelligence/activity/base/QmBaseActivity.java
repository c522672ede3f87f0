/*
 * Base activity for plain screens: it sets the layout from getContentView, binds views with
 * ButterKnife and registers the screen with qmActivityManager for as long as it lives.
 */
package com.renlavel.intelligence.activity.base;

import android.os.Bundle;

import com.google.inject.Inject;
import com.renlavel.intelligence.manager.ActivityStackManager;

import butterknife.ButterKnife;
import roboguice.activity.RoboActivity;

/**
 * Base of the plain screens: injects fields, shows getContentView(), binds the views and keeps the
 * screen in the running-activity list.
 */
public abstract class QmBaseActivity extends RoboActivity {

	@Inject
	protected ActivityStackManager qmActivityManager;

	protected abstract int getContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before binding, so the views already exist when ButterKnife looks them
		// up.
		setContentView(getContentView());
		ButterKnife.bind(this);
		qmActivityManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The screen leaves the manager's list before super.onDestroy runs.
		qmActivityManager.removeActivity(this);
		super.onDestroy();
	}
}
