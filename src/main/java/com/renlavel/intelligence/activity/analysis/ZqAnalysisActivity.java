/*
 * Builds a six-page football match analysis screen on top of ZqAnalysisBaseActivity and fills each
 * page from server responses. onCreate inflates the pages and hands them to the sliding tab view.
 * It then either starts the web live page or requests score-live data, depending on defaultIndex.
 * Each successful response passes through errorCode_SUCCESS and is routed by its request-type
 * string in initData, which also clears that tab's Isfirst entry so the tab click listener stops
 * requesting it again. The against response also fills the shared match header (teams, logos,
 * rankings, round). The live response starts one 60-second refresh countdown while the match is
 * unfinished.
 */
package com.renlavel.intelligence.activity.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import util.DialogUtils;
import util.ExpertHelper;
import util.JsonUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.analysis.AnalysisAgainstContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisChartColumnLayout;
import com.renlavel.intelligence.component.analysis.AnalysisChartTransverseLayout;
import com.renlavel.intelligence.component.analysis.AnalysisInfoLayout;
import com.renlavel.intelligence.component.analysis.AnalysisMatchContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisOddsContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisRecommendPlanLayout;
import com.renlavel.intelligence.component.analysis.AnalysisWebLiveLayout;
import com.renlavel.intelligence.component.analysis.BaseAnalysisLayout;
import com.renlavel.intelligence.contansts.MatchStates;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.analysis.AgainstDataBean;
import com.renlavel.intelligence.model.analysis.AnalysisExpertPlan;
import com.renlavel.intelligence.model.analysis.AnalysisOddsBean;
import com.renlavel.intelligence.model.analysis.AnalysisTeamInfoBean;
import com.renlavel.intelligence.model.analysis.MatchDataBean;
import com.renlavel.intelligence.model.analysis.ZqLiveBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球赛事分析
 */
public class ZqAnalysisActivity extends ZqAnalysisBaseActivity {
    /**
     * Tab titles, kept in the same order as the views list built in initViewPage: index 0 live, 1
     * plans, 2 against, 3 league, 4 odds, 5 info. Isfirst and defaultIndex use these same
     * positions.
     */
    private String[] tabNames;

    /**
     * Page views must exist before the first data request, because responses write straight into
     * the page layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initViewPage();
        // Tab 0 is the web live page, so it is loaded directly. Any other default tab starts with
        // a score-live request instead.
        if (defaultIndex == 0) {
            initLiaoLiveWeb();
        } else {
            requestScoreLiveData();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        addListener();
    }

    private void addListener() {
        backFinishBtn.setOnClickListener(this);
    }

    /**
     * Inflates every page up front, wires each one, and registers them with the sliding view. The
     * order of views.add calls must match tabNames, or titles and pages fall out of step.
     */
    private void initViewPage() {
        List<View> views = new ArrayList<View>();
        analysisAgainstContentLayout = (AnalysisAgainstContentLayout) layoutInflater.inflate(R.layout.analysis_zq_against_layout, null);
        analysisMatchContentLayout = (AnalysisMatchContentLayout) layoutInflater.inflate(R.layout.analysis_zq_match_layout, null);
        analysisOddsContentLayout = (AnalysisOddsContentLayout) layoutInflater.inflate(R.layout.analysis_zq_ya_pan_layout, null);
        View webView = layoutInflater.inflate(R.layout.analysis_zq_web_live_layout, null);
        analysisRecommendPlanLayout = (AnalysisRecommendPlanLayout) layoutInflater.inflate(R.layout.analysis_zq_recommend_layout, null);
        View infoView = layoutInflater.inflate(R.layout.analysis_zq_info_layout, null);
        initAgainstView();
        initMatchLayout();
        initYaPanView();
        initWebLiveView(webView);
        initRecommend();
        initInfoView(infoView);
        // Add order here differs from inflate order and is what decides each tab's index; 0 is the
        // web page and 5 is the info page.
        views.add(webView);
        views.add(analysisRecommendPlanLayout);
        views.add(analysisAgainstContentLayout);
        views.add(analysisMatchContentLayout);
        views.add(analysisOddsContentLayout);
        views.add(infoView);
        tabNames = new String[]{"直播", "方案", "对阵", "赛事", "赔率", "情报"};
        mSlidingView.initTabs(tabNames, views, analysisContentLayout, 15, getResources().getColor(R.color.slidingView_title_color));
        mSlidingView.setTitleHeight(40f);
        mSlidingView.setTitleBackground(R.drawable.common_lottery_bg);
        // The slide listener is attached before the default tab is set, so it is already in place
        // when defaultIndex is selected.
        addSlideViewListener();
        mSlidingView.setCurrentTab(defaultIndex);
    }

