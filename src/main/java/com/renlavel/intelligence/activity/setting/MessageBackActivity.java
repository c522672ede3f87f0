/*
 * Takes the feedback text typed on this screen and sends it with the user number through
 * FeedbackHttpService under one fixed tag. If the user is not logged in, the login screen is
 * opened first, and the feedback is sent once it returns RESULT_OK. Replies from the service come
 * in through onReturnBean and are handed to the ResponseHandler built on this activity. A success
 * whose tag matches shows the server's message, clears the field and closes the screen, and errors
 * go to the injected ErrorHandler. The activity registers itself on the service in onCreate and
 * unregisters and releases it in onDestroy.
 */
package com.renlavel.intelligence.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.request.ResponseCallback;
import app.request.ResponseHandler;
import app.request.ErrorHandler;

import callback.DataCallback;

import listener.ReturnBeanListener;

import butterknife.BindView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.controller.service.FeedbackHttpService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import java.util.List;

public class MessageBackActivity extends QmBaseActivity implements
		View.OnClickListener, ResponseCallback,
		DataCallback, ReturnBeanListener {

	@BindView(R.id.commonBackBtn)
	Button commonBackBtn;
	@BindView(R.id.loginBtn)
	ShapeTextView loginBtn;
	@BindView(R.id.messageBack)
	EditText messageBack;
	@BindView(R.id.centerTopTitle)
	TextView centerTopTitle;

	@Inject
	protected ErrorHandler qmcErrorHandler;
	/**
	 * Built with this activity as its callback. onReturnBean passes every reply from the service
	 * on to it.
	 */
	private ResponseHandler requestHandler = new ResponseHandler(this);

	@Inject
	private UserBean userBean;
	@Inject
	private FeedbackHttpService messageService;
	@Inject
	private UserSessionManager userUtils;

	/**
	 * Sent with every feedback request and compared in errorCode_SUCCESS, so that only a reply
	 * carrying this tag shows the toast and closes the screen.
	 */
	private String sendMessageTag = "sendMessageCode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is loaded before any request can be made, because sendFeedback reads the user
		// number from userBean.
		userBean = userUtils.loadUser();
		commonBackBtn.setVisibility(View.VISIBLE);
		commonBackBtn.setOnClickListener(this);
		centerTopTitle.setText("意见反馈");

		initListeners();

		// The activity is registered in both roles here, and onDestroy undoes both by removing the
		// callback and then releasing the service.
		messageService.setReturnBeanListener(this);
		messageService.addCallback(this);
	}

	private void initListeners() {
		commonBackBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		messageBack.addTextChangedListener(new FeedbackTextWatcher(
				this));
	}

	@Override
	protected int getContentView() {
		return R.layout.message_back_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.loginBtn:
			// A logged-out user is sent to the login screen instead of having the request go out
			// without a valid user number.
			if (userUtils.isLoggedIn()) {
				sendFeedback();
			} else {
				Intent loginIntent = new Intent(MessageBackActivity.this,
						UserLoginActivity.class);
				// The request code 1001 matches the case in onActivityResult, so a successful
				// login sends the typed text without a second tap.
				startActivityForResult(loginIntent, 1001);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The user is reloaded whatever the result is, so the user number set by a login just made
		// is the one sent.
		userBean = userUtils.loadUser();
		// A cancelled or failed login falls through, and nothing is sent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				sendFeedback();
				break;
			}
		}
	}

	/**
	 * 发送问题反馈
	 */
	private void sendFeedback() {
		String content = messageBack.getText().toString();
		// Empty text only shows a hint, and nothing is sent. The text is sent as typed.
		if (TextUtils.isEmpty(content)) {
			ToastHelper.show(this, "请输入您的意见或者建议");
		} else {
			messageService.sendRequest(userBean.getUserNo(), content,
					sendMessageTag);
		}
	}

	@Override
	public void onReturnBean(ReturnBean result, String tag) {
		// Every reply from the service goes through the handler with the mode "single", together
		// with the tag it came back with.
		requestHandler.sendBean(result, tag, "single");
	}

	@Override
	public void errorCode_SUCCESS(BaseBean bean, String tag) {
		// A success reply for any other tag is ignored, and the screen stays open.
		if (sendMessageTag.equals(tag)) {
			ToastHelper.show(MessageBackActivity.this,
					((ReturnBean) bean).getMessage());
			// The field is emptied before finish so the text is not left behind if the activity
			// lingers.
			messageBack.setText("");
			finish();
		}
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
	}

	@Override
	public void errorCode_ERROR(String command, String errorCode,
			String message, String tag) {
	}

	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public void errorCallBack(String command, String errorCode, String message,
			String tag) {
		// The context is set on each call, right before sendResult, so the error is shown against
		// this activity.
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.sendResult(command, errorCode, message, tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageService.removeCallback(this);
		messageService.release();
	}
}
