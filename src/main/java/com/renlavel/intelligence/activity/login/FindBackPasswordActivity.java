/*
 * onClick handles every button of the reset screen, and each network step runs in its own
 * AsyncTask over the API client. getCodeBtn starts either PictureCodeTask, which opens
 * verifyDialog, or SubmitCodeTask directly. btnNext starts FindPasswordTask. inputCode and
 * resending carry the picture-code state between the click handler and the tasks. Every reply is
 * parsed into a ReturnBean, where error code "0000" means success.
 */
package com.renlavel.intelligence.activity.login;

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
import com.renlavel.intelligence.component.VerifyInputDialog;
import com.renlavel.intelligence.model.ReturnBean;

import app.api.ApiClient;
import app.api.ApiPath;
import storage.CareStore;
import util.JsonUtils;

/**
 * 找回密码：手机号 + 新密码 + 短信验证码. The code is sent to a registered phone (after a picture
 * code when the graph-check switch is "1"); 确定 sets the new password and closes the screen.
 */
public class FindBackPasswordActivity extends QmBaseActivity implements View.OnClickListener {

	@Inject
	ApiClient httpCommonInterfance;
	/**
	 * Read only for the graph-check switch.
	 */
	@Inject
	CareStore shellRW;

	EditText editPhone;
	EditText editPwd;
	EditText editVerifyCode;
	View clear_img;
	View imgClearPassword;
	ShapeTextView btnNext;
	VerifyInputDialog verifyDialog;
	/** The picture code typed into verifyDialog. */
	String inputCode = "";
	/** True while PictureCodeTask only changes the picture of the open dialog. */
	boolean resending;
	/**
	 * Sent as the type argument of checkSecurityCode; the SMS login screen sends "1".
	 */
	private String smsType = "2";

	@Override
	protected int getContentView() {
		return R.layout.find_back_password_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPwd = (EditText) findViewById(R.id.editPwd);
		editVerifyCode = (EditText) findViewById(R.id.editVerifyCode);
		clear_img = findViewById(R.id.clear_img);
		imgClearPassword = findViewById(R.id.imgClearPassword);
		btnNext = (ShapeTextView) findViewById(R.id.btnNext);
		editPhone.addTextChangedListener(new FindBackPhoneWatcher(this));
		editPwd.addTextChangedListener(new FindBackPasswordWatcher(this));
		editVerifyCode.addTextChangedListener(new FindBackVerifyCodeWatcher(this));
		clear_img.setOnClickListener(this);
		imgClearPassword.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		findViewById(R.id.getCodeBtn).setOnClickListener(this);
		findViewById(R.id.commonBackBtn).setOnClickListener(this);
		// Built once here and reused for every picture code.
		verifyDialog = new VerifyInputDialog(this, new FindBackPasswordCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Read and trimmed once, for every click.
		String phone = editPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.clear_img:
			editPhone.setText("");
			break;
		case R.id.imgClearPassword:
			editPwd.setText("");
			break;
		case R.id.getCodeBtn:
			// Only the length is checked: a trimmed 10-digit entry gets the toast, while any 11
			// characters pass.
			if (phone.length() != 11) {
				ToastHelper.show(this, "请输入正确的手机号");
			} else if ("1".equals(shellRW.getString("userInfo", "graph_check_switch", "0"))) {
				// resending is false, so the dialog opens when the picture arrives.
				resending = false;
				new PictureCodeTask().execute("");
			} else {
				// Any earlier picture code is cleared, so SubmitCodeTask sends an empty one.
				inputCode = "";
				new SubmitCodeTask().execute("");
			}
			break;
		case R.id.btnNext:
			// Phone, password and code are checked in that order and the first empty one is
			// reported; the password is not trimmed, so spaces count.
			if (TextUtils.isEmpty(phone)) {
				ToastHelper.show(this, "请输入手机号");
			} else if (TextUtils.isEmpty(editPwd.getText().toString())) {
				ToastHelper.show(this, "请输入新密码");
			} else if (TextUtils.isEmpty(editVerifyCode.getText().toString().trim())) {
				ToastHelper.show(this, "请输入验证码");
			} else {
				// The argument order matches the params[] use in FindPasswordTask.
				new FindPasswordTask().execute(phone, editVerifyCode.getText().toString().trim(), editPwd.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super so it is not left on a destroyed window.
		verifyDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Sends the SMS code to the phone typed, with inputCode as the picture code.
	 */
	class SubmitCodeTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			// The phone field is read when the task runs, so the number sent is what the field
			// holds then, not at the click.
			return JsonUtils.parseObject(httpCommonInterfance.checkSecurityCode(ApiPath.MODULE_PASSWORD,
					editPhone.getText().toString().trim(), smsType, inputCode), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			// The dialog is closed whatever the outcome, and the server message is shown for
			// success and failure alike.
			verifyDialog.dismiss();
			if (bean == null) {
				ToastHelper.showError(FindBackPasswordActivity.this, "网络异常");
			} else {
				ToastHelper.show(FindBackPasswordActivity.this, bean.getMessage());
			}
		}
	}

	/**
	 * Fetches a picture code and shows verifyDialog for it.
	 */
	class PictureCodeTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			return JsonUtils.parseObject(httpCommonInterfance.requestValidateCode(), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			// On a failure the dialog is left as it was.
			if (bean == null || !"0000".equals(bean.getErrorCode())) {
				ToastHelper.showError(FindBackPasswordActivity.this, bean == null ? "网络异常" : bean.getMessage());
			} else {
				verifyDialog.setPictureCode(bean.getResult());
				// When resending, the dialog is already open and only its picture changes; a
				// closing screen gets no new dialog.
				if (!resending && !isFinishing()) {
					verifyDialog.show();
				}
			}
			// Reset whatever the outcome, so the next fetch opens the dialog again.
			resending = false;
		}
	}

	/**
	 * params: phone, SMS code, new password.
	 */
	class FindPasswordTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			return JsonUtils.parseObject(httpCommonInterfance.findPassword(params[0], params[1], params[2]), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			if (bean == null) {
				ToastHelper.showError(FindBackPasswordActivity.this, "网络异常");
			} else if ("0000".equals(bean.getErrorCode())) {
				ToastHelper.show(FindBackPasswordActivity.this, bean.getMessage());
				finish();
			} else {
				ToastHelper.showError(FindBackPasswordActivity.this, bean.getMessage());
			}
		}
	}
}
