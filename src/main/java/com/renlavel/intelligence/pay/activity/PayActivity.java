/*
 * Runs the recharge screen. onCreate shows the stored balance, asks the user centre for a fresh
 * one, and fills the pay types either from PayTypeManager or, when none are saved, from a
 * PayTypeTask. The recharge button checks the amount and the chosen type, then starts a
 * RechargeTask. errorCode_SUCCESS tells the replies apart by the tags this screen attaches: an
 * account reply rewrites the stored user and the balance label, and a recharge reply starts
 * another account query. Both AsyncTasks call the pay server off the main thread and touch views
 * only in onPostExecute.
 */
package com.renlavel.intelligence.pay.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.controller.service.UserCenterService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.pay.contansts.PayTypeManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;
import callback.DataCallback;
import callback.ServiceResultCallback;
import pay.PayHttpInterface;
import util.JsonUtils;

/**
 * 充值. Shows the balance the user centre reports, the pay types and an amount; a recharge is sent
 * to the pay server and its reply message is shown. The balance only ever comes from the server.
 */
public class PayActivity extends QmBaseActivity implements View.OnClickListener, ResponseCallback, DataCallback, ServiceResultCallback {

	@Inject
	private PayHttpInterface payHttpInterface;
	@Inject
	private PayTypeManager payTypeManger;
	@Inject
	private UserCenterService userCenterService;
	@Inject
	private UserSessionManager userUtils;
	@Inject
	protected ErrorHandler qmcErrorHandler;

	private TextView balanceTv;
	private RadioGroup payTypeGroup;
	private EditText amountEdit;

	/**
	 * Loaded from UserSessionManager in onCreate and null when no user is stored; in that case no
	 * account query is sent and a recharge goes with an empty userNo.
	 */
	private UserBean userBean;
	/**
	 * Created with this screen as its ResponseCallback; both the account reply and the recharge
	 * reply pass through it.
	 */
	private ResponseHandler resultHandler = new ResponseHandler(this);
	/**
	 * These tags mark which request a reply answers. errorCode_SUCCESS compares against them, so
	 * the two must differ.
	 */
	private String userInfoTag = "PayActivityUserInfo";
	private String rechargeTag = "PayActivityRecharge";

	@Override
	protected int getContentView() {
		return R.layout.activity_pay_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View back = findViewById(R.id.commonBackBtn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.centerTopTitle)).setText("充值");
		balanceTv = (TextView) findViewById(R.id.pay_balance_tv);
		payTypeGroup = (RadioGroup) findViewById(R.id.pay_type_group);
		amountEdit = (EditText) findViewById(R.id.pay_amount_edit);
		findViewById(R.id.pay_recharge_btn).setOnClickListener(this);

		// Both callbacks are registered before queryUserAccount below, so the account reply has a
		// listener when it arrives.
		userCenterService.addCallback((ServiceResultCallback) this);
		userCenterService.addDataCallback(this);
		// The stored balance shows first; the user centre's answer replaces it.
		userBean = userUtils.loadUser();
		showBalance();
		queryUserAccount();

