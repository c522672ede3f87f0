/*
 * Watches MessageBackActivity's feedback field and sets the colour of its send button after each
 * edit.
 */
package com.renlavel.intelligence.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlavel.intelligence.R;

/**
 * The send button is red while the feedback has text and grey while it is empty.
 */
class FeedbackTextWatcher implements TextWatcher {
	final MessageBackActivity activity;

	FeedbackTextWatcher(MessageBackActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Reads the field's whole text instead of s, and only changes the colour; it never enables or
	 * disables the button.
	 */
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(activity.messageBack.getText().toString())) {
			activity.loginBtn.setSolidColor(activity.getResources().getColor(R.color.btn_red_bg_unused));
		} else {
			activity.loginBtn.setSolidColor(activity.getResources().getColor(R.color.app_common_red));
		}
	}
}