    /**
     * Team names here come from the base class and may not be loaded yet. initTopView sets them
     * again once the against response arrives.
     */
    private void initInfoView(View infoView) {
        //情报
        analysisInfoLayout = (AnalysisInfoLayout) infoView.findViewById(R.id.analysisInfoLayout);
        analysisInfoLayout.setTeamName(homeName, guestName);

    }

    /**
     * ***************************************对阵赛事
     */
    private void initAgainstView() {
        // The against, league and odds layouts share one onTabClickListener, so their sub-tab
        // clicks are all handled in that listener.
        analysisAgainstContentLayout.setRwSharePreference(sharedPreferences);
        analysisAgainstContentLayout.setTabClickListener(onTabClickListener);
        analysisAgainstContentLayout.setDefaultTab(isFromLottery);
    }

    /**
     * ***************************************赛事走势
     */
    private void initMatchLayout() {
        analysisMatchContentLayout.setTabClickListener(onTabClickListener);
    }

    /**
     * ***************************************亚盘相关
     */
    private void initYaPanView() {
        analysisOddsContentLayout.setTabClickListener(onTabClickListener);
        analysisOddsContentLayout.setLottId(lottId);
        analysisOddsContentLayout.setShellRw(sharedPreferences);
    }

    /**
     * ***************************************推荐方案
     */
    private void initRecommend() {

    }


    /**
     * ***************************************网页直播
     */
    private void initWebLiveView(View webLiveView) {
        // The live layout is looked up inside the inflated page rather than being the page root.
        // The root view itself is what goes into the tab list.
        analysisWebLiveLayout = (AnalysisWebLiveLayout) webLiveView.findViewById(R.id.analysisWebLiveLayout);
        analysisWebLiveLayout.setRwSharePreference(sharedPreferences);
        analysisWebLiveLayout.setExpertHelper(publicMethod);
    }

    /**
     * Called for every successful response. It first stops the pull-to-refresh and the progress
     * dialog, then parses the result into the bean type matching requestType. An unknown
     * requestType updates nothing except those two indicators.
     */
    private void initData(ReturnBean returnBean, String requestType) {
        mRefreshLayout.refreshComplete();
        DialogUtils.dismissDialog(mProgressDialog);
        if ("againstDataRequest".equals(requestType)) {//对阵赛事相关
            againstDataBean = JsonUtils.fromJson(returnBean.getResult(), AgainstDataBean.class);
            initAgainstData(againstDataBean);
            // Each branch clears the first-load flag of the tab its data fills (the index in
            // tabNames), whichever tab is current when the response arrives. Later clicks on that
            // tab then skip the request.
            Isfirst[2] = false;
        } else if ("liveDataRequest".equals(requestType)) {//比分直播相关
            initLiveData(JsonUtils.fromJson(returnBean.getResult(), ZqLiveBean.class));
            Isfirst[0] = false;
        } else if ("matchDataRequest".equals(requestType)) {//近期赛事相关
            initMatchData(JsonUtils.fromJson(returnBean.getResult(), MatchDataBean.class));
            Isfirst[3] = false;
        } else if ("oddsDataRequest".equals(requestType)) {//赔率分析
            initOddsData(JsonUtils.fromJson(returnBean.getResult(), AnalysisOddsBean.class));
            Isfirst[4] = false;
        } else if ("analysisRecommendRequest".equals(requestType)) {//推荐方案
            AnalysisExpertPlan planBean = JsonUtils.fromJson(returnBean.getResult(), AnalysisExpertPlan.class);
            // isAddMore tells the plan layout whether to append a further page or replace the
            // list. It is reset after use, so a later plain refresh replaces the list.
            analysisRecommendPlanLayout.setPlanData(planBean, isAddMore);
            // Saved as the page count, which bounds the loading of more plan pages.
            totalIndex = planBean.getTotalPage();
            if (isAddMore) {
                isAddMore = false;
            }
            Isfirst[1] = false;
        } else if ("teamInfoRequest".equals(requestType)) {//情报数据
            AnalysisTeamInfoBean analysisTeamInfoBean = JsonUtils.fromJson(returnBean.getResult(), AnalysisTeamInfoBean.class);
            analysisInfoLayout.setInfoData(analysisTeamInfoBean);
            Isfirst[5] = false;
        }
    }

