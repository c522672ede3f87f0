/*
 * Runs a football match-analysis screen with six tabs (indices 0 to 5), a collapsing header and a
 * pull-to-refresh layout. Each data request goes to the injected service under a string tag.
 * Successful replies are handed to mHandler, and errors are matched back to a view by that same
 * tag. The page listener and pull-to-refresh both branch on currentTab, Isfirst and the paging
 * fields. A countdown tick under countTimeRequestNo re-arms a 60-unit countdown and requests live
 * scores again. onCreate registers listeners before building the header, and onDestroy unregisters
 * them and releases the data service.
 */
package com.renlavel.intelligence.activity.analysis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.DataCallback;

import listener.AnalysisDataListener;
import listener.LiveDataListener;
import listener.ZqRequestListener;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import bi.RefreshItem;

import storage.CareStore;

import util.DensityUtil;
import util.DialogUtils;
import util.ExpertHelper;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.analysis.AnalysisAgainstContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisInfoLayout;
import com.renlavel.intelligence.component.analysis.AnalysisMatchContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisOddsContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisRecommendPlanLayout;
import com.renlavel.intelligence.component.analysis.AnalysisWebLiveLayout;
import com.renlavel.intelligence.component.analysis.AroundPlayerPopWindow;
import com.renlavel.intelligence.component.analysis.MoveHelper;
import com.renlavel.intelligence.component.CommonPopWindow;
import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.BaseService;
import com.renlavel.intelligence.controller.service.CountdownService;
import com.renlavel.intelligence.manager.ActivityStackManager;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.analysis.AgainstDataBean;
import com.renlavel.intelligence.model.analysis.Player;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * Function:足球分析页面的父类
 */
