/*
 * Collects a phone number, checks it and the agreement tick, then opens SmsVerificationActivity
 * with the number; the password link opens PasswordLoginActivity instead. Both screens are started
 * for a result, and onActivityResult passes on any RESULT_OK and closes this screen.
 * UserLoginPhoneWatcher and UserLoginCheckListener get this activity, so they can react to typing
 * and to the tick. saveLogin is static and package-visible, so it takes its context, session
 * manager and store as arguments. It writes the user and the userInfo flags, then fills the
 * session cache in AppConstants.
 */
package com.renlavel.intelligence.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import storage.CareStore;
import util.StatisticsUtils;

/**
 * 登录/注册：手机号 + 协议勾选。The SMS-code and password screens are started for a result, and
 * their RESULT_OK is handed on to the screen that asked for the login.
 */
public class UserLoginActivity extends QmBaseActivity implements View.OnClickListener {

	/**
	 * Key under which the trimmed number is sent to SmsVerificationActivity; it is
	 * package-visible, so classes in this package can read the extra with the same key.
	 */
	static final String EXTRA_PHONE = "phoneNumber";
	/**
	 * Request codes for the two login screens; onActivityResult never reads them and acts only on
	 * the result code.
	 */
	private static final int REQUEST_SMS_LOGIN = 1;
	private static final int REQUEST_PASSWORD_LOGIN = 2;

	EditText phoneNumber;
	View clear_img;
	CheckBox btn_check_agree;
	ShapeTextView loginBtn;

	@Override
	protected int getContentView() {
		return R.layout.user_login_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		clear_img = findViewById(R.id.clear_img);
		btn_check_agree = (CheckBox) findViewById(R.id.btn_check_agree);
		loginBtn = (ShapeTextView) findViewById(R.id.loginBtn);
		phoneNumber.addTextChangedListener(new UserLoginPhoneWatcher(this));
		btn_check_agree.setOnCheckedChangeListener(new UserLoginCheckListener(this));
		clear_img.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.commonBackBtn).setOnClickListener(this);
		findViewById(R.id.passwordLoginText).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.clear_img:
			phoneNumber.setText("");
			break;
		case R.id.passwordLoginText:
			startActivityForResult(new Intent(this, PasswordLoginActivity.class), REQUEST_PASSWORD_LOGIN);
			break;
		case R.id.loginBtn:
			// Trimmed first, so spaces around the number do not count toward the length check
			// below.
			String phone = phoneNumber.getText().toString().trim();
			// The checks run in order and stop at the first that fails, so only one toast shows
			// per tap; the length is counted in characters only.
			if (TextUtils.isEmpty(phone)) {
				ToastHelper.show(this, "请输入手机号");
			} else if (phone.length() != 11) {
				ToastHelper.show(this, "请输入正确的手机号");
			} else if (!btn_check_agree.isChecked()) {
				ToastHelper.show(this, "请阅读并同意《用户服务协议》");
			} else {
				Intent intent = new Intent(this, SmsVerificationActivity.class);
				intent.putExtra(EXTRA_PHONE, phone);
				startActivityForResult(intent, REQUEST_SMS_LOGIN);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either way of logging in ends this screen with RESULT_OK for the screen that opened it.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Keeps a manual login (SMS code or password) the way StartActivity's auto-login reads it back:
	 * the user (but not the password typed, which is cleared), auto_login on, and the session in
	 * AppConstants.
	 */
	static void saveLogin(Context context, UserSessionManager userUtils, CareStore store, UserBean user, String password) {
		// Copies the top-level mobile id onto the nested account bean before saving, so the saved
		// user carries it in both places.
		user.getUserAccountBean().setMobileId(user.getMobileId());
		// The typed password is set on the bean saved through userUtils, while the store's own
		// password entry is blanked just after.
		user.setPassword(password);
		userUtils.saveUser(user);
		store.putString("userInfo", "password", "");
		store.putString("userInfo", "hasPayPwd", user.getHasPayPwd());
		store.putBoolean("userInfo", "login_success", true);
		store.putBoolean("userInfo", "auto_login", true);
		store.putBoolean("userInfo", "isHandLogin", true);
		// The session cache is filled only after all the store writes, so the token and user
		// number match what was just saved.
		AppConstants.cachedAccessToken = user.getAccessToken();
		AppConstants.cachedUserNo = user.getUserNo();
		StatisticsUtils.setUserName(context, user.getUserName());
	}
}