    /**
     * Header fills first, because initTopView stores team ids and names that later parts rely on.
     * A header chart is only built for each section the response includes. For example, if only
     * recentResult is present, the header list holds exactly one chart.
     */
    private void initAgainstData(AgainstDataBean againstBean) {
        initTopView(againstBean);
        List<View> views = new ArrayList<View>();
        if (againstBean.getHomeAway() != null) {
            AnalysisChartTransverseLayout analysisHomeandAgainstChartLayout = new AnalysisChartTransverseLayout(mContext);
            // Only the home/away chart is given the neutral-venue flag; the other two charts are
            // built without it.
            analysisHomeandAgainstChartLayout.setNeutralFlag(againstBean.getNeutrality());
            analysisHomeandAgainstChartLayout.setContentData(againstBean.getHomeAway());
            views.add(analysisHomeandAgainstChartLayout);
        }
        if (againstBean.getRecentResult() != null) {
            AnalysisChartTransverseLayout analysisNearGameChartLayout = new AnalysisChartTransverseLayout(mContext);
            analysisNearGameChartLayout.setContentData(againstBean.getRecentResult());
            views.add(analysisNearGameChartLayout);
        }
        if (againstBean.getRecentTech() != null) {
            AnalysisChartTransverseLayout analysisTechChartViewLayout = new AnalysisChartTransverseLayout(mContext);
            analysisTechChartViewLayout.setContentData(againstBean.getRecentTech());
            views.add(analysisTechChartViewLayout);
        }
        analysisAgainstContentLayout.setEventKey(lottId, event);
        analysisAgainstContentLayout.setHeaderData(views);
        analysisAgainstContentLayout.setAgainstData(againstBean);
    }


    /**
     * ********************比分直播
     */
    private void initLiveData(ZqLiveBean liveData) {
        try {
            // Branches on match state. Not started shows "VS" and the kick-off time, finished or
            // ended shows the score with "已完赛", and any other state shows the score with the
            // elapsed time.
            if (MatchStates.NOT_STARTED.equals(liveData.getState())) {
                vsText.setText("VS");
                if (!TextUtils.isEmpty(liveData.getMatchTime())) {
                    // Needs at least 16 characters because substring(5, 16) keeps the 11
                    // characters at positions 5 to 15. Shorter strings leave gameTime unchanged.
                    if (liveData.getMatchTime().length() > 15) {
                        gameTime.setText(liveData.getMatchTime().substring(5, 16));
                    }
                }
            } else if (MatchStates.FINISHED.equals(liveData.getState()) || MatchStates.ENDED.equals(liveData.getState())) {
                vsText.setText(liveData.getScore());
                gameTime.setText("已完赛");
            } else {
                vsText.setText(liveData.getScore());
                if (!TextUtils.isEmpty(liveData.getProgressedTime())) {
                    // A purely numeric elapsed time gets a minute mark, so "67" shows as "67'".
                    // Other text is shown as it is.
                    if (ExpertHelper.isNumeric(liveData.getProgressedTime())) {
                        gameTime.setText(liveData.getProgressedTime() + "\'");
                    } else {
                        gameTime.setText(liveData.getProgressedTime());
                    }
                }
            }
            // The refresh countdown is started only for unfinished matches. isTimerStart keeps
            // later live responses from starting a second countdown.
            if (!MatchStates.FINISHED.equals(liveData.getState()) && !MatchStates.ENDED.equals(liveData.getState())) {
                if (!isTimerStart) {
                    isTimerStart = true;
                    jcAnalysisLiveService.startCountdown(60L, countTimeRequestNo);//第一次获取成功，启动定时刷新器
                }
            }
        } catch (Exception e) {
            // Any failure while reading the live bean is printed and dropped, leaving the header
            // as it was.
            e.printStackTrace();
        }
    }