		// getPayTypes returns "" when nothing is saved, so the list is fetched once and saved for
		// later starts.
		String payTypes = payTypeManger.getPayTypes();
		if (TextUtils.isEmpty(payTypes)) {
			new PayTypeTask().execute();
		} else {
			showPayTypes(payTypes);
		}
	}

	private void queryUserAccount() {
		if (userBean != null) {
			userCenterService.queryUserAccount(userBean.getUserNo(), userInfoTag);
		}
	}

	private void showBalance() {
		// Shows "--" when there is no user or no balance text.
		String balance = userBean == null ? null : userBean.getUserAccountBean().getBalance();
		balanceTv.setText(TextUtils.isEmpty(balance) ? "--" : balance);
	}

	/**
	 * One radio button per enabled pay type, its payType as tag; the first is selected.
	 */
	private void showPayTypes(String payTypes) {
		try {
			JSONArray array = new JSONArray(payTypes);
			for (int i = 0; i < array.length(); i++) {
				JSONObject type = array.getJSONObject(i);
				// Only entries whose enabled is exactly "1" get a button. optString gives "" for a
				// missing key, so an entry without enabled is skipped.
				if ("1".equals(type.optString("enabled"))) {
					RadioButton button = new RadioButton(this);
					button.setText(type.optString("payName"));
					// The tag carries payType to recharge(), which sends it as the chosen type.
					// RadioGroup gives each added button its own view id, and
					// getCheckedRadioButtonId relies on that.
					button.setTag(type.optString("payType"));
					payTypeGroup.addView(button);
				}
			}
			if (payTypeGroup.getChildCount() > 0) {
				((RadioButton) payTypeGroup.getChildAt(0)).setChecked(true);
			}
		} catch (Exception e) {
			// Text that is not a JSON array, such as the "" a failed request gives, lands here and
			// leaves the group with no buttons.
			e.printStackTrace();
		}
	}

	private void recharge() {
		String amount = amountEdit.getText().toString().trim();
		// With nothing checked the id is -1, and the lookup then returns null, which the check
		// below turns into a message.
		View payType = payTypeGroup.findViewById(payTypeGroup.getCheckedRadioButtonId());
		// Only an empty amount is refused here; the text goes to the server exactly as typed, e.g.
		// "50" or "0.5".
		if (TextUtils.isEmpty(amount)) {
			ToastHelper.showToast(this, "请输入充值金额");
		} else if (payType == null) {
			ToastHelper.showToast(this, "请选择支付方式");
		} else {
			// RechargeTask reads its arguments in this order: userNo, payType, amount.
			new RechargeTask().execute(userBean == null ? "" : userBean.getUserNo(), (String) payType.getTag(), amount);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.commonBackBtn:
				finish();
				break;
			case R.id.pay_recharge_btn:
				recharge();
				break;
		}
	}

	@Override
	public void onAccountResult(ReturnBean bean, String tag) {
		resultHandler.sendBean(bean, tag, "single");
	}

	/**
	 * The account reply updates the stored user and the balance. A recharge the server reports as
	 * paid asks the user centre for the new balance.
	 */
	@Override
	public void errorCode_SUCCESS(BaseBean bean, String tag) {
		// Parses the reply's result as a UserAccountBean and puts it in place of the user's
		// account. The user is saved so the next start shows this balance first, then the label is
		// redrawn.
		if (userInfoTag.equals(tag)) {
			userBean.setUserAccountBean(JsonUtils.fromJson(((ReturnBean) bean).getResult(), UserAccountBean.class));
			userUtils.saveUser(userBean);
			showBalance();
		} else if (rechargeTag.equals(tag)) {
			// The recharge reply is not read for a balance. The label is refreshed by a new
			// account query, whose reply comes back under userInfoTag.
			queryUserAccount();
		}
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
	}

	@Override
	public void errorCode_ERROR(String command, String code, String message, String tag) {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void errorCallBack(String command, String code, String message, String tag) {
		// The context is set before every sendResult so the handler reports on this screen.
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.sendResult(command, code, message, tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops user-centre replies from reaching a destroyed screen and drops the requests still
		// pending.
		userCenterService.removeCallback(this);
		userCenterService.cancelRequests();
	}

	/**
	 * Requests the pay types when none are saved, saves them and shows them.
	 */
	private class PayTypeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return payHttpInterface.requestPayType();
		}

		@Override
		protected void onPostExecute(String payTypes) {
			// The list is saved before it is shown, even when it is empty. An empty save leaves
			// getPayTypes returning "", so the next start asks again.
			payTypeManger.savePayTypes(payTypes);
			showPayTypes(payTypes);
		}
	}

	/**
	 * Sends userNo, payType, amount. Whatever the server answers, its message is shown.
	 */
	private class RechargeTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			// Blocks on the network; the params come in recharge()'s order.
			return JsonUtils.parse(payHttpInterface.recharge(params[0], params[1], params[2]), ReturnBean.class);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			// A null parse result is taken as a network failure.
			if (bean == null) {
				ToastHelper.showToast(PayActivity.this, "网络异常");
			} else {
				resultHandler.dispatch(bean, rechargeTag, true);
			}
		}
	}
}
