/*
 * onClick checks the two fields and starts LoginTask. LoginTask calls the API client off the main
 * thread. On "0000" it hands the returned user and the typed password to
 * UserLoginActivity.saveLogin before closing the screen. The progress dialog covers the request:
 * it is shown in onClick, dismissed in onPostExecute, and dismissed again in onDestroy in case the
 * screen closes first.
 */
package com.renlavel.intelligence.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import app.api.ApiClient;
import storage.CareStore;
import util.DialogUtils;
import util.JsonUtils;

/**
 * 密码登录：手机号/用户名 + 密码. A successful login is saved and the screen ends with RESULT_OK.
 */
public class PasswordLoginActivity extends QmBaseActivity implements View.OnClickListener {

	@Inject
	ApiClient mHttpCommonInterface;
	@Inject
	UserSessionManager mUserUtils;
	/**
	 * Only passed through to saveLogin.
	 */
	@Inject
	CareStore mPreferences;

	EditText editUsername;
	EditText editPassword;
	View clear_img;
	View imgClearPassword;
	ShapeTextView loginBtn;
	/**
	 * Set only when a login starts; dismissed in both onPostExecute and onDestroy.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected int getContentView() {
		return R.layout.password_login_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editUsername = (EditText) findViewById(R.id.editUsername);
		editPassword = (EditText) findViewById(R.id.editPassword);
		clear_img = findViewById(R.id.clear_img);
		imgClearPassword = findViewById(R.id.imgClearPassword);
		loginBtn = (ShapeTextView) findViewById(R.id.loginBtn);
		editUsername.addTextChangedListener(new PasswordLoginUsernameWatcher(this));
		editPassword.addTextChangedListener(new PasswordLoginPasswordWatcher(this));
		clear_img.setOnClickListener(this);
		imgClearPassword.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.commonBackBtn).setOnClickListener(this);
		findViewById(R.id.forgetPasswordText).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.clear_img:
			editUsername.setText("");
			break;
		case R.id.imgClearPassword:
			editPassword.setText("");
			break;
		case R.id.forgetPasswordText:
			// Opens the reset screen on top; this screen stays underneath and does not change.
			startActivity(new Intent(this, FindBackPasswordActivity.class));
			break;
		case R.id.loginBtn:
			// The name is trimmed, the password is not.
			if (TextUtils.isEmpty(editUsername.getText().toString().trim())) {
				ToastHelper.show(this, "请输入手机号/用户名");
			} else if (TextUtils.isEmpty(editPassword.getText().toString())) {
				ToastHelper.show(this, "请输入密码");
			} else {
				// The dialog is shown before the task starts, so it covers the whole request.
				progressDialog = DialogUtils.showProgressDialog(this, true);
				new LoginTask().execute(editUsername.getText().toString().trim(), editPassword.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		DialogUtils.dismissDialog(progressDialog);
		super.onDestroy();
	}

	/**
	 * params: login name, password. loginFlag "0" is a password login.
	 */
	class LoginTask extends AsyncTask<String, Void, ReturnBean> {
		/**
		 * Kept on the task because params only reach doInBackground, while onPostExecute needs the
		 * password for saveLogin.
		 */
		private String password;

		@Override
		protected ReturnBean doInBackground(String... params) {
			password = params[1];
			return JsonUtils.parseObject(mHttpCommonInterface.loginByCode(params[0], password, "0", "android", ""), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			// Dismissed first, on every outcome.
			DialogUtils.dismissDialog(progressDialog);
			if (bean == null) {
				ToastHelper.showError(PasswordLoginActivity.this, "网络异常");
			} else if ("0000".equals(bean.getErrorCode())) {
				UserLoginActivity.saveLogin(PasswordLoginActivity.this, mUserUtils, mPreferences,
						JsonUtils.fromJson(bean.getAutoLogin(), UserBean.class), password);
				// RESULT_OK is set only on this path, so the caller can tell a real login from a
				// back press.
				setResult(RESULT_OK);
				finish();
			} else {
				ToastHelper.showError(PasswordLoginActivity.this, bean.getMessage());
			}
		}
	}
}
