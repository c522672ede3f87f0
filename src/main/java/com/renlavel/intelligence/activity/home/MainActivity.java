/*
 * Hosts the app's main tabs in a TabHost inside an activity group. It builds one tab per entry of
 * MainTabHelper.tabTitles, can pick a tab from intent extras, starts the push agent, and asks
 * VersionUpdateService for an update check under task id "versionUpdate". The reply comes in
 * through onResult, which hands it to a ResponseHandler. A success for that task id, seen in
 * errorCode_SUCCESS, is parsed into an UpdateResponse and, when its tag is "0", is handed to
 * UpdateAgent for a silent update. The static tabHost is shared, so initTabs must run before
 * addAllTabs, handleIntentTab and selectTab use it.
 */
package com.renlavel.intelligence.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import callback.VersionCallback;

import storage.CareStore;

import util.DensityUtil;
import util.JsonUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.controller.service.PushMessageService;
import com.renlavel.intelligence.controller.service.VersionUpdateService;
import com.renlavel.intelligence.manager.MainTabHelper;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.shenhe.activity.ShenHeMainActivity;
import com.briderel.update.UpdateAgent;
import com.briderel.update.UpdateResponse;
import com.umeng.message.PushAgent;

import java.util.List;

import roboguice.activity.RoboActivityGroup;

public class MainActivity extends RoboActivityGroup implements ResponseCallback, DataCallback, VersionCallback {
    /**
     * Static so the host can be reached through the class; each onCreate replaces it with the host
     * found in the new layout.
     */
    public static TabHost tabHost = null;
    private TabWidget tabWidget;
    @Inject private VersionUpdateService versionUpdateService;
    /**
     * Built with this activity; onResult forwards every result to it with mode "single".
     */
    private ResponseHandler presenter = new ResponseHandler(this);
    @Inject private CareStore shellRW;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_layout);

        initTabs();
        addAllTabs();
        // Errors from the push library are caught inside, so a failure there never stops onCreate.
        initPushAgent();
        // The tab is chosen only after addAllTabs, because setCurrentTab needs the tabs to exist.
        handleIntentTab(getIntent());

        // The callback is set before checkUpdate so that the reply has a receiver.
        versionUpdateService.setCallback(this);
        versionUpdateService.checkUpdate("versionUpdate");
    }

    private void initPushAgent() {
        try {
            PushAgent.getInstance(this).setPushIntentServiceClass(PushMessageService.class);
            PushAgent.getInstance(this).onAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent can switch tabs the same way the first one
        // did.
        handleIntentTab(intent);
    }

    private void handleIntentTab(Intent intent) {
        try {
            // A tab index is honoured only if one of these two flags is true. A missing index
            // means 0, and an index outside 0..2 is ignored; for example, mainTabIndex 3 keeps the
            // current tab.
            boolean isHtmlJump = intent.getBooleanExtra("isTurnByHtml", false);
            boolean isAppJump = intent.getBooleanExtra("isAppInternalTurn", false);
            if (isHtmlJump || isAppJump) {
                int tabIndex = intent.getIntExtra("mainTabIndex", 0);
                if (tabIndex >= 0 && tabIndex <= 2) {
                    tabHost.setCurrentTab(tabIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabs() {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        try {
            tabWidget = (TabWidget) findViewById(android.R.id.tabs);
            // The cast below assumes the widget sits in a RelativeLayout; any failure is caught and
            // leaves the layout height unchanged.
            tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabWidget.getLayoutParams();
            // Example: a screen 1440 or more pixels wide gets a 50 dp bar converted to pixels;
            // narrower screens keep the height from the layout.
            if (DensityUtil.getScreenWidth(this) >= 1440) {
                layoutParams.height = DensityUtil.dipToPx(50.0F, this);
            }
            tabWidget.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tab contents are Intents, which TabHost can only start after setup with a
        // LocalActivityManager.
        tabHost.setup(getLocalActivityManager());
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    private void addAllTabs() {
        // Each index is passed to MainTabHelper for the tab's tag, indicator view and content
        // intent, so the tab order follows tabTitles.
        for (int i = 0; i < MainTabHelper.tabTitles.length; i++) {
            addTab(i);
        }
    }

    private void addTab(int index) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(MainTabHelper.getTabTag(index))
                .setIndicator(MainTabHelper.createTabView(this, index))
                .setContent(MainTabHelper.getTabIntent(this, index));
        tabHost.getTabWidget();
        tabHost.getChildCount();
        tabHost.addTab(tabSpec);
    }

    private void checkVersionUpdate(BaseBean bean) {
        try {
            // The bean must be a ReturnBean. A failed cast or a failed parse is caught and simply
            // skips the update.
            UpdateResponse updateResponse = JsonUtils.parseObject(((ReturnBean) bean).getResult(), UpdateResponse.class);
            // Comparing "0".equals(...) also covers a null tag, which means no update.
            if (updateResponse != null && "0".equals(updateResponse.getTag())) {
                UpdateAgent.setUpdateResponse(updateResponse);
                UpdateAgent.silentUpdate(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(ReturnBean returnBean, String taskId) {
        presenter.sendBean(returnBean, taskId, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String taskId) {
        // Only the version check's task id is handled; any other success is ignored.
        if ("versionUpdate".equals(taskId)) {
            checkVersionUpdate(bean);
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> list, String taskId) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String taskId) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String taskId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps the service from calling back into an activity that has been destroyed.
        versionUpdateService.detach(this);
    }

    /**
     * Unlike handleIntentTab, this applies no range check to the index.
     */
    public void selectTab(int index) {
        tabHost.setCurrentTab(index);
    }

    private void showShenHeIfAdvertEnabled() {
        try {
            // The flag is read from group "addInfo"; if it was never stored, the default true
            // applies. In that case ShenHeMainActivity starts with request code 10001 and this
            // activity finishes.
            if (shellRW.getBoolean("addInfo", "advertSwichFlag", true)) {
                startActivityForResult(new Intent(this, ShenHeMainActivity.class), 10001);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from request 10001 finishes this activity only when it returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            finish();
        }
    }
}
