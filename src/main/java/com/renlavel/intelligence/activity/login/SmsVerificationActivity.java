/*
 * Drives the code login. onCreate wires the code view and the picture dialog, registers this
 * screen with mPhoneSMSCheckService, then calls sendCode. sendCode reaches the API client through
 * PictureCodeTask or SubmitCodeTask. Replies from the service arrive in onResult and are passed to
 * requestHandler, which was built with this screen as its ResponseCallback. errorCode_SUCCESS acts
 * only on replies tagged requestKey; failures reach errorCallBack, which clears the code view and
 * hands the error to qmcErrorHandler.
 */
package com.renlavel.intelligence.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.VerificationCodeView;
import com.renlavel.intelligence.component.VerifyInputDialog;
import com.renlavel.intelligence.controller.service.PayHttpService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import java.util.List;

import app.api.ApiClient;
import app.api.ApiPath;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;
import callback.DataCallback;
import callback.PayResultCallback;
import storage.CareStore;
import util.DialogUtils;
import util.JsonUtils;

/**
 * 短信验证码登录。On opening it sends a code to the phone (after a picture code when the
 * graph-check switch stored at start-up is "1"); a complete 6-digit code logs in, registering a
 * new phone, and the screen ends with RESULT_OK.
 */
public class SmsVerificationActivity extends QmBaseActivity implements View.OnClickListener,
		PayResultCallback, DataCallback, ResponseCallback {

	/** The phone-free login service (PhoneFreeLoginService in the injection index). */
	@Inject
	PayHttpService mPhoneSMSCheckService;
	@Inject
	ApiClient mHttpCommonInterface;
	@Inject
	UserSessionManager userUtils;
	@Inject
	CareStore shellRw;
	@Inject
	ErrorHandler qmcErrorHandler;

	/**
	 * Built with this screen as its ResponseCallback, so the beans it passes on reach
	 * errorCode_SUCCESS here.
	 */
	private ResponseHandler requestHandler = new ResponseHandler(this);

	ProgressDialog progressDialog;
	VerificationCodeView mVerificationCodeView;
	VerifyInputDialog verifyDialog;
	/**
	 * Set once from the EXTRA_PHONE extra; every code request uses it.
	 */
	String phoneNumber;
	/**
	 * Type argument of checkSecurityCode; the reset screen sends "2".
	 */
	String smsType = "1";
	/**
	 * Only replies with this tag log in; others only dismiss the dialog.
	 */
	String requestKey = "smsLoginRequest";
	/** The screen that asked for the login; the check request does not send it. */
	String fromPage = "";
	/** The picture code typed into verifyDialog. */
	String inputCode = "";
	/** True while PictureCodeTask only changes the picture of the open dialog. */
	boolean resending;

	@Override
	protected int getContentView() {
		return R.layout.sms_verification_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber = getIntent().getStringExtra(UserLoginActivity.EXTRA_PHONE);
		((TextView) findViewById(R.id.phoneTipText)).setText("验证码将发送至 " + phoneNumber);
		mVerificationCodeView = (VerificationCodeView) findViewById(R.id.verificationCodeView);
		mVerificationCodeView.setCodeCompleteListener(new SmsCodeCompleteListener(this));
		findViewById(R.id.commonBackBtn).setOnClickListener(this);
		findViewById(R.id.resendBtn).setOnClickListener(this);
		verifyDialog = new VerifyInputDialog(this, new SmsVerificationCallback(this));
		mPhoneSMSCheckService.setCallback(this);
		mPhoneSMSCheckService.addCallback(this);
		// The first code is requested as soon as the screen opens, with no tap needed.
		sendCode();
	}

	/**
	 * With the graph check on, a picture code is fetched and asked for first; otherwise the SMS is
	 * sent at once.
	 */
	void sendCode() {
		// The default "0" means a missing switch sends the SMS with no picture step.
		if ("1".equals(shellRw.getString("userInfo", "graph_check_switch", "0"))) {
			resending = false;
			new PictureCodeTask().execute("");
		} else {
			inputCode = "";
			new SubmitCodeTask().execute("");
		}
	}

	void onVerifyCancelled() {
		// Without the picture code no SMS is sent, so the screen closes with it.
		verifyDialog.dismiss();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.resendBtn:
			// Resend takes the same path, so with the switch on a new picture code is asked for
			// first.
			sendCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(ReturnBean bean, String tag) {
		// Every reply is passed on as a single bean.
		requestHandler.sendBean(bean, tag, "single");
	}

	@Override
	public void errorCode_SUCCESS(BaseBean result, String requestCode) {
		// Dismissed for every tag, before the tag check.
		DialogUtils.dismissDialog(progressDialog);
		if (requestKey.equals(requestCode)) {
			UserBean user = JsonUtils.fromJson(((ReturnBean) result).getAutoLogin(), UserBean.class);
			// An empty password is saved because this login has no typed password.
			UserLoginActivity.saveLogin(this, userUtils, shellRw, user, "");
			// RESULT_OK is set only after the login has been saved.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Does nothing; replies come through onResult as single beans.
	 */
	@Override
	public void errorCode_SUCCESS(List<BaseBean> result, String requestCode) {
	}

	@Override
	public void errorCode_ERROR(String commandName, String errorCode, String errorText, String requestCode) {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void errorCallBack(String command, String errorCode, String message, String tag) {
		// A refused code is cleared so the next one can be typed.
		mVerificationCodeView.setText("");
		// Context and dialog are set on every call before sendResult; unlike the match tab, no
		// callback is set here.
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.setProgressDialog(progressDialog);
		qmcErrorHandler.sendResult(command, errorCode, message, tag);
	}

	@Override
	protected void onDestroy() {
		// The service and both dialogs are released before super.
		mPhoneSMSCheckService.release();
		verifyDialog.dismiss();
		DialogUtils.dismissDialog(progressDialog);
		super.onDestroy();
	}

	/**
	 * Sends the SMS code to phoneNumber, with inputCode as the picture code.
	 */
	class SubmitCodeTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			// Always uses phoneNumber from the intent; there is no phone field on this screen.
			return JsonUtils.parseObject(mHttpCommonInterface.checkSecurityCode(ApiPath.MODULE_LOGIN, phoneNumber, smsType, inputCode), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			// The server message is shown for success and failure alike.
			if (bean == null) {
				ToastHelper.showError(SmsVerificationActivity.this, "网络异常");
			} else {
				ToastHelper.show(SmsVerificationActivity.this, bean.getMessage());
			}
		}
	}

	/**
	 * Fetches a picture code and shows verifyDialog for it.
	 */
	class PictureCodeTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			return JsonUtils.parseObject(mHttpCommonInterface.requestValidateCode(), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			if (bean == null || !"0000".equals(bean.getErrorCode())) {
				ToastHelper.showError(SmsVerificationActivity.this, bean == null ? "网络异常" : bean.getMessage());
			} else {
				verifyDialog.setPictureCode(bean.getResult());
				// When resending, the dialog is already open and only its picture changes; a
				// closing screen gets no dialog.
				if (!resending && !isFinishing()) {
					verifyDialog.setShowing(true);
				}
			}
			// Reset whatever the outcome, so the next fetch shows the dialog again.
			resending = false;
		}
	}
}