public class ZqAnalysisBaseActivity extends QmBaseActivity implements View.OnClickListener,
        ResponseCallback, DataCallback, LiveDataListener, AnalysisDataListener, ZqRequestListener {
    /**
     * 网络请求消息机制
     */
    protected ResponseHandler mHandler = new ResponseHandler(this);
    /**
     * Set up again inside errorCallBack before each use, with the current progress dialog, this
     * activity as callback and this activity as context.
     */
    @Inject
    protected ErrorHandler qmcErrorHandler;
    @Inject
    protected ExpertHelper publicMethod;
    /**
     * 活动栈管理
     */
    @Inject
    protected ActivityStackManager qmcActivityManager;
    /**
     * 用户工具类
     */
    @Inject
    protected UserSessionManager userUtils;
    /**
     * 本地存储
     */
    @Inject
    protected CareStore sharedPreferences;
    /**
     * back() closes this popup, if it is showing, before it will finish the activity.
     */
    @Inject
    protected CommonPopWindow commonPopWindow;
    /**
     * 服务层 比分直播
     */
    protected CountdownService jcAnalysisLiveService = new CountdownService();
    /**
     * 当前上下文
     */
    protected Context mContext = this;
    /**
     * 滑动控件
     */
    protected SlidingView mSlidingView = new SlidingView(this);
    protected boolean isTimerStart = false;
    protected String linkUrl = "";
    /**
     * 是否第一次点击
     */
    protected boolean[] Isfirst = {true, true, true, true, true, true, true};

    /**
     * Key for this screen's countdown; onUpdateDownCountTime ignores ticks under any other key,
     * and onDestroy stops the countdown by this key.
     */
    protected String countTimeRequestNo = "ScoreLiveListRequest";
    /**
     * 分析页数据
     */
    protected String homeTeamId = "";
    protected String guestTeamId = "";
    protected String homeName = "";
    protected String guestName = "";
    protected String event = "";
    protected String lottId = "";
    protected String radarId = "";
    protected String eventKey = "";
    /**
     * Recommend-plan paging: a refresh on tab 1 resets this to 1, and loadMorePlan raises it only
     * while it is below totalIndex.
     */
    protected int pageIndex = 1;
    protected int totalIndex = 1;
    /**
     * Guards loadMorePlan so a second load-more call is ignored while this flag is set.
     */
    protected boolean isAddMore = false;
    /**
     * Visible tab index, set by the page listener; it picks which requests a refresh sends and
     * whether load-more may be enabled.
     */
    protected int currentTab = 0;
    /**
     * While non-null, requestAgansitData(true, ...) skips the header request; requestTeamInfoData
     * reads its league name.
     */
    protected AgainstDataBean againstDataBean;
    /**
     * Combined with the app bar offset to decide whether pull-to-refresh is allowed.
     */
    protected boolean isCanRefresh = true;

    /**
     * Read from the intent and true when the extra is absent; when true, requestAgainstData always
     * sends a cache flag of false.
     */
    protected boolean isFromLottery;
    /**
     * 默认显示的页，默认1
     */
    protected int defaultIndex = 1;
    /**
     * Built with no looper argument while the activity is being constructed, so messages run on
     * that thread's looper. Each message disables the live service, restarts a 60-unit countdown
     * under the same key and requests live scores, which makes the refresh repeat. Exceptions are
     * printed and not rethrown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                jcAnalysisLiveService.setEnabled(false);
                jcAnalysisLiveService.startCountdown(60L, countTimeRequestNo);
                requestScoreLiveData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 对阵头部 布局
     */
    @InjectView(R.id.parentLayout)
    protected FrameLayout parentLayout;

    /**
     * 分析内容布局
     */
    @InjectView(R.id.analysisContentLayout)
    protected LinearLayout analysisContentLayout;
    /**
     * 返回按钮
     */
    @InjectView(R.id.backFinishBtn)
    protected Button backFinishBtn;

    /**
     * 滚动标题
     */
    @InjectView(R.id.analysis_title)
    protected TextView analysisTitle;
    /**
     * 顶部总布局
     */
    @InjectView(R.id.topView)
    protected RelativeLayout topView;
    /**
     * 比赛时间的文本布局
     */
    @InjectView(R.id.game_time)
    protected TextView gameTime;
    /**
     * home队名称的文本布局
     */
    @InjectView(R.id.home_team_name)
    protected TextView homeTeam;
    /**
     * home队的图标布局
     */
    @InjectView(R.id.hometeam_icon)
    protected ImageView homeTeamIcon;
    /**
     * home队的排名
     */
    @InjectView(R.id.home_team_ranking)
    protected TextView homeRanking;
    /**
     * 客队名称的文本布局
     */
    @InjectView(R.id.guest_team_name)
    protected TextView guestTeam;
    /**
     * 客队图标布局
     */
    @InjectView(R.id.guest_team_icon)
    protected ImageView guestTeamIcon;
    /**
     * 客队的排名
     */
    @InjectView(R.id.guest_team_ranking)
    protected TextView guestRanking;
    /**
     * 对手的文本布局
     */
    @InjectView(R.id.tv_vs)
    protected TextView vsText;
    /**
     * 赛事组的文本布局
     */
    @InjectView(R.id.game_group)
    protected TextView gameGroup;
    /**
     * 综合分析布局
     */
    protected AnalysisInfoLayout analysisInfoLayout;
    /**
     * 对阵分析布局
     */
    protected AnalysisAgainstContentLayout analysisAgainstContentLayout;
    /**
     * 即时比分布局
     */
    protected AnalysisWebLiveLayout analysisWebLiveLayout;
    /**
     * 赔率分析布局
     */
    protected AnalysisOddsContentLayout analysisOddsContentLayout;
    /**
     * 即时分析布局
     */
    protected AnalysisMatchContentLayout analysisMatchContentLayout;
    /**
     * 推荐分析布局
     */
    protected AnalysisRecommendPlanLayout analysisRecommendPlanLayout;

    // 球员信息弹窗
    protected AroundPlayerPopWindow aroundViewPopWindow;
    // 进度框
    protected ProgressDialog mProgressDialog;
    // 布局
    protected LayoutInflater layoutInflater;

    protected SmoothRefreshLayout mRefreshLayout;
    private AppBarLayout appBarLayout;
    protected MoveHelper moveHelper;
    View moveHeader;

    /**
     * Takes every data request. The tag given with a request ("againstDataRequest",
     * "matchDataRequest" and so on) comes back in the error callbacks, where setNoDataView matches
     * on it.
     */
    @Inject
    private BaseService zqAnalysisDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered first so that replies and countdown ticks reach this activity. Any
            // exception in this setup is printed and swallowed, which skips the later steps
            // without closing the activity.
            addServiceListener();
            layoutInflater = LayoutInflater.from(this);
            getIntentValue();
            initTopLayout();
            qmcActivityManager.addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.analysis_zq_base_layout;
    }

    /**
     * A pull from the top (isRefresh true) reloads the current tab through analysisDataRequest,
     * and a pull from the bottom pages recommend plans through loadMorePlan.
     */
    private void initTopLayout() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        moveHeader = findViewById(R.id.move_header);
        mRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setEnableKeepRefreshView(true);
        QmcRefreshHeader refreshHeader = new QmcRefreshHeader(this);
        // Adds 5dp of padding above and below the header, converted to pixels.
        refreshHeader.setPadding(0, DensityUtil.dip2px(5f, this), 0, DensityUtil.dip2px(5f, this));
        mRefreshLayout.setHeaderView(refreshHeader);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableWhenAnotherDirectionMove(true);
        QmcRefreshFooter footView = new QmcRefreshFooter(this);
        mRefreshLayout.setFooterView(footView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayoutListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    analysisDataRequest();
                } else {
                    loadMorePlan();
                }
            }
        });

        // Read once here; the UI-position listener always offsets moveHeader from this saved
        // starting Y.
        final float moveHeaderStartY = moveHeader.getY();
        moveHelper = MoveHelper.create(this, moveHeader, mContext.getResources().getDimensionPixelOffset(R.dimen.scroll_header_height));
        // Header scroll range in pixels. The title alpha is 1 minus |offset|/distance: with
        // distance 200 and offset -50 the alpha is 0.75, and at -200 it reaches 0.
        final int distance = mContext.getResources().getDimensionPixelOffset(R.dimen.scroll_header_height);
        // A one-element array, because the final local can't be reassigned. It lets the offset
        // listener share the latest app bar offset with the UI-position listener.
        final int[] mOffSet = new int[1];
        // 根据头部的偏移量处理标题的显示与刷新状态
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mOffSet[0] = verticalOffset;
                float ratio = (float) Math.abs(verticalOffset) / (float) distance;
                analysisTitle.setAlpha(1 - ratio);
                moveHelper.updateOffset(verticalOffset);
                // Load-more (the footer) is on only on the plan tab with the header fully collapsed.
                if (distance == -verticalOffset && currentTab == 1) {
                    mRefreshLayout.setDisableLoadMore(false);
                } else {
                    mRefreshLayout.setDisableLoadMore(true);
                }

                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0 or
                // more) and isCanRefresh is true.
                if (verticalOffset >= 0 && isCanRefresh) {
                    mRefreshLayout.setDisableRefresh(false);
                } else {
                    mRefreshLayout.setDisableRefresh(true);
                }
            }
        });
        mRefreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            @Override
            public void onChanged(byte status, RefreshItem mLast) {
                // With the header fully collapsed, refresh drags leave moveHeader where it is;
                // otherwise it follows the refresh item's offset.
                if (distance == -mOffSet[0]) {
                    return;
                }
                moveHeader.setY(moveHeaderStartY + mLast.getOffset());
            }
        });
    }

    /**
     * Reloads what the current tab shows. Tab 0 calls refreshComplete at once instead of waiting
     * for a reply. Tab 1 restarts paging at page 1. Tab 2 always re-requests against data, while
     * the other tabs do so only when againstDataBean is null. An index outside 0 to 5 does
     * nothing.
     */
    final void analysisDataRequest() {
        switch (currentTab) {
            case 0:
                requestScoreLiveData();
                requestAgansitData(true, true);
                analysisWebLiveLayout.reLoadUrl();
                mRefreshLayout.refreshComplete();

                break;

            case 1:
                pageIndex = 1;
                isAddMore = false;
                requestRecommendData();
                requestAgansitData(true, true);

                break;

            case 2:
                requestAgansitData(false, true);

                break;

            case 3:
                requestMatchData(true);
                requestAgansitData(true, true);

                break;

            case 4:
                requestOddsData(true);
                requestAgansitData(true, true);

                break;

            case 5:
                requestTeamInfoData();
                requestAgansitData(true, true);

                break;
        }
    }

    /**
     * With pageIndex 2 and totalIndex 3, this moves to page 3 and requests it. With pageIndex 3
     * and totalIndex 3, it clears the flag, stops the footer and shows the last-page toast.
     */
    final void loadMorePlan() {
        if (!isAddMore) {
            isAddMore = true;
            if (pageIndex < totalIndex) {
                pageIndex++;
                requestRecommendData();
            } else {
                isAddMore = false;
                mRefreshLayout.refreshComplete();
                ToastHelper.showToast(mContext, "已至尾页");
            }
        }
    }

    /**
     * Requests against data. The isCache argument is passed through unless the screen was opened
     * with isFromLottery, in which case false is sent.
     */
    protected void requestAgainstData(boolean isCache) {
        // The caller's dialog is replaced, not left behind, so the reply closes the only one.
        DialogUtils.dismissDialog(mProgressDialog);
        mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
        if (isFromLottery) {
            zqAnalysisDataService.getAgainstData("againstDataRequest", lottId, event, false);
        } else {
            zqAnalysisDataService.getAgainstData("againstDataRequest", lottId, event, isCache);
        }
    }

    private void addServiceListener() {
        zqAnalysisDataService.addZqRequestListener(this);
        zqAnalysisDataService.addDataCallback(this);
        jcAnalysisLiveService.addLiveDataListener(this);
        // The live service starts disabled; the handler message disables it again each time before
        // it re-arms the countdown.
        jcAnalysisLiveService.setEnabled(false);
    }

    /**
     * 读取Intent传入的参数
     */
    protected void getIntentValue() {
        event = getIntent().getStringExtra("event");
        lottId = getIntent().getStringExtra("lottId");
        radarId = getIntent().getStringExtra("radarId");
        // Which tab to show first, 1 when the extra is absent.
        defaultIndex = getIntent().getIntExtra("defaultIndex", 1);
        homeName = getIntent().getStringExtra("homeName");
        guestName = getIntent().getStringExtra("guestName");
        // Built by string concatenation, so a missing extra appears as "null": lottId "A" with no
        // event gives "A,null".
        eventKey = lottId + "," + event;
        isFromLottery = getIntent().getBooleanExtra("isFromLottery", true);
    }

    /**
     * currentTab is set before the switch, so the request helpers and Isfirst lookups below see
     * the new tab. Each case loads its tab's data under a progress dialog while Isfirst holds true
     * for that index, scrolls other tabs' layouts back to the top and records a tracking event.
     */
    protected void addSlideViewListener() {
        mSlidingView.setPageChangeListener(new SlidingView.PageChangeListener() {
            @Override
            public void SlidingViewPageChange(int index) {
                currentTab = index;
                switch (index) {
                    case 0:
                        initLiaoLiveWeb();
                        requestAgansitData(true, true);

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxzb");
                        break;

                    case 1:
                        if (Isfirst[currentTab]) {
                            requestRecommendData();
                        }

                        analysisAgainstContentLayout.scrollToTop();
                        analysisMatchContentLayout.scrollToTop();
                        requestAgansitData(true, true);

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxtj");
                        break;

                    case 2:
                        if (Isfirst[currentTab]) {
                            DialogUtils.dismissDialog(mProgressDialog);
                            mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                            // Passes the Isfirst value as the cache flag, so this first-time
                            // request asks for cache (true).
                            requestAgainstData(Isfirst[currentTab]);
                        }

                        analysisMatchContentLayout.scrollToTop();
                        analysisOddsContentLayout.scrollToTop();

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxdz");
                        break;

                    case 3:
                        if (Isfirst[currentTab]) {
                            DialogUtils.dismissDialog(mProgressDialog);
                            mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                            requestMatchData(Isfirst[currentTab]);
                        }

                        analysisAgainstContentLayout.scrollToTop();
                        analysisOddsContentLayout.scrollToTop();
                        requestAgansitData(true, true);

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxss");
                        break;

                    case 4:
                        if (Isfirst[currentTab]) {
                            DialogUtils.dismissDialog(mProgressDialog);
                            mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                            requestOddsData(Isfirst[currentTab]);
                        }

                        analysisAgainstContentLayout.scrollToTop();
                        analysisMatchContentLayout.scrollToTop();
                        requestAgansitData(true, true);

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxpl");
                        break;

                    case 5:
                        if (Isfirst[currentTab]) {
                            DialogUtils.dismissDialog(mProgressDialog);
                            mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                            requestTeamInfoData();
                        }
                        analysisAgainstContentLayout.scrollToTop();
                        analysisMatchContentLayout.scrollToTop();
                        analysisOddsContentLayout.scrollToTop();
                        requestAgansitData(true, true);

                        StatisticsUtils.trackEvent(ZqAnalysisBaseActivity.this, "ssfxqb");
                        break;
                }
            }
        });
    }

    /**
     * 初始化即时比分页面
     */
    protected void initLiaoLiveWeb() {
        if (Isfirst[currentTab]) {
            DialogUtils.dismissDialog(mProgressDialog);
            mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
            requestScoreLiveData();
        }

        analysisWebLiveLayout.setEventKey(lottId, event, radarId, isFromLottery);

        analysisWebLiveLayout.showWebLive();

        analysisAgainstContentLayout.scrollToTop();
        analysisMatchContentLayout.scrollToTop();
        analysisOddsContentLayout.scrollToTop();
        requestAgansitData(true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backFinishBtn:
                back();
                break;
        }
    }

    /**
     * Each back press closes at most one thing: the player popup first, then the common popup, and
     * only when neither is showing does it finish the activity.
     */
    protected void back() {
        if (aroundViewPopWindow != null && aroundViewPopWindow.isShowing()) {
            aroundViewPopWindow.dismiss();
        } else if (commonPopWindow != null && commonPopWindow.isShowing()) {
            commonPopWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses are routed to back(). The method never calls super and always returns
        // false, whatever the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * 判断是否请求头部数据
     *
     * @param changeHeader 是否请求头部
     */
    protected void requestAgansitData(boolean changeHeader, boolean refresh) {
        if (changeHeader) {
            if (againstDataBean == null) {
                zqAnalysisDataService.getAgainstData("againstDataRequest", lottId, event, refresh);
            }
        } else {
            zqAnalysisDataService.getAgainstData("againstDataRequest", lottId, event, refresh);
        }
    }

    /**
     * 请求即时比分数据
     */
    protected void requestScoreLiveData() {
        // Its tag is "liveDataRequest", which setNoDataView accepts without changing any view.
        zqAnalysisDataService.getLiveData("liveDataRequest", lottId, event);
    }

    /**
     * 获取即时分析数据
     *
     * @param isCache 是否启用缓存
     */
    protected void requestMatchData(boolean isCache) {
        zqAnalysisDataService.getMatchData("matchDataRequest", lottId, event, isCache);
    }

    /**
     * 获取赔率分析数据
     *
     * @param isCache 是否启用缓存
     */
    protected void requestOddsData(boolean isCache) {
        zqAnalysisDataService.getOddsData("oddsDataRequest", lottId, event, isCache);
    }

    /**
     * 请求球队资料
     */
    final void requestTeamInfoData() {
        // The team-info request needs the league name from againstDataBean and is skipped while
        // the against data is missing or its league name is empty.
        if (againstDataBean != null && !TextUtils.isEmpty(againstDataBean.getLeagueName())) {
            // Uses the team names read from the intent together with the league name.
            zqAnalysisDataService.getTeamInfo("teamInfoRequest", homeName, guestName, againstDataBean.getLeagueName());
        }
    }

    /**
     * 请求推荐方案数据
     */
    protected void requestRecommendData() {
        // The page number is sent as a string, for example pageIndex 2 gives "2".
        zqAnalysisDataService.getRecommendPlans("analysisRecommendRequest", event, "" + pageIndex);
    }

    /**
     * countTime is not read; each tick under this screen's key posts one message, so the restart
     * and the live request run on the handler's thread.
     */
    @Override
    public void onUpdateDownCountTime(long countTime, String requestNo) {
        if (TextUtils.isEmpty(requestNo) || !countTimeRequestNo.equals(requestNo)) {
            return;
        }
        handler.obtainMessage().sendToTarget();
    }

    @Override
    public void onUpdateZqAnalysisData(ReturnBean returnBean, String requestNo) {
        // Replies are not processed here; ResponseHandler takes them with the "single" mode.
        mHandler.sendBean(returnBean, requestNo, "single");
    }

    @Override
    public void onUpdateOddsDetail(ReturnBean returnBean, String requestNo, int resultCode) {

    }

    @Override
    public void onUpdateZqBaseAnalysisData(BaseBean baseBean, ReturnBean returnBean, LinearLayout linearLayout, ImageView icon, String requestNo) {

    }

    @Override
    public void onUpdateBiFaRanking(ReturnBean returnBean, String requestNo) {

    }

    @Override
    public void onUpdateZqLiveData(ReturnBean returnBean, String requestNo) {
        mHandler.sendBean(returnBean, requestNo, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestNo) {
        // Ends any running refresh or load-more animation when a single-bean reply succeeds.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBean, String requestNo) {

    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        // The error handler is set up again on every error because mProgressDialog is replaced on
        // each new request, so it gets the dialog that is current now.
        qmcErrorHandler.setProgressDialog(mProgressDialog);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
        // Stops the refresh animation, then clears the view that belongs to the failed request's
        // tag.
        mRefreshLayout.refreshComplete();
        setNoDataView(tag);
    }

    /**
     * Unknown tags and "liveDataRequest" leave all views unchanged; the against, match and odds
     * tags clear both header and data, and the recommend tag shows the empty view.
     */
    private void setNoDataView(String tag) {
        if ("againstDataRequest".equals(tag)) {
            analysisAgainstContentLayout.setHeaderData(null);
            analysisAgainstContentLayout.setAgainstData(null);
        } else if ("liveDataRequest".equals(tag)) {

        } else if ("matchDataRequest".equals(tag)) {
            analysisMatchContentLayout.setHeaderData(null);
            analysisMatchContentLayout.setData(null);
        } else if ("oddsDataRequest".equals(tag)) {
            analysisOddsContentLayout.setHeaderData(null);
            analysisOddsContentLayout.setData(null);
        } else if ("analysisRecommendRequest".equals(tag)) {
            analysisRecommendPlanLayout.setNoDataView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the stored "recordFilter" entry, stops this screen's countdown, unregisters from
        // both services, releases the data service and leaves the activity stack.
        sharedPreferences.remove("recordFilter");
        jcAnalysisLiveService.stopCountdown(countTimeRequestNo);
        jcAnalysisLiveService.removeListener(this);
        zqAnalysisDataService.removeListener(this);
        zqAnalysisDataService.release();
        qmcActivityManager.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示球员信息
     *
     * @param anchorView 锚点view
     * @param useDown    使用下方pop
     * @param player     球员对象
     */
    public void showPlayerInfo(View anchorView, boolean useDown, Player player) {
        // Any earlier player popup is dismissed and a new one is created each call. It is kept in
        // aroundViewPopWindow so back() can close it.
        if (aroundViewPopWindow != null) {
            aroundViewPopWindow.dismiss();
        }
        aroundViewPopWindow = new AroundPlayerPopWindow(mContext);
        aroundViewPopWindow.setPlayer(player);
        aroundViewPopWindow.show(anchorView, useDown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateBuyState(BaseBean baseBean, String requestNo) {
        // Forwarded the same way as the analysis replies, with the "single" mode.
        mHandler.sendBean(baseBean, requestNo, "single");
    }
}
