/*
 * A settings screen with three push switches (main, expert and data), a section for match push
 * that can be opened and closed, and a logout button. Each switch is first drawn from locally
 * stored flags, which default to on, and then PushStateLoadTask fetches the server's states and
 * overwrites those it reports. A tap flips the flag, redraws the switch, records "1" or "0" and
 * starts a PushSwitchTask for that index. That task sends the key and status to the server and, on
 * success, stores the flag locally. The arrays code, userStatus, textviews and pushEnabled share
 * the indexes 0 to 2, so their order decides which switch each entry belongs to. Logout opens a
 * confirmation popup, and LogoutTask clears the stored login data once the server answers with
 * "0000".
 */
package com.renlavel.intelligence.activity.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.api.ApiClient;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import storage.CareStore;

import util.DialogUtils;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.CommonPopWindow;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.controller.service.FeedbackHttpService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.PushStateBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import java.util.List;

public class SettingActivity extends QmBaseActivity implements
		View.OnClickListener, ResponseCallback {

	@BindView(R.id.centerTopTitle)
	TextView centerTopTitle;
	@BindView(R.id.login_quit)
	ShapeTextView login_quit;

	private ResponseHandler requestHandler = new ResponseHandler(this);
	@BindView(R.id.quiet_btn)
	TextView selectorButton;
	@BindView(R.id.follow_expert_push)
	TextView expertPushBtn;
	@BindView(R.id.follow_data_push)
	TextView dataPushBtn;
	@BindView(R.id.match_push_layout)
	RelativeLayout matchPushLayout;
	@BindView(R.id.match_push_linear)
	LinearLayout matchPushLinear; // 赛果推送Linear
	@BindView(R.id.img_push_right)
	ImageView imagePushRight; // 赛果推送右边图片
	@BindView(R.id.commonBackBtn)
	Button commonBackBtn;
	@BindView(R.id.container)
	LinearLayout container;
	/**
	 * This is indexed like code: 0 is the main switch, 1 is expert and 2 is data. initPushStates
	 * replaces these initial true values with the stored ones.
	 */
	private boolean[] pushEnabled = { true, true, true };
	private boolean matchPushExpanded = false; // false 为closed ,true为 opened

	@Inject
	private FeedbackHttpService messageService;
	@Inject
	private ApiClient httpCommonInterfance;
	@Inject
	private CommonPopWindow commonPopWindow;
	@Inject
	private CareStore rwSharedPreferences;
	@Inject
	private CareStore shelw;
	@Inject
	private UserBean userBean;
	@Inject
	private UserSessionManager userUtils;

	/**
	 * This is the index of the switch changed last. Each PushSwitchTask copies it when created and
	 * sends and stores the key and status of that index.
	 */
	private int pushType = 0;

	/**
	 * This holds the status string sent for each index. Only changePush sets it, so an index that
	 * has never been toggled keeps "0".
	 */
	private String[] userStatus = { "0", "0", "0" };
	/**
	 * Each key serves both as the push type sent to the server and as the local storage key under
	 * the "pushState" group. applyPushStates matches server entries against these keys.
	 */
	private String[] code = { "mainSwitch", "expertjdpush", "datajdpush" };
	/**
	 * initPushStates fills this in, and it must run before any click, because changePush redraws
	 * through it.
	 */
	private TextView[] textviews = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The user is loaded before PushStateLoadTask starts, since the task reads
		// userBean.getUserNo on its background thread.
		userBean = userUtils.loadUser();
		initViews();

		// 初始化推送状态Task
		new PushStateLoadTask().execute("");
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		centerTopTitle.setText("设置");
		initPushStates();
		commonBackBtn.setVisibility(View.VISIBLE);
		bindClickListeners();
	}

	/**
	 * 获取推送状态
	 */
	private void initPushStates() {
		textviews[0] = selectorButton;
		textviews[1] = expertPushBtn;
		textviews[2] = dataPushBtn;
		for (int i = 0; i < 3; i++) {
			// With nothing stored, the default is true, so a first launch shows all three switches
			// as on.
			pushEnabled[i] = rwSharedPreferences.getBoolean("pushState", code[i], true);
			if (pushEnabled[i]) {
				textviews[i].setBackgroundResource(R.drawable.btn_open_bg);
			} else {
				textviews[i].setBackgroundResource(R.drawable.btn_close_bg);
			}
		}
	}

	/**
	 * 添加点击监听
	 */
	private void bindClickListeners() {
		commonBackBtn.setOnClickListener(this);
		login_quit.setOnClickListener(this);
		selectorButton.setOnClickListener(this);
		matchPushLayout.setOnClickListener(this);
		expertPushBtn.setOnClickListener(this);
		dataPushBtn.setOnClickListener(this);
	}

	/**
	 * 加载推送状态
	 */
	private void applyPushStates(List<PushStateBean> result) {
		// A null or empty list turns all three switches back on, whatever the local flags said.
		// For example, a stored "expertjdpush" = false becomes true here.
		if (result == null || result.size() == 0) {
			selectorButton.setBackgroundResource(R.drawable.btn_open_bg);
			expertPushBtn.setBackgroundResource(R.drawable.btn_open_bg);
			dataPushBtn.setBackgroundResource(R.drawable.btn_open_bg);
			pushEnabled[0] = true;
			pushEnabled[1] = true;
			pushEnabled[2] = true;
		} else {
			// Entries are matched by push type, and unknown types are skipped. If a type appears
			// twice, the later entry wins, and a type the server leaves out keeps its local value.
			for (int i = 0; i < result.size(); i++) {
				if (code[0].equals(result.get(i).getPushType())) {
					applyPushState(result.get(i), selectorButton, 0);
				} else if (code[1].equals(result.get(i).getPushType())) {
					applyPushState(result.get(i), expertPushBtn, 1);
				} else if (code[2].equals(result.get(i).getPushType())) {
					applyPushState(result.get(i), dataPushBtn, 2);
				}
			}
		}
	}

	/**
	 * 加载推送状态
	 */
	private void applyPushState(PushStateBean pushBean, TextView textView,
			int i) {
		// A status other than "0" or "1" leaves both the background and the flag as they were.
		if ("0".equals(pushBean.getStatus())) {
			textView.setBackgroundResource(R.drawable.btn_close_bg);
			pushEnabled[i] = false;
		} else if ("1".equals(pushBean.getStatus())) {
			textView.setBackgroundResource(R.drawable.btn_open_bg);
			pushEnabled[i] = true;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.setting_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonBackBtn:
			finish();
			break;
		case R.id.quiet_btn:
			// The flag is flipped before changePush, because changePush picks the drawable and the
			// status string from the new value.
			pushEnabled[0] = !pushEnabled[0];
			changePush(0);
			break;
		case R.id.match_push_layout:
			changeMatchPushState();
			break;
		case R.id.follow_expert_push:
			pushEnabled[1] = !pushEnabled[1];
			changePush(1);
			break;
		case R.id.follow_data_push:
			pushEnabled[2] = !pushEnabled[2];
			changePush(2);
			break;
		case R.id.login_quit: // 退出
			showLogoutDialog();
			StatisticsUtils.onEvent(this,
					"grpd_exit");
			break;
		default:
			break;
		}
	}

	/**
	 * 展开或收起赛果推送设置
	 */
	private void changeMatchPushState() {
		// Each tap on the match push layout swaps the arrow image and shows or hides
		// matchPushLinear, tracked by matchPushExpanded.
		if (matchPushExpanded) {
			matchPushExpanded = false;
			imagePushRight.setBackgroundResource(R.drawable.buy_jczq_title_down);
			matchPushLinear.setVisibility(View.GONE);
		} else {
			matchPushExpanded = true;
			imagePushRight.setBackgroundResource(R.drawable.buy_jczq_title_up);
			matchPushLinear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更改推送状态
	 */
	private void changePush(int index) {
		// This must be set before the task is created, because the task takes its index at
		// construction.
		pushType = index;
		if (pushEnabled[index]) {
			textviews[index].setBackgroundResource(R.drawable.btn_open_bg);
			userStatus[index] = "1";
		} else {
			textviews[index].setBackgroundResource(R.drawable.btn_close_bg);
			userStatus[index] = "0";
		}
		// A new task starts on every tap. If switch 1 and then switch 2 are tapped quickly, two
		// tasks run, each with its own index.
		new PushSwitchTask().execute("");
	}

	@Override
	public void errorCode_SUCCESS(BaseBean response, String tag) {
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

	/**
	 * 显示退出账号确认框
	 */
	public void showLogoutDialog() {
		// The popup is set up on each call, and a new LogoutConfirmListener is attached every time
		// it opens.
		commonPopWindow.setConfirmVisible(true);
		commonPopWindow.setCancelVisible(true);
		commonPopWindow.setContent(
				"退出提示",
				"确定退出账号吗？");
		commonPopWindow.show(container);
		commonPopWindow.setCancelText(getResources().getString(
				R.string.common_popwindow_cancel));
		commonPopWindow.setConfirmText(getResources().getString(
				R.string.common_popwindow_exit));
		commonPopWindow.setOnConfirmListener(new LogoutConfirmListener(this));
	}

	/**
	 * 推送状态获取Task
	 */
	class PushStateLoadTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... str) {
			return requestPushStates(str);
		}

		@Override
		protected void onPostExecute(ReturnBean bean) {
			handlePushStatesResult(bean);
		}

		/**
		 * 请求状态
		 */
		protected ReturnBean requestPushStates(String... str) {
			// This runs on the background thread. It fetches the user data for the current user
			// number and parses it into a ReturnBean.
			return JsonUtils.parseObject(
					httpCommonInterfance.getUserData(userBean.getUserNo()),
					ReturnBean.class);
		}

		/**
		 * 处理状态获取结果
		 */
		protected void handlePushStatesResult(ReturnBean result) {
			super.onPostExecute(result);
			// Only errorCode "0000" applies the list. Any other code, or no reply, keeps the locally
			// stored states.
			if (result != null && "0000".equals(result.getErrorCode())) {
				// The result field is parsed as a list of PushStateBean. For example,
				// [{pushType:"expertjdpush",status:"0"}] turns switch 1 off and leaves 0 and 2 as
				// they were.
				applyPushStates(JsonUtils.parseArray(
						result.getResult(), PushStateBean.class));
			}

		}
	};

	/**
	 * 退出
	 */
	class LogoutTask extends AsyncTask<String, Void, ReturnBean> {

		@Override
		protected ReturnBean doInBackground(String... params) {
			return requestLogout(params);
		}

		@Override
		protected void onPostExecute(ReturnBean result) {
			handleLogoutResult(result);
		}

		protected ReturnBean requestLogout(String... params) {
			// The bean stays null if the request or the parsing throws, and handleLogoutResult
			// then shows the failure toast.
			ReturnBean bean = null;
			try {
				String result = httpCommonInterfance.getAccountInfo(userBean.getUserNo());
				// The token on the in-memory user is cleared as soon as the request returns,
				// before the reply is looked at.
				userBean.setAccessToken("");
				// A null or empty reply still yields a non-null bean, so handleLogoutResult checks
				// its error code and does not take the null branch.
				if (result != null && !"".equals(result)) {
					bean = JsonUtils.parseObject(result, ReturnBean.class);
				} else {
					bean = new ReturnBean();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		protected void handleLogoutResult(ReturnBean bean) {
			if (bean == null) {
				ToastHelper.showError(SettingActivity.this, "退出失败");
			} else {
				// On "0000" the user number and token are cleared, the stored login flags and
				// password are reset, the cached globals are set to null, and the screen closes.
				// Any other code shows the server message, and the screen stays open.
				if ("0000".equals(bean.getErrorCode())) {
					userBean.setAccessToken("");
					userBean.setUserNo("");
					shelw.putBoolean("userInfo", "login_success", false); // 登录状态改为false
					shelw.putBoolean("userInfo", "auto_login", false); // 自动登录改为false
					shelw.putString("userInfo", "password", "");// 将密码清除
					// The user is saved after its fields are blanked, so the stored copy also
					// loses its token and number.
					userUtils.saveUser(userBean);
					AppConstants.cachedAccessToken = null;
					AppConstants.cachedUserNo = null;
					shelw.putBoolean("userInfo", "isHandLogin", true);
					StatisticsUtils.setUserName(SettingActivity.this, "");
					finish();
				} else {
					ToastHelper.showError(SettingActivity.this, bean.getMessage());
				}
			}
		}
	}

	/**
	 * 推送开关
	 */
	class PushSwitchTask extends AsyncTask<String, Void, ReturnBean> {
		/**
		 * For example, if switch 1 is tapped and then switch 2 before the first task finishes, the
		 * first task still sends and stores "expertjdpush".
		 */
		private final int pushType = SettingActivity.this.pushType;

		@Override
		protected ReturnBean doInBackground(String... params) {
			return requestPushUpdate(params);
		}

		@Override
		protected void onPostExecute(ReturnBean result) {
			handlePushUpdateResult(result);
		}

		protected ReturnBean requestPushUpdate(String... params) {
			// The key and status of this task's index are sent. Turning the data switch off sends
			// "datajdpush" with "0".
			return JsonUtils.parseObject(httpCommonInterfance.changePushStatus(userBean.getUserNo(),
					code[pushType], userStatus[pushType]), ReturnBean.class);
		}

		protected void handlePushUpdateResult(ReturnBean result) {
			super.onPostExecute(result);
			// A null reply shows nothing. The switch keeps its new look and flag, but nothing is
			// written to storage.
			if (result != null) {
				if ("0000".equals(result.getErrorCode())) {
					ToastHelper.show(SettingActivity.this, "保存成功");
					// The flag is read when the reply arrives, and it is written under the same
					// group and key that initPushStates reads.
					shelw.putBoolean("pushState", code[pushType],
							pushEnabled[pushType]);
				} else if (!DialogUtils.handleErrorCode(
						SettingActivity.this, result.getErrorCode(),
						result.getMessage())) {
					ToastHelper.showError(
							SettingActivity.this,
							result.getMessage().toString());
				}
			}
		}
	};
}
