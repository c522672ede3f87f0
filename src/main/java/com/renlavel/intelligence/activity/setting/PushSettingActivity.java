/*
 * Supplies push_setting_layout as its content view and adds nothing to the base onCreate.
 */
package com.renlavel.intelligence.activity.setting;

import android.os.Bundle;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;

public class PushSettingActivity extends QmBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.push_setting_layout;
	}

}