    /**
     * Each league chart is titled with the league name plus a fixed suffix. Column charts are used
     * for results and goals, and a transverse chart for the most common scores. Absent sections
     * are skipped.
     */
    private void initMatchData(MatchDataBean matchDataBean) {
        List<View> views = new ArrayList<View>();
        if (matchDataBean.getSpf() != null) {
            AnalysisChartColumnLayout spfChartLayout = new AnalysisChartColumnLayout(mContext);
            matchDataBean.getSpf().setChartTitle(matchDataBean.getLeagueName() + "胜、平、负");
            spfChartLayout.setContentData(matchDataBean.getSpf());
            views.add(spfChartLayout);
        }
        if (matchDataBean.getGoal() != null) {
            AnalysisChartColumnLayout goalChartLayout = new AnalysisChartColumnLayout(mContext);
            matchDataBean.getGoal().setChartTitle(matchDataBean.getLeagueName() + "场均进球数");
            goalChartLayout.setContentData(matchDataBean.getGoal());
            views.add(goalChartLayout);
        }
        if (matchDataBean.getOther() != null) {
            AnalysisChartTransverseLayout otherChartLayout = new AnalysisChartTransverseLayout(mContext);
            matchDataBean.getOther().setChartTitle(matchDataBean.getLeagueName() + "最常见赛果");
            otherChartLayout.setContentData(matchDataBean.getOther());
            views.add(otherChartLayout);
        }
        analysisMatchContentLayout.setEventKey(lottId, event);
        analysisMatchContentLayout.setHeaderData(views);
        analysisMatchContentLayout.setData(matchDataBean);
    }


    /**
     * The odds layout receives the lottId and event key both through setEventKey and again with
     * the data.
     */
    private void initOddsData(AnalysisOddsBean oddsBean) {
        analysisOddsContentLayout.setEventKey(lottId, event);
        analysisOddsContentLayout.setData(oddsBean, event, lottId);
    }

