/*
 * Runs the home tab, a pull-to-refresh scroll view holding an ad flipper, a rolling market strip,
 * expert and data recommendation blocks and a bottom information block. Each request carries a
 * string task id kept in a field. Service replies arrive through the various result callbacks,
 * which forward them to a ResponseHandler, and successes are sorted by task id in
 * errorCode_SUCCESS. Failures go through errorCallBack: a market failure is sent as
 * MSG_MARKET_SCROLL to a TabIndexHandler, while other non-ad failures go to ErrorHandler. Services
 * are attached at creation, most requests are repeated on every resume, and the services are
 * detached on destroy. The last expert recommendation JSON is cached and shown again when the
 * views are first set up.
 */
package com.renlavel.intelligence.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import callback.InfoCallback;
import callback.LiveCallback;
import callback.ListCallback;
import callback.ProfileCallback;
import callback.RankCallback;

import storage.CareStore;

import util.DensityUtil;
import util.DialogUtils;
import util.ExpertHelper;
import util.JsonUtils;
import util.Logger;
import util.NetworkUtils;
import util.StatisticsUtils;

import butterknife.BindView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.component.PopWindowUtil;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.homepage.HomeAdFlipperLayout;
import com.renlavel.intelligence.component.homepage.HomeBottomLayout;
import com.renlavel.intelligence.component.homepage.HomeExpertRecommendLayout;
import com.renlavel.intelligence.component.homepage.HomeIntelligentRecommendLayout;
import com.renlavel.intelligence.component.homepage.HomeNestedScrollView;
import com.renlavel.intelligence.component.homepage.HomeTopFunctionLayout;
import com.renlavel.intelligence.component.homepage.HomeTopTitle;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.contansts.FormatSettingManager;
import com.renlavel.intelligence.controller.service.InfoHttpService;
import com.renlavel.intelligence.controller.service.LiveService;
import com.renlavel.intelligence.controller.service.ListService;
import com.renlavel.intelligence.controller.service.ProfileService;
import com.renlavel.intelligence.controller.service.QmcSystemService;
import com.renlavel.intelligence.controller.service.RankService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.FlipperImgBean;
import com.renlavel.intelligence.model.IndexInfoBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.home.HomeExpertRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class TabIndexActivity extends QmBaseFragmentActivity implements ResponseCallback, DataCallback, LiveCallback, ListCallback, ProfileCallback, RankCallback, InfoCallback {
    /**
     * The message code sent to handler when the market request fails.
     */
    static final int MSG_MARKET_SCROLL = 1001;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @BindView(R.id.homeMidLayout)
    HomeTopFunctionLayout homeTopFunctionLayout;
    @BindView(R.id.homeAdFlipperLayout)
    HomeAdFlipperLayout homeAdFlipperLayout;
    @BindView(R.id.homeNestedScrollView)
    HomeNestedScrollView homeNestedScrollView;
    @BindView(R.id.homeTopTitle)
    HomeTopTitle homeTopTitle;
    @BindView(R.id.homeExportRecommendLayout)
    HomeExpertRecommendLayout homeExportRecommendLayout;
    @BindView(R.id.homeIntelligentRecommendLayout)
    HomeIntelligentRecommendLayout homeIntelligentRecommendLayout;
    @BindView(R.id.homeBottomLayout)
    HomeBottomLayout homeBottomLayout;
    @Inject private ExpertHelper publicMethod;
    @Inject private PopWindowUtil qmPopWindowUtil;
    @Inject private LiveService adMarketingService;
    @Inject private InfoHttpService matchLiveService;
    @Inject private ListService homeRecommendService;
    @Inject private RankService marketingService;
    @Inject private ProfileService informationService;
    /**
     * Stores the expert recommendation JSON in group "userSwitchRw" under key "exportResult".
     */
    @Inject private CareStore sharedPreferences;
    @Inject private CareStore shellRW;
    @Inject private FormatSettingManager formatSettingManager;
    private ProgressDialog progressDialog;
    @Inject private ErrorHandler qmcErrorHandler;
    @Inject private QmcSystemService qmcSystemService;
    private ResponseHandler presenter = new ResponseHandler(this);
    /**
     * These task ids are compared with equals in every callback, so each one must stay distinct
     * for replies to reach the right block.
     */
    private String flipperRequestCode = "flipperImgReq";
    private String indexInfoRequestCode = "indexInfoReq";
    /**
     * Stays false until the first window focus change; after that, onResume shows the popup.
     */
    private boolean popupShown = false;
    private String marketScrollRequestCode = "marketScrollRequestCode";
    private String exportRecommendRequestCode = "exportRecommendRequestCode";
    private String dataRecommendRequestCode = "dataRecommendRequestCode";
    private long lastBackPressTime;
    private Handler handler = new TabIndexHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Services are attached and requests sent right after super.onCreate, once per creation.
        registerListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mian_index_layout;
    }

    @Override
    protected void initViews() {
        setupTopViews();
        setupRefreshLayout();
        // The cached JSON from the last successful expert reply is shown before any network reply;
        // the empty default shows nothing.
        String cachedExports = sharedPreferences.getValue("userSwitchRw", "exportResult", "");
        if (!TextUtils.isEmpty(cachedExports)) {
            handleExportRecommend(cachedExports);
        }
    }

    private void registerListeners() {
        // Each service gets its callback and attachment before any request is sent, so no reply
        // can arrive without a receiver.
        adMarketingService.setCallback(this);
        adMarketingService.attach(this);
        matchLiveService.setCallback(this);
        matchLiveService.attach(this);
        informationService.setCallback(this);
        informationService.attach(this);
        homeRecommendService.setCallback(this);
        homeRecommendService.attach(this);

        // When offline, only the toast is shown and none of the four requests go out here;
        // onResume still sends its own requests.
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.show(this, "网络断开链接");
        } else {
            requestFlipperAds();
            requestIndexInfo();
            requestMarketingData();
            requestRecommendData();
        }
    }

    final void requestRecommendData() {
        homeRecommendService.loadExpertRecommend(exportRecommendRequestCode);
        homeRecommendService.loadDataRecommend(dataRecommendRequestCode);
    }

    final void requestMarketingData() {
        try {
            // Callback and attachment are set again on each call, so this package-visible method
            // works whenever it is called. "24" is passed unchanged to loadRank.
            marketingService.setCallback(this);
            marketingService.attach(this);
            marketingService.loadRank(marketScrollRequestCode, "24");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void requestFlipperAds() {
        adMarketingService.loadLive(flipperRequestCode, "resourceAdvert");
    }

    final void requestIndexInfo() {
        informationService.loadProfile(indexInfoRequestCode);
    }

    private void setupTopViews() {
        homeTopFunctionLayout.setTopForthIconData(formatSettingManager);
        homeNestedScrollView.setHomeTopTitle(homeTopTitle);
        homeNestedScrollView.setOnScrollChangeListener(new TabIndexScrollListener(this));
    }

    private void setupRefreshLayout() {
        smoothRefreshLayout.setDisableRefresh(false);
        smoothRefreshLayout.setDisableLoadMore(true);
        smoothRefreshLayout.setEnableOverScroll(false);
        smoothRefreshLayout.setEnableKeepRefreshView(true);

        QmcRefreshHeader refreshHeader = new QmcRefreshHeader(this);
        int padding = DensityUtil.dipToPx(4.0F, this);
        refreshHeader.setPadding(0, padding, 0, padding);
        smoothRefreshLayout.setHeaderView(refreshHeader);
        smoothRefreshLayout.setDisableWhenAnotherDirectionMove(true);

        smoothRefreshLayout.setOnRefreshListener(new TabIndexRefreshListener(this));
    }

    @Override
    public void onResult(ReturnBean returnBean, String taskId) {
        // Only the ad reply is forwarded here; the other replies come through onIndexResult,
        // onMarketingResult, onExportResult and onScrollResult.
        if (flipperRequestCode.equals(taskId)) {
            presenter.sendBean(returnBean, taskId, "single");
        }
    }

    @Override
    public void errorCallBack(String command, String errorCode, String errorText, String taskId) {
        Logger.print("Error =", errorText);
        // A failed market request only posts MSG_MARKET_SCROLL. A failed ad request is dropped
        // after logging. Every other failure is handed to ErrorHandler along with the dialog, this
        // context and this callback.
        if (marketScrollRequestCode.equals(taskId)) {
            Message message = handler.obtainMessage();
            message.what = MSG_MARKET_SCROLL;
            message.sendToTarget();
        } else if (!flipperRequestCode.equals(taskId)) {
            qmcErrorHandler.setProgressDialog(progressDialog);
            qmcErrorHandler.setContext(this);
            qmcErrorHandler.setCallback(this);
            qmcErrorHandler.sendResult(command, errorCode, errorText, taskId);
        }
    }

    /**
     * The flag is passed to setRollingVisible; true is passed once market data arrives, false by
     * TabIndexHandler when it fails.
     */
    void setTopFunctionVisible(boolean visible) {
        homeTopFunctionLayout.setRollingVisible(visible);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> list, String taskId) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String errorText, String taskId) {
        try {
            // Only the two recommendation ids hide their block; other failures reaching here
            // change nothing.
            if (dataRecommendRequestCode.equals(taskId)) {
                homeIntelligentRecommendLayout.setVisibility(View.GONE);
            } else if (exportRecommendRequestCode.equals(taskId)) {
                homeExportRecommendLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String taskId) {
        try {
            // Every branch except the market one casts to ReturnBean. A failed cast or parse is
            // caught, and the progress dialog is dismissed.
            if (flipperRequestCode.equals(taskId)) {
                handleFlipperAds((ReturnBean) bean);
            } else if (indexInfoRequestCode.equals(taskId)) {
                handleIndexInfo((ReturnBean) bean);
            } else if (marketScrollRequestCode.equals(taskId)) {
                // The strip is made visible before its data is set.
                setTopFunctionVisible(true);
                homeTopFunctionLayout.setScrollData(bean, publicMethod);
            } else if (dataRecommendRequestCode.equals(taskId)) {
                handleDataRecommend((ReturnBean) bean);
            } else if (exportRecommendRequestCode.equals(taskId)) {
                ReturnBean returnBean = (ReturnBean) bean;
                String jsonBody = returnBean.getResult();
                // The raw result is cached only once it has been parsed and shown, so that initViews
                // can show it on the next start.
                handleExportRecommend(jsonBody);
                sharedPreferences.putValue("userSwitchRw", "exportResult", jsonBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismiss(progressDialog);
        }
    }

    private void handleIndexInfo(ReturnBean returnBean) {
        IndexInfoBean indexInfoBean = JsonUtils.parseObject(returnBean.getResult(), IndexInfoBean.class);
        homeBottomLayout.setIndexInformation(indexInfoBean);
    }

    private void handleExportRecommend(String json) {
        // Both lists come from the same JSON: "starList" for experts and "list" for recommendation
        // items. The block is hidden when both are null or empty; a missing list counts as empty.
        List<HomeExpertBean> experts = JsonUtils.parseList(json, HomeExpertBean.class, "starList");
        List<HomeExpertRecommendBean> recommendItems = JsonUtils.parseList(json, HomeExpertRecommendBean.class, "list");
        // Example: {"starList":[],"list":null} hides the block. {"starList":[x]} shows it, with
        // null passed as the recommend data.
        if (experts == null && recommendItems == null) {
            homeExportRecommendLayout.setVisibility(View.GONE);
        } else if ((experts == null || experts.size() == 0) && (recommendItems == null || recommendItems.size() == 0)) {
            homeExportRecommendLayout.setVisibility(View.GONE);
        } else {
            homeExportRecommendLayout.setExpertHelper(publicMethod);
            homeExportRecommendLayout.setExportData(experts);
            homeExportRecommendLayout.setRecommendData(recommendItems);
            homeExportRecommendLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleDataRecommend(ReturnBean returnBean) {
        List<HomeDataRecommendBean> dataItems = new ArrayList<>();
        // All three regions are read from the same result. The list always holds exactly three
        // entries, eu, us and asia in that order, whatever each parse returns.
        HomeDataRecommendBean euRecommend = JsonUtils.parseObjectByKey("eu", returnBean.getResult(), HomeDataRecommendBean.class);
        HomeDataRecommendBean usRecommend = JsonUtils.parseObjectByKey("us", returnBean.getResult(), HomeDataRecommendBean.class);
        HomeDataRecommendBean asiaRecommend = JsonUtils.parseObjectByKey("asia", returnBean.getResult(), HomeDataRecommendBean.class);
        dataItems.add(euRecommend);
        dataItems.add(usRecommend);
        dataItems.add(asiaRecommend);
        if (dataItems != null) {
            homeIntelligentRecommendLayout.setChannelData(dataItems);
            homeIntelligentRecommendLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleFlipperAds(ReturnBean returnBean) {
        // The whole result is parsed as a JSON array of flipper images and handed to the flipper
        // layout as is.
        List<FlipperImgBean> flipperImgBeans = JsonUtils.parseArray(returnBean.getResult(), FlipperImgBean.class);
        homeAdFlipperLayout.setDataList(flipperImgBeans);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        try {
            // a second back press within three seconds exits the app
            if (lastBackPressTime + 3000L > System.currentTimeMillis()) {
                qmActivityManager.exitApp(getApplicationContext());
                super.onBackPressed();
            } else {
                try {
                    // An open "buyHall" popup takes the press: it is closed with no tip and no
                    // timestamp. An exception from the popup check falls through to the tip.
                    if (qmPopWindowUtil.isPopupShowing()) {
                        qmPopWindowUtil.dismissPopup("buyHall");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastHelper.show(this, R.string.exit_app_tip);
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataResult(ReturnBean returnBean, String taskId) {
    }

    @Override
    public void onIndexResult(ReturnBean returnBean, String taskId) {
        if (indexInfoRequestCode.equals(taskId)) {
            presenter.sendBean(returnBean, taskId, "single");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each service attached in registerListeners is detached here, so none calls back into a
        // destroyed activity.
        matchLiveService.detach(this);
        matchLiveService.release();
        adMarketingService.detach(this);
        adMarketingService.release();
        informationService.detach(this);
        informationService.release();
        homeRecommendService.detach(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is shown on the first focus change only. Later focus changes just keep
        // popupShown set to true.
        if (!popupShown) {
            showHallPopup();
        }
        popupShown = true;
    }

    private void showHallPopup() {
        try {
            qmPopWindowUtil.showPopup(this, container, "buyHall");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes before any focus change, so it shows nothing, and the focus
        // change shows the popup; later resumes show it here.
        if (popupShown) {
            showHallPopup();
        }
        // Ads, index info and recommendations are refreshed on every resume; market data is not
        // requested here.
        requestFlipperAds();
        requestIndexInfo();
        requestRecommendData();
        // The strip rolls only between onResume and onPause, and the "sypd" page statistics are
        // started and ended in the same pair.
        homeTopFunctionLayout.setRolling(true);
        StatisticsUtils.onPageStart(this, "sypd");
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeTopFunctionLayout.setRolling(false);
        StatisticsUtils.onPageEnd(this, "sypd");
    }

    @Override
    public void onMarketingResult(ReturnBean returnBean, String taskId) {
        if (marketScrollRequestCode.equals(taskId)) {
            presenter.sendBean(returnBean, taskId, "single");
        }
    }

    @Override
    public void onExportResult(ReturnBean returnBean, String taskId) {
        // Unlike the other result callbacks, this one and onScrollResult forward every task id
        // without checking it.
        presenter.sendBean(returnBean, taskId, "single");
    }

    @Override
    public void onScrollResult(ReturnBean returnBean, String taskId) {
        presenter.sendBean(returnBean, taskId, "single");
    }
}
