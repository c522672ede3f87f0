/*
 * Runs the app's start screen: it restores a remembered login, preloads switches, pay types and
 * alert messages, then moves on to the guide or the main screen. onCreate copies the stored user
 * number into AppConstants, clears the stored token and number, and starts AutoLoginTask, whose
 * background autoLogin uploads network info, rebuilds the user when auto_login is set, then starts
 * the alert-message and switch requests. Replies tagged smsSwitchReq and userInfoReq are told
 * apart in errorCode_SUCCESS and go to the graph-check and account savers. onResume either shows a
 * network-failure dialog or, after 2 seconds, calls goNext to open the next screen.
 */
package com.renlavel.intelligence.activity.welcome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import app.api.ApiClient;
import callback.DataCallback;
import callback.ServiceResultCallback;
import callback.SwitchResultCallback;
import pay.PayHttpInterface;
import app.request.ResponseCallback;
import app.request.ResponseHandler;
import storage.CareStore;
import util.DialogUtils;
import util.JsonUtils;
import util.NetworkUtils;
import util.StatisticsUtils;
import util.SwitchConstants;

import com.dytools.dy_xtools;
import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.activity.home.MainActivity;
import com.renlavel.intelligence.component.PopWindowImgManager;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.contansts.FormatSettingManager;
import com.renlavel.intelligence.controller.service.QmcSystemService;
import com.renlavel.intelligence.controller.service.SwitchService;
import com.renlavel.intelligence.controller.service.UserCenterService;
import com.renlavel.intelligence.model.AlertMsgBean;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.pay.contansts.PayTypeManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StartActivity extends QmBaseActivity implements ResponseCallback, DataCallback, SwitchResultCallback, ServiceResultCallback {
    /**
     * Defaults to true and is replaced from customFlagInfo/firstInstall in onCreate; goNext uses
     * it to pick GuideActivity or MainActivity.
     */
    private boolean isFirstInstall;
    @Inject
    private FormatSettingManager formatSettingManager;
    @Inject
    private ApiClient httpCommonInterface;
    @Inject
    private PayHttpInterface payHttpInterface;
    @Inject
    private PayTypeManager payTypeManger;
    @Inject
    private PopWindowImgManager popWindowImgManager;
    @Inject
    private QmcSystemService qmcSystemService;
    private ResponseHandler resultHandler;
    @Inject
    private CareStore shellRW;
    /**
     * Tag of the first switch request in onCreate; a success carrying it goes to
     * saveGraphCheckSwitch.
     */
    private final String smsSwitchRequestTag;
    @Inject
    private SwitchService switchService;
    @Inject
    private UserCenterService userCenterService;
    /**
     * Tag of the user-info query; onAccountResult compares against the same literal, and a success
     * carrying it goes to saveUserAccount.
     */
    private final String userInfoRequestTag;
    @Inject
    private UserSessionManager userUtils;

    public StartActivity() {
        super();
        this.isFirstInstall = true;
        // Responses from onAccountResult and onResult are forwarded through this handler together with
        // their request tag.
        this.resultHandler = new ResponseHandler(this);
        this.smsSwitchRequestTag = "smsSwitchReq";
        this.userInfoRequestTag = "userInfoReq";
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(true);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.initWindow();
        // The stored userno is read first, then emptied here before AutoLoginTask starts; autoLogin
        // sends it with the alert and switch requests.
        AppConstants.cachedUserNo = this.shellRW.getString("userInfo", "userno", "");
        this.clearLoginInfo();
        // autoLogin runs on a background thread, so everything it starts happens after onCreate
        // returns, in no fixed order relative to the switch request below.
        new AutoLoginTask().execute(new String[0]);
        this.switchService.addCallback(((SwitchResultCallback)this));
        // The tag smsSwitchReq is what errorCode_SUCCESS later matches to store the graph-check
        // switch.
        this.switchService.requestSwitch(this.smsSwitchRequestTag);
        this.loadLastUser();
        // Records the launch with the channel from getChannel, the app version and the device id.
        StatisticsUtils.recordStart(this, this.getChannel(), AppConstants.appVersion, DialogUtils.getDeviceId());
        dy_xtools.initActivity(this);
    }

    private String getChannel() {
        String channel = this.shellRW.getString("phoneInfo", "channel", "");
        // A stored channel wins; only when it is empty is the manifest value used, turned into
        // text, so a code of 12 becomes "12" and a failed lookup "0".
        if (TextUtils.isEmpty(channel)) {
            channel = "" + this.getChannelCode(this);
        }

        return channel;
    }

    private int getChannelCode(Context context) {
        try {
            // Bundle.getInt yields 0 when QMC_CHANNEL is absent.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("QMC_CHANNEL");
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void loadLastUser() {
        String userNo = this.shellRW.getString("userInfo", "userno", "");
        // In onCreate this runs after clearLoginInfo has blanked userno, so the lastuserNo entry
        // is what it normally falls back to.
        if (TextUtils.isEmpty(userNo)) {
            userNo = this.shellRW.getString("userInfo", "lastuserNo", "");
        }

        this.qmcSystemService.setLastUserNo(userNo);
    }

    public void onAccountResult(ReturnBean bean, String tag) {
        // Only the user-info reply passes; the literal is the same text as userInfoRequestTag, and
        // replies with other tags are dropped.
        if (!"userInfoReq".equals(tag)) {
            return;
        }

        this.resultHandler.sendBean(bean, tag, "single");
    }

    /**
     * Called from AutoLoginTask on a background thread. Everything after uploadNetworkInfo shares
     * one try, so if the upload or the login handling throws, the alert and switch requests are
     * skipped as well.
     */
    public String autoLogin() {
        try {
            // cachedUserNo (set in onCreate) is kept even when auto-login is off, and is then used
            // for the alert and switch requests.
            String result = this.httpCommonInterface.uploadNetworkInfo(this.shellRW.getString("userInfo", "autologintoken", ""));

             // A missing auto_login entry reads as false, so only an enabled flag restores the
             // user and starts the system service.
             if(this.shellRW.getBoolean("userInfo", "auto_login", false)) {

                this.handleAutoLogin(result);
                // startService runs even when handleAutoLogin returned early on an error code or
                // empty login data.
                this.qmcSystemService.startService(this);
            }

            // Alert messages are requested for cachedUserNo whether or not auto-login ran.
            new AlertMsgTask().execute(new String[]{AppConstants.cachedUserNo});

            this.saveSwitchInfo(AppConstants.cachedUserNo);

        }

        catch(Exception e) {
            e.printStackTrace();
        }

        // The result is always empty, and AutoLoginTask does nothing with it.
        return "";
    }

    /**
     * Sends two switch requests for the same user: the user switch with the user switch file, and
     * the SMS and buy-hall switch keys joined by a comma with the system switch file.
     */
    private void saveSwitchInfo(String userNo) {
        this.switchService.requestSwitch(userNo, SwitchConstants.USER_SWITCH, SwitchConstants.USER_SWITCH_FILE);
        this.switchService.requestSwitch(userNo, SwitchConstants.SMS_SWITCH + "," + SwitchConstants.BUY_HALL_SWITCH, SwitchConstants.SYSTEM_SWITCH_FILE);
    }

    private void parseAlertMsgs(String json) {
        // The raw JSON is stored before parsing, so popInfoState/alertPopMsg keeps the last reply
        // even when parsing fails.
        this.shellRW.putString("popInfoState", "alertPopMsg", json);
        try {

            List<AlertMsgBean> msgList = JsonUtils.fromJsonList(json, AlertMsgBean.class);
            List<String> pictureUrls = new ArrayList<String>();
            Iterator<AlertMsgBean> iterator = msgList.iterator();
            while(iterator.hasNext()) {
                AlertMsgBean msg = iterator.next();
                // Read state is stored per location, e.g. location "home" with hasread "1" writes
                // "1" under the key "homeMsgState"; a message missing either value skips this but
                // may still add a picture.
                if(!TextUtils.isEmpty(msg.getLocation()) && !TextUtils.isEmpty(msg.getHasread())) {
                    this.shellRW.putString("popInfoState", msg.getLocation() + "MsgState", msg.getHasread());
                }

                if(TextUtils.isEmpty(msg.getPictureUrl())) {
                    continue;
                }

                // Type "0" messages keep their read state but never have their picture prefetched.
                if("0".equals(msg.getType())) {
                    continue;
                }

                pictureUrls.add(msg.getPictureUrl());
            }

            // prefetchImages is called only when at least one picture URL was collected.
            if(pictureUrls.size() == 0) {
                return;
            }

            this.popWindowImgManager.prefetchImages(pictureUrls);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves everything unchanged when the reply is null, its error code is not "0000" or its
     * autoLogin field is empty; otherwise it saves the rebuilt user, caches its access token and
     * starts the user-info and pay-type requests.
     */
    private void handleAutoLogin(String response) {
        ReturnBean returnBean = JsonUtils.fromJson(response, ReturnBean.class);
        if (returnBean != null) {
            if (!"0000".equals(returnBean.getErrorCode())) {
                return;
            }

            if (TextUtils.isEmpty(returnBean.getAutoLogin())) {
                return;
            }

            UserBean user = JsonUtils.fromJson(returnBean.getAutoLogin(), UserBean.class);
            // The password is taken from local storage, not from the response; no login keeps one
            // there, so it reads empty.
            user.setPassword(this.shellRW.getString("userInfo", "password", ""));
            // The account bean takes its mobile id from the top-level user object.
            user.getUserAccountBean().setMobileId(user.getMobileId());
            this.userUtils.saveUser(user);
            AppConstants.cachedAccessToken = user.getAccessToken();
            this.shellRW.putBoolean("userInfo", "isHandLogin", false);
            // User info is queried only when the restored user has a number; its reply is handled
            // by saveUserAccount.
            if (!TextUtils.isEmpty(user.getUserNo())) {
                this.requestUserInfo(user.getUserNo());
            }

            // Pay types are fetched whenever a login was restored, even without a user number.
            new PayTypeTask().execute(new String[0]);
        }
    }

    /**
     * Each call adds this activity to userCenterService's callbacks again before querying; the
     * reply's userInfoReq tag routes it to saveUserAccount.
     */
    private void requestUserInfo(String userNo) {
        this.userCenterService.addCallback(((ServiceResultCallback)this));
        this.userCenterService.queryUserInfo(userNo, this.userInfoRequestTag);
    }

    /**
     * Blanks the stored access token and user number; a storage failure is printed and otherwise
     * ignored.
     */
    public void clearLoginInfo() {
        try {
            this.shellRW.putString("userInfo", "accessToken", "");
            this.shellRW.putString("userInfo", "userno", "");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected int getContentView() {
        return R.layout.activity_splash_layout;
    }

    /**
     * DialogUtils gets the store first, then isFirstInstall is loaded from that store.
     */
    private void initWindow() {
        DialogUtils.init(this, this.shellRW);
        this.loadFirstInstallFlag();
    }

    private void loadFirstInstallFlag() {
        // A missing entry reads as true, so a fresh install goes to the guide.
        this.isFirstInstall = this.shellRW.getBoolean("customFlagInfo", "firstInstall", true);
    }

    /**
     * On "0000" stores the result's value field; any other error code stores "0".
     */
    private void saveGraphCheckSwitch(ReturnBean bean) {
        if("0000".equals(bean.getErrorCode())) {
            String value = JsonUtils.getJsonValue("value", bean.getResult());
            this.shellRW.putString("userInfo", "graph_check_switch", value);
            return;
        }

        this.shellRW.putString("userInfo", "graph_check_switch", "0");
    }

    /**
     * Unlike onAccountResult, every tag is forwarded here.
     */
    public void onResult(ReturnBean bean, String tag) {
        this.resultHandler.sendBean(bean, tag, "single");
    }

    public void errorCallBack(String command, String errorCode, String message, String tag) {
    }

    /**
     * Routes by request tag, casting the bean to ReturnBean; replies with any other tag are
     * ignored.
     */
    public void errorCode_SUCCESS(BaseBean bean, String tag) {
        if(this.smsSwitchRequestTag.equals(tag)) {
            this.saveGraphCheckSwitch(((ReturnBean)bean));
        }
        else if(this.userInfoRequestTag.equals(tag)) {
            this.saveUserAccount(((ReturnBean)bean));
        }
    }

    /**
     * The parsed account replaces the stored user's account only when a user is saved; with none
     * stored the account is dropped.
     */
    private void saveUserAccount(ReturnBean bean) {
        UserAccountBean account = JsonUtils.fromJson(bean.getResult(), UserAccountBean.class);
        if(this.userUtils.loadUser() != null) {
            UserBean user = this.userUtils.loadUser();
            user.setUserAccountBean(account);
            this.userUtils.saveUser(user);
        }
    }

    public void errorCode_SUCCESS(List<BaseBean> list, String tag) {
    }

    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * Checked on each resume: offline shows the failure dialog, online schedules StartNavigateTask
     * to call goNext after 2000 ms.
     */
    protected void onResume() {
        super.onResume();
        if(!NetworkUtils.isNetworkAvailable(this)) {
            this.showNetworkErrorDialog();
        }
        else {
            new Handler().postDelayed(new StartNavigateTask(this), 2000);
        }
    }

    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable, so back closes the dialog and runs StartCancelListener instead of any
        // button's listener.
        builder.setCancelable(true);
        builder.setMessage("连接失败");
        builder.setTitle("连接失败");
        builder.setPositiveButton("设置", new SettingsClickListener(this));
        builder.setNegativeButton(R.string.Cancel, new CancelClickListener(this));
        builder.setNeutralButton("进入", new EnterClickListener(this));
        builder.setOnCancelListener(new StartCancelListener(this));
        builder.show();
    }

    /**
     * Opens the guide on the first launch and the main screen on later ones, then finishes so the
     * start screen leaves the back stack.
     */
    final void goNext() {
        Intent intent = new Intent();
        if(this.isFirstInstall) {
            // Cleared before the guide opens, so the next launch goes straight to MainActivity.
            this.shellRW.putBoolean("customFlagInfo", "firstInstall", false);
            intent.setClass(this, GuideActivity.class);
        }
        else {
            intent.setClass(this, MainActivity.class);
        }

        this.startActivity(intent);
        this.finish();
    }

    /**
     * Sets addInfo/advertSwichFlag from the ml_androidBuyHallSwitch value: true when some
     * comma-separated entry of the form channel_version matches this build's channel and
     * appVersion, false otherwise. A null bean or a code other than "0000" stores nothing, and a
     * thrown exception leaves the flag as it was.
     */
    private void saveAdvertSwitch(ReturnBean bean) {
        boolean advertSwitch = true;
        if (bean == null) {
            return;
        }

        try {
            if ("0000".equals(bean.getErrorCode())) {
                String switchValue = JsonUtils.getJsonValue("ml_androidBuyHallSwitch", bean.getResult());
                if (!TextUtils.isEmpty(((CharSequence)switchValue))) {
                    String[] entries = switchValue.split(",");
                    if (entries != null && entries.length > 0) {
                        String[] entryArray = entries;
                        int index = 0;
                        while (true) {
                           if(index >= entryArray.length) {
                               break;
                           }
                            String entry = entryArray[index];
                            if(!TextUtils.isEmpty(((CharSequence)entry))) {
                                String parts[] = entry.split("_");
                                // Example: with channel 12 and appVersion v, the value "30_v,12_v"
                                // stores true at its second entry, while "30_v" alone stores
                                // false.
                                if(("" + this.getDefaultChannel()).equals(parts[0]) && AppConstants.appVersion.equals(parts[1])) {
                                    this.shellRW.putBoolean("addInfo", "advertSwichFlag", advertSwitch);
                                    return;
                                }
                                index++;
                            }

                            else {
                                index++;
                            }

                        }

                    }

                }

                // Reached when the value is empty or no entry matched.
                advertSwitch = false;
                this.shellRW.putBoolean("addInfo", "advertSwichFlag", advertSwitch);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDefaultChannel() {
        try {
            // A missing QMC_CHANNEL key yields 0 here; 881 is returned only when the package
            // lookup throws.
            return this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData.getInt("QMC_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 881;
    }

    // 启动版本检查任务
    private class VersionCheckTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return this.fetchAdvertSwitch(((String[]) params));
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onAdvertSwitchResult(((ReturnBean)result));
        }

        @Override
        protected void onPreExecute() {
            // versionChanged stays 1 unless the stored softwareVersion equals appVersion; on a
            // change the new version is saved and advertSwichFlag is reset to true before the
            // fetch runs.
            int versionChanged = 1;
            super.onPreExecute();
            if (StartActivity.this.shellRW.getString("addInfo", "softwareVersion", "")
                    .equals(AppConstants.appVersion)) {
                versionChanged = 0;
            } else {
                StartActivity.this.shellRW.putString("addInfo", "softwareVersion", AppConstants.appVersion);
            }

            if (versionChanged != 0) {
                StartActivity.this.shellRW.putBoolean("addInfo", "advertSwichFlag", true);
            }
        }

        protected ReturnBean fetchAdvertSwitch(String... params) {
            ReturnBean bean = null;
            try {
                bean = JsonUtils.fromJson(StartActivity.this.httpCommonInterface
                        .fetchActivityDetail("ml_androidBuyHallSwitch"), ReturnBean.class);
                // The switch is saved from the background thread as soon as it is fetched;
                // onAdvertSwitchResult does nothing with the bean.
                StartActivity.this.saveAdvertSwitch(bean);
            }

            catch (Exception e) {
                e.printStackTrace();
            }

            return bean;
        }

        protected void onAdvertSwitchResult(ReturnBean bean) {
        }
    }

    /**
     * Fetches pay types in the background and saves the reply through payTypeManger in
     * onPostExecute on the main thread; handleAutoLogin starts it after a restored login.
     */
    private class PayTypeTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return this.fetchPayType(((String[]) params));
        }

        @Override
        protected void onPostExecute(Object result) {
            this.applyPayType(((String) result));
        }

        protected String fetchPayType(String... params) {
            return StartActivity.this.payHttpInterface.requestPayType();
        }

        protected void applyPayType(String payTypes) {
            StartActivity.this.payTypeManger.savePayTypes(payTypes);
        }
    }

    /**
     * Fetches alert messages for the user number in params[0] in the background, then parses and
     * stores them on the main thread; autoLogin starts it.
     */
    class AlertMsgTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return this.fetchAlertMsgs(((String[])params));
        }

        @Override
        protected void onPostExecute(Object result) {
            this.showAlertMsgs(((ReturnBean)result));
        }

        protected ReturnBean fetchAlertMsgs(String... params) {
            ReturnBean bean = null;
            try {
                // A failed request or parse leaves bean null, which showAlertMsgs ignores.
                bean = JsonUtils.fromJson(StartActivity.this.httpCommonInterface.fetchAlertMessages(params[0]), ReturnBean.class);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            return bean;
        }

        protected void showAlertMsgs(ReturnBean bean) {
            super.onPostExecute(bean);
            // Only a "0000" reply with a non-empty result is parsed and stored.
            if(bean != null && "0000".equals(bean.getErrorCode())) {
                String result = bean.getResult();
                if(!TextUtils.isEmpty(result)) {
                    StartActivity.this.parseAlertMsgs(result);
                }
            }
        }
    }

    // 启动自动登录任务
    private class AutoLoginTask extends AsyncTask {


        /**
         * Runs autoLogin off the main thread; its empty result goes to onAutoLoginDone, which does
         * nothing.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return this.doAutoLogin(((String[]) params));
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onAutoLoginDone(((String) result));
        }

        protected String doAutoLogin(String... params) {
            return StartActivity.this.autoLogin();
        }

        protected void onAutoLoginDone(String result) {
        }
    }

}