    /**
     * Fills the header shared by every tab and copies team ids and names into the inherited
     * fields. A null bean leaves everything unchanged.
     */
    private void initTopView(AgainstDataBean againstBean) {
        if (againstBean != null) {
            homeTeamId = againstBean.getHomeId();
            guestTeamId = againstBean.getAwayId();
            homeName = againstBean.getHomeName();
            guestName = againstBean.getAwayName();
            analysisInfoLayout.setTeamName(homeName, guestName);
            analysisTitle.setText(againstBean.getLeagueName());
            try {
                // An empty logo URL loads the default icon directly. A non-empty URL shows that
                // same icon while loading and if loading fails.
                if (!TextUtils.isEmpty(againstBean.getHomeLogo())) {
                    Picasso.with(mContext).load(againstBean.getHomeLogo()).placeholder(R.drawable.live_team_deafult_icon).error(R.drawable.live_team_deafult_icon).into(homeTeamIcon);
                } else {
                    Picasso.with(mContext).load(R.drawable.live_team_deafult_icon).into(homeTeamIcon);
                }
                if (!TextUtils.isEmpty(againstBean.getAwayLogo())) {
                    Picasso.with(mContext).load(againstBean.getAwayLogo()).placeholder(R.drawable.live_team_deafult_icon).error(R.drawable.live_team_deafult_icon).into(guestTeamIcon);
                } else {
                    Picasso.with(mContext).load(R.drawable.live_team_deafult_icon).into(guestTeamIcon);
                }
                homeTeam.setText(againstBean.getHomeName());
                guestTeam.setText(againstBean.getAwayName());
                // Hidden only when both ranks are empty; INVISIBLE keeps the space. Otherwise each
                // missing rank shows "-", so a total rank "3" with no home rank gives "总 3 主 -".
                if (TextUtils.isEmpty(againstBean.getHomeRank()) && TextUtils.isEmpty(againstBean.getHomeHomeRank())) {
                    homeRanking.setVisibility(View.INVISIBLE);
                } else {
                    homeRanking.setVisibility(View.VISIBLE);
                    homeRanking.setText("总 " + (TextUtils.isEmpty(againstBean.getHomeRank()) ? "-" : againstBean.getHomeRank()) + " 主 " + (TextUtils.isEmpty(againstBean.getHomeHomeRank()) ? "-" : againstBean.getHomeHomeRank()));
                }
                if (TextUtils.isEmpty(againstBean.getAwayRank()) && TextUtils.isEmpty(againstBean.getAwayAwayRank())) {
                    guestRanking.setVisibility(View.INVISIBLE);
                } else {
                    guestRanking.setVisibility(View.VISIBLE);
                    guestRanking.setText("总 " + (TextUtils.isEmpty(againstBean.getAwayRank()) ? "-" : againstBean.getAwayRank()) + " 客 " + (TextUtils.isEmpty(againstBean.getAwayAwayRank()) ? "-" : againstBean.getAwayAwayRank()));
                }
                // Without a group the label is season and round; with a group it is round and
                // group.
                if (TextUtils.isEmpty(againstBean.getGroup())) {
                    gameGroup.setText(againstBean.getSeason() + "赛季 " + againstBean.getRound());
                } else {
                    gameGroup.setText(againstBean.getRound() + " " + againstBean.getGroup() + "组 ");
                }
                // Runs after all header texts are set. Any exception in this block is printed, and
                // the header is left partly filled.
                moveHelper.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Groups sub-tab actions by page and fetches that page only while Isfirst[currentTab] is still
     * true. The index is the currently shown tab, not a fixed index per action, so initData
     * clearing the matching Isfirst entry is what stops repeat requests.
     */
    private BaseAnalysisLayout.OnTabClickListener onTabClickListener = new BaseAnalysisLayout.OnTabClickListener() {
        @Override
        public void onTabClicked(String actionName) {
            switch (actionName) {
                case "action_against_record":
                case "action_against_lineup":
                    if (Isfirst[currentTab]) {
                        // Any open dialog is dismissed before a new one is shown, so
                        // mProgressDialog only ever refers to the latest one.
                        DialogUtils.dismissDialog(mProgressDialog);
                        mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                        requestAgainstData(Isfirst[currentTab]);
                    }
                    break;
                case "action_match_all_integral":
                case "action_match_home_integral":
                case "action_match_guest_integral":
                case "action_match_six_integral":
                    if (Isfirst[currentTab]) {
                        DialogUtils.dismissDialog(mProgressDialog);
                        mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                        requestMatchData(Isfirst[currentTab]);
                    }
                    break;
                case "action_odds_handicap":
                case "action_odds_ouPei":
                case "action_odds_bigsmall":
                case "action_odds_profitLoss":
                    if (Isfirst[currentTab]) {
                        DialogUtils.dismissDialog(mProgressDialog);
                        mProgressDialog = DialogUtils.showProgressDialog(mContext, true);
                        requestOddsData(Isfirst[currentTab]);
                    }
                    break;
                // The reference sub-tab and any unlisted action send no request.
                case "action_against_reference":
                default:
                    break;
            }
        }
    };

    /**
     * The base class handles the response first. A result that is not a ReturnBean, or fails to
     * parse, is caught here and only printed.
     */
    @Override
    public void errorCode_SUCCESS(BaseBean resultBaseBean, String requestType) {
        super.errorCode_SUCCESS(resultBaseBean, requestType);
        try {
            ReturnBean returnBean = (ReturnBean) resultBaseBean;
            initData(returnBean, requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK refreshes the odds list shown in the odds page.
        if (resultCode == RESULT_OK) {
            analysisOddsContentLayout.reFreshOuPeiAdapter();
        }
    }
}
