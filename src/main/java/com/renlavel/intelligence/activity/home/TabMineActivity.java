/*
 * Drives the personal-center tab. It shows the user's name and balance and builds a menu from
 * PersonalMenuConfig. Taps open settings, orders, account details, recharge, about, feedback, the
 * hotline dialer or an update check. onResume reloads the stored user, redraws, and for a
 * logged-in user queries the account. Service results go to ResponseHandler, and errorCode_SUCCESS
 * dispatches them by tag. Screens that need a login first start UserLoginActivity with a request
 * code, and onActivityResult opens the intended screen after RESULT_OK. initData registers the
 * service callbacks, and onDestroy removes them and cancels pending requests.
 */
package com.renlavel.intelligence.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ServiceResultCallback;
import callback.VersionCallback;

import butterknife.BindView;

import callback.DataCallback;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import storage.CareStore;

import util.CommonUtils;
import util.DialogUtils;
import util.JsonUtils;
import util.NetworkUtils;
import util.StatisticsUtils;
import util.SwitchConstants;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.activity.order.OrderListActivity;
import com.renlavel.intelligence.activity.order.PersonAccountDetailActivity;
import com.renlavel.intelligence.activity.personal.AboutActivity;
import com.renlavel.intelligence.activity.personal.PersonInfoActivity;
import com.renlavel.intelligence.activity.setting.MessageBackActivity;
import com.renlavel.intelligence.activity.setting.SettingActivity;
import com.renlavel.intelligence.adapter.PersonalCenterAdapter;
import com.renlavel.intelligence.component.PersonalItemDecoration;
import com.renlavel.intelligence.component.PopWindowUtil;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.controller.service.UserCenterService;
import com.renlavel.intelligence.controller.service.VersionUpdateService;
import com.renlavel.intelligence.manager.PersonalMenuConfig;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.PersonalItemBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.pay.activity.PayActivity;
import com.briderel.update.UpdateAgent;
import com.briderel.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class TabMineActivity extends QmBaseFragmentActivity implements View.OnClickListener, ResponseCallback, DataCallback, ServiceResultCallback, VersionCallback {

    /**
     * Shows the account balance, or "--" when logged out or when the stored balance is empty.
     */
    @BindView(R.id.balance_tv)
    TextView tvBalance;
    @BindView(R.id.personl_recycleView)
    RecyclerView personalRecycleView;

    /**
     * Receives every failed request in errorCallBack, together with the current progress dialog
     * and this activity as context.
     */
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Anchor view for the "userCenter" popup; package-private so TabMinePopupTask can reach it.
     */
    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.name_layout)
    RelativeLayout userNameLayout;

    @Inject
    private UserCenterService userCenterService;

    @Inject
    private UserSessionManager userUtils;

    /**
     * Shows the "userCenter" popup and is checked by onBackPressed, which dismisses an open popup
     * instead of counting the press toward exit; package-private for TabMinePopupTask.
     */
    @Inject
    PopWindowUtil qmPopWindowUtil;

    @BindView(R.id.user_name)
    TextView userNameTv;

    @BindView(R.id.balance_outside_layout)
    RelativeLayout balanceOutsideLayout;

    /**
     * Read once in initData to get the recharge switch; nothing else here reads it.
     */
    @Inject
    CareStore shellRW;

    @BindView(R.id.recharge_outside_layout)
    RelativeLayout rechargeOutsideLayout;

    @Inject
    private VersionUpdateService versionUpdateService;

    /**
     * Created on the first setupPersonalList call and reused after that; package-private.
     */
    PersonalCenterAdapter personalAdapter;
    /**
     * Shared by the account query and the update check, so a newer dialog replaces the reference
     * to an older one; it is dismissed on success, handed to the error handler on failure, and
     * dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt in place by loadPersonalItems; the same list instance is handed to the adapter on
     * every refresh.
     */
    private List<PersonalItemBean> personalItems = new ArrayList<PersonalItemBean>();
    /**
     * Replaced from UserSessionManager on resume and on every redraw; onUserAccountResult writes
     * the fetched account into it before saving.
     */
    @Inject
    private UserBean userBean;
    /**
     * Tag sent with the account query; errorCode_SUCCESS compares against it to tell account
     * results from "versionUpdate" results.
     */
    private String userRequestTag = "TabMineActivity";

    /**
     * Starts at 0, so the first back press always shows the exit hint rather than exiting, since 0
     * + 3000 is far below the current time.
     */
    private long lastBackPressTime;
    /**
     * Receives service results and also runs the delayed popup task, so both run on the thread
     * this handler was created on.
     */
    private ResponseHandler resultHandler = new ResponseHandler(this);
    private boolean isFirstLoad = true;
    /**
     * Recharge switch, "0" by default; "1" makes the recharge button show "暂停充值" instead of
     * opening PayActivity.
     */
    private String rechargeSwitch = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Registers this activity for both result paths of both services; the casts select which
     * callback interface is passed, since the activity implements several. The recharge switch is
     * read here, not on resume.
     */
    @Override
    protected void initData() {
        userCenterService.addCallback((ServiceResultCallback) this);
        userCenterService.addDataCallback(this);
        versionUpdateService.addCallback((VersionCallback) this);
        versionUpdateService.addDataCallback(this);
        rechargeSwitch = shellRW.readString("userSwitchRw", SwitchConstants.USER_SWITCH, "0");
    }


    /**
     * Builds one menu bean per entry of ITEM_KEYS, in array order, with the title looked up by
     * that key; clearing first keeps repeated calls from duplicating rows.
     */
    private void loadPersonalItems() {
        personalItems.clear();

        for (int i = 0; i < PersonalMenuConfig.ITEM_KEYS.length; i++) {
            PersonalItemBean bean = new PersonalItemBean();
            bean.setKey(PersonalMenuConfig.ITEM_KEYS[i]);
            bean.setTitle(PersonalMenuConfig.ITEM_TITLES.get(PersonalMenuConfig.ITEM_KEYS[i]));
            personalItems.add(bean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mian_mine_layout;
    }

    /**
     * Reloads the user before redrawing, so a login or logout done in another screen shows at
     * once; logged-out users get "--" and no account request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        userBean = userUtils.loadUser();

        refreshUserView();

        if (userUtils.isLoggedIn()) {
            queryUserAccount();
        } else {
            tvBalance.setText("--");
        }

        showPopupDelayed();
        StatisticsUtils.onPageResume(this, "grpd");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatisticsUtils.onPagePause(this, "grpd");
    }

    private void trackEvent(String action) {
        StatisticsUtils.onEvent(this, action);
    }


    private void refreshUserView() {
        updateUserInfoView();
    }

    /**
     * Does nothing when no user is loaded; otherwise shows a dialog the user can cancel by
     * touching outside and asks for the account, tagged with userRequestTag.
     */
    private void queryUserAccount() {
        if (userBean != null) {
            progressDialog = DialogUtils.showProgressDialog(this, true);
            progressDialog.setCanceledOnTouchOutside(true);

            userCenterService.queryUserAccount(userBean.getUserNo(), userRequestTag);
        }
    }


    /**
     * Chooses the display name in this order: nickname, then user name, then mobile id; for
     * example, an empty nickname and empty user name show the mobile id. The logged-out branch
     * leaves the balance text unchanged, and the menu is rebuilt on every call.
     */
    private void updateUserInfoView() {
        userBean = userUtils.loadUser();

        if (userUtils.isLoggedIn() && userBean != null && userBean.getUserAccountBean() != null) {
            if (TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
                if (TextUtils.isEmpty(userBean.getUserName())) {
                    userNameTv.setText(userBean.getUserAccountBean().getMobileId());
                } else {
                    userNameTv.setText(userBean.getUserName());
                }
            } else {
                userNameTv.setText(userBean.getUserAccountBean().getNickName());
            }

            if (CommonUtils.isEmpty(userBean.getUserAccountBean().getBalance())) {
                tvBalance.setText("--");
            } else {
                tvBalance.setText(userBean.getUserAccountBean().getBalance());
            }
        } else {
            userNameTv.setText("登录/注册");
        }

        setupPersonalList();
    }


    /**
     * The first call sets up the RecyclerView with a vertical layout, item decoration, nested
     * scrolling disabled and the adapter; later calls only swap the items and notify. Click
     * listeners are assigned again on every call.
     */
    private void setupPersonalList() {
        loadPersonalItems();

        if (personalAdapter == null) {
            personalAdapter = new PersonalCenterAdapter();
            personalAdapter.setItems(personalItems);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            personalRecycleView.setLayoutManager(manager);
            personalRecycleView.addItemDecoration(new PersonalItemDecoration(this));
            personalRecycleView.setNestedScrollingEnabled(false);
            personalRecycleView.setAdapter(personalAdapter);
        } else {
            personalAdapter.setItems(personalItems);
            personalAdapter.notifyDataSetChanged();
        }

        personalAdapter.setItemClickListener(new TabMinePersonalItemListener(this));

        userNameLayout.setOnClickListener(this);
        rechargeOutsideLayout.setOnClickListener(this);
        balanceOutsideLayout.setOnClickListener(this);
    }


    /**
     * Called by TabMinePersonalItemListener with the row key; unknown keys are ignored, and only
     * "update" records no statistics event.
     */
    final void onPersonalItemSelected(String key) {
        if ("update".equals(key)) { // 检查更新
            checkForUpdate();
        } else if ("feedback".equals(key)) { // 意见反馈
            trackEvent("grpd_suggestion");
            startActivity(new Intent(this, MessageBackActivity.class));
        } else if ("about".equals(key)) { // 关于我们
            trackEvent("grpd_about");
            openAbout();
        } else if ("hotline".equals(key)) { // 客服热线
            trackEvent("grpd_phone");
            callHotline();
        } else if ("setting".equals(key)) { // 设置
            trackEvent("grpd_set");
            openSettings();
        } else if ("account_details".equals(key)) { // 账户明细
            trackEvent("grpd_zhmx");
            openAccountDetail();
        } else if ("my_orders".equals(key)) { // 我的订单
            trackEvent("grpd_order");
            openOrderList();
        }
    }


    /**
     * Request codes 1001 (settings), 1002 (orders) and 1003 (account details) tie each login
     * attempt to the screen onActivityResult opens afterwards.
     */
    private void openOrderList() {
        if (userUtils.isLoggedIn()) {
            startActivity(new Intent(this, OrderListActivity.class));
        } else {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 1002);
        }
    }

    private void openAccountDetail() {
        if (userUtils.isLoggedIn()) {
            startActivity(new Intent(this, PersonAccountDetailActivity.class));
        } else {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 1003);
        }
    }

    private void openSettings() {
        if (userUtils.isLoggedIn()) {
            startActivity(new Intent(this, SettingActivity.class));
        } else {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
        }
    }

    /**
     * Uses plain startActivity for the login screen, so unlike the other gated screens it does not
     * reopen personal info after logging in.
     */
    private void openPersonInfo() {
        if (userUtils.isLoggedIn()) {
            startActivity(new Intent(this, PersonInfoActivity.class));
        } else {
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; any exception while starting it
     * is printed rather than crashing the tab.
     */
    private void callHotline() {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000-000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Opens PayActivity with the extra "turnType" set to "PersonalCenter".
     */
    private void openRecharge() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("turnType", "PersonalCenter");
        startActivity(intent);
    }

    /**
     * When offline, shows a toast and sends no request; the dialog shown here is dismissed in the
     * "versionUpdate" branch of errorCode_SUCCESS.
     */
    private void checkForUpdate() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = DialogUtils.showProgressDialog(this, true);

            versionUpdateService.checkVersion("versionUpdate");
        } else {
            ToastHelper.showToast(this, "网络已断开，请检查网络设置");
        }
    }

    /**
     * Parses the result JSON into a UserAccountBean and stores it on the user. The save must come
     * before updateUserInfoView, because that method reloads userBean through loadUser and would
     * otherwise redraw the old account.
     */
    private void onUserAccountResult(ReturnBean baseBean) {
        UserAccountBean userAccountBean = JsonUtils.fromJson(baseBean.getResult(), UserAccountBean.class);

        userBean.setUserAccountBean(userAccountBean);

        userUtils.saveUser(userBean);

        DialogUtils.dismissDialog(progressDialog);

        updateUserInfoView();
    }

    /**
     * 延迟弹出窗口
     */
    private void showPopupDelayed() {
        // Posts TabMinePopupTask 500 ms later on every resume; a failure to post is only printed.
        try {
            resultHandler.postDelayed(new TabMinePopupTask(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK continues to the screen that needed a login; a cancelled login or an unknown
     * code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                startActivity(new Intent(this, SettingActivity.class));
            } else if (requestCode == 1002) {
                startActivity(new Intent(this, OrderListActivity.class));
            } else if (requestCode == 1003) {
                startActivity(new Intent(this, PersonAccountDetailActivity.class));
            }
        }
    }

    /**
     * Exits on a second press within 3 s. Example: a press at 10000 ms stores that time; a press
     * at 12000 exits, since 13000 > 12000, but one at 14000 shows the hint again. A press that
     * dismisses the popup returns early, so it neither exits nor resets the timer.
     */
    @Override
    public void onBackPressed() {
        try {
            if (lastBackPressTime + 3000 > System.currentTimeMillis()) { // 3秒内按两次退出键，关闭应用程序
                qmActivityManager.exitApp(getApplicationContext());

                super.onBackPressed();
            } else {
                try {
                    if (qmPopWindowUtil.isPopupShowing()) {
                        qmPopWindowUtil.dismissPopup("userCenter");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ToastHelper.showToastById(this, R.string.exit_app_tip);
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理版本检查响应
     */
    private void onVersionUpdateResult(BaseBean baseBean) {
        // A response tag of "0" hands the response to UpdateAgent to start the update, any other
        // tag shows "already latest", and a null parse result does nothing; a failed cast or parse
        // is caught and printed.
        try {
            ReturnBean jsonBean = (ReturnBean) baseBean;
            UpdateResponse response = JsonUtils.fromJson(jsonBean.getResult(), UpdateResponse.class);

            if (response != null) {
                if ("0".equals(response.getTag())) {
                    UpdateAgent.setUpdateResponse(response);
                    UpdateAgent.update(this);
                } else {
                    ToastHelper.showToast(this, "当前已是最新版本");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Account results are not handled here but forwarded to resultHandler as a "single" bean.
     */
    @Override
    public void onAccountResult(ReturnBean baseBean, String tag) {
        resultHandler.sendBean(baseBean, tag, "single");
    }

    /**
     * Routes each success by its tag: the account tag updates the stored user, and "versionUpdate"
     * closes the dialog before checking the version; other tags are ignored.
     */
    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String tag) {
        if (userRequestTag.equals(tag)) {
            onUserAccountResult((ReturnBean) baseBean);
        } else if ("versionUpdate".equals(tag)) {
            DialogUtils.dismissDialog(progressDialog);

            onVersionUpdateResult(baseBean);
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String tag) {

    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {

    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sets the dialog and context on the shared error handler before sending the result, so they
     * are in place when the error is handled.
     */
    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    /**
     * Removes this activity from both services and cancels their requests, so no result arrives
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogUtils.dismissDialog(progressDialog);

        userCenterService.removeCallback(this);
        userCenterService.cancelRequests();
        versionUpdateService.removeCallback(this);
        versionUpdateService.cancelRequests();
    }


    /**
     * Forwarded the same way as onAccountResult.
     */
    @Override
    public void onResult(ReturnBean baseBean, String tag) {
        resultHandler.sendBean(baseBean, tag, "single");
    }

    /**
     * The recharge switch is checked on every tap, comparing with TextUtils.equals against the
     * value read in initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_layout:
                trackEvent("grpd_grzl");
                openPersonInfo();
                break;
            case R.id.balance_outside_layout:
                trackEvent("grpd_money");
                openAccountDetail();
                break;
            case R.id.recharge_outside_layout:
                trackEvent("grpd_cz");
                if (TextUtils.equals("1", rechargeSwitch)) {
                    ToastHelper.showToast(this, "暂停充值");
                } else {
                    openRecharge();
                }
                break;
        }
    }
}
