/*
 * Click handler for the logout pop-up's confirm button; each tap runs a new
 * SettingActivity.LogoutTask with an empty-string argument.
 */
package com.renlavel.intelligence.activity.setting;

import android.view.View;

/**
 * Confirm button of the logout pop-up: CommonPopWindow closes itself, then this starts the logout.
 */
class LogoutConfirmListener implements View.OnClickListener {
	final SettingActivity activity;

	LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.new LogoutTask().execute("");
	}
}
