/*
 * Follows the same lifecycle as QmBaseActivity for fragment screens and adds two hooks. initViews
 * and then initData run at the end of onCreate, after injection, layout, binding and registration.
 */
package com.renlavel.intelligence.activity.base;

import android.os.Bundle;

import com.google.inject.Inject;
import com.renlavel.intelligence.manager.ActivityStackManager;

import butterknife.ButterKnife;
import roboguice.activity.RoboFragmentActivity;

/**
 * Base of the screens with fragments and tab pages: injects fields, shows getLayoutId(), binds the
 * views, then runs initViews() and initData().
 */
public abstract class QmBaseFragmentActivity extends RoboFragmentActivity {

	@Inject
	protected ActivityStackManager qmActivityManager;

	protected abstract int getLayoutId();

	protected void initViews() {
	}

	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		qmActivityManager.addActivity(this);
		// Views come first, so requests sent from initData find adapters and lists already in
		// place when their replies arrive.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		qmActivityManager.removeActivity(this);
		super.onDestroy();
	}
}
