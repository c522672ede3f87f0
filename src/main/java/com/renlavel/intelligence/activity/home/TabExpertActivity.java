/*
 * Runs the four expert pages and keeps their data apart by page index. listRows holds each page's
 * paged rows, experts holds the expert list shown beside them, and adapters and refreshLayouts
 * hold the views. Every request tag encodes its page, and list tags also encode the list page;
 * errorCode_SUCCESS decodes the tag and routes the reply to showList or the experts list, and both
 * paths end in showPage, which joins the rows for the page's adapter. Paging state lives per page
 * in pageNos and lastPages, and pageNo mirrors the page on screen. updatePageState and loadMore
 * read currentPage, so it must already name the new page when they run.
 */
package com.renlavel.intelligence.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recommend.adapter.TabExpertAdapter;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import listener.PostListener;

import storage.CareStore;

import util.DensityUtil;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.contansts.StatEventKeys;
import com.renlavel.intelligence.controller.service.PostService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;
import com.renlavel.intelligence.model.tuijian.TabExpertBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab "专家": four pages in a SlidingView, each a pull-to-refresh grid list (TabExpertAdapter).
 * 专家: the top experts as avatars, then the open picks; 盈利 / 命中: experts ranked by 7-pick profit /
 * hit rate; 关注: the open picks of the followed experts (followedList), else the followed experts,
 * then the other experts as recommendations. Lists come page by page through exportDataService
 * (user/page/{kind}); a follow tap flips the expert's state (expert/state) on every page.
 */
public class TabExpertActivity extends QmBaseFragmentActivity implements PostListener, DataCallback, ResponseCallback {

    @Inject
    private CareStore shellRw;
    @Inject
    private UserSessionManager userUtils;
    @Inject
    private PostService exportDataService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /** View types of TabExpertAdapter; typeHomeExpert takes one of the grid's 4 spans. */
    public int typeHomeExpert = 1000;
    public int typeRecommendInfo = 1001;
    public int typeExpertItem = 1002;
    /** The first recommended expert on 关注 (it carries the heading); normal: no bottom divider. */
    public String hotPositionType = "hot";
    public String normalPositionType = "normal";
    /** Open picks of the followed experts, null while they have none. */
    public List<ExpertRecommendInfoBean> followedList;

    /**
     * Tags carry their page. LIST_TAG + page + "_" + list page: for example, "expertList_2_3" is
     * list page 3 of 命中. EXPERTS_TAG + page: for example, "expertExperts_0".
     */
    private static final String LIST_TAG = "expertList_";
    private static final String EXPERTS_TAG = "expertExperts_";
    private static final String FOLLOW_TAG = "expertFollow";
    /**
     * A reply with fewer rows than this marks the page's last list page.
     */
    private static final int PAGE_SIZE = 5;
    /** Avatars on 专家: 8 cells, the 8th becomes "更多专家" when a 9th expert exists. */
    private static final int GRID_SIZE = 8;

    private String[] pageTitles = {"专家", "盈利", "命中", "关注"};
    /** user/page kind of each page's paged list. */
    private String[] pageKinds = {"pick", "profit", "hit", "followPick"};
    private String[] pageStats = {StatEventKeys.EXPERT_PICK_TAB, StatEventKeys.EXPERT_ODDS_TAB,
            StatEventKeys.EXPERT_SPORT_TAB, StatEventKeys.EXPERT_INFO_TAB};

    /**
     * Index into pageTitles and every per-page array below.
     */
    int currentPage = 0;
    /** Page 0 reloads on every visit, the others on their first and after the user changes. */
    boolean[] pageNeedsRefresh = {true, true, true, true};
    SmoothRefreshLayout[] refreshLayouts = new SmoothRefreshLayout[4];
    /** List page of the current page's list (1 after a pull). */
    int pageNo = 1;
    /**
     * The last list page loaded for each page. showList sets it, and loadMore asks for the one
     * after it.
     */
    private int[] pageNos = {1, 1, 1, 1};
    /**
     * Set by showList from each reply's row count; false until a page's first reply arrives.
     */
    private boolean[] lastPages = new boolean[4];
    /**
     * The page whose statistics were started. onPause and updatePageState close that one even
     * after currentPage has moved on.
     */
    private int statPage = 0;
    /** The user the pages were loaded for ("" logged out). */
    private String pagesUserNo;

    private TabExpertAdapter[] adapters = new TabExpertAdapter[4];
    /**
     * One entry per page, added in initViews. showList fills it and showPage reads it, so both
     * entries exist before initData sends any request.
     */
    private List<List<TabExpertBean>> listRows = new ArrayList<List<TabExpertBean>>();
    /**
     * Stays empty for 盈利 and 命中, which never request experts.
     */
    private List<List<HomeExpertBean>> experts = new ArrayList<List<HomeExpertBean>>();

    private SlidingView slidingView = new SlidingView(this);
    private ResponseHandler responseHandler = new ResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mian_expert_layout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.centerTopTitle)).setText("专家");
        List<View> pages = new ArrayList<View>();
        // Each page gets its own layout, adapter, refresh layout and list entries, all at the same
        // index i.
        for (int i = 0; i < pageTitles.length; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.tab_expert_page_layout, null);
            refreshLayouts[i] = (SmoothRefreshLayout) v.findViewById(R.id.smoothRefreshLayout);
            RecyclerView list = (RecyclerView) v.findViewById(R.id.expertRecyclerView);
            adapters[i] = new TabExpertAdapter(this, shellRw);
            adapters[i].setSlideIndex(i);
            adapters[i].setTabExperts(new ArrayList<TabExpertBean>());
            list.setLayoutManager(new GridLayoutManager(this, 4));
            list.setAdapter(adapters[i]);
            listRows.add(new ArrayList<TabExpertBean>());
            experts.add(new ArrayList<HomeExpertBean>());

            QmcRefreshHeader header = new QmcRefreshHeader(this);
            header.setPadding(0, DensityUtil.dipToPx(4.0F, this), 0, DensityUtil.dipToPx(4.0F, this));
            refreshLayouts[i].setHeaderView(header);
            refreshLayouts[i].setFooterView(new QmcRefreshFooter(this));
            refreshLayouts[i].setDisableRefresh(false);
            refreshLayouts[i].setDisableLoadMore(false);
            refreshLayouts[i].setEnableOverScroll(false);
            refreshLayouts[i].setEnableKeepRefreshView(true);
            refreshLayouts[i].setDisableWhenAnotherDirectionMove(true);
            refreshLayouts[i].setOnRefreshListener(new TabExpertRefreshListener(this));
            pages.add(v);
        }
        slidingView.initTabs(pageTitles, pages, (LinearLayout) findViewById(R.id.containMainLayout), 15,
                getResources().getColor(R.color.slidingView_title_color));
        slidingView.setPageChangeListener(new TabExpertPageListener(this));
    }

    @Override
    protected void initData() {
        exportDataService.setCallback(this);
        exportDataService.addDataCallback(this);
        // Stored before the first request, so onResume reloads only when the user has really
        // changed.
        pagesUserNo = getUserNo();
        sendPredictionsRequest(0);
    }

    /** After a login or logout the shown page reloads, the others on their next visit. */
    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user logs in while on page 2. All flags become true except page 2's, and
        // page 2 reloads at once. On page 0, its flag stays true because that page reloads on
        // every visit.
        if (!getUserNo().equals(pagesUserNo)) {
            pagesUserNo = getUserNo();
            Arrays.fill(pageNeedsRefresh, true);
            pageNeedsRefresh[currentPage] = currentPage == 0;
            sendPredictionsRequest(currentPage);
        }
        // Started here and ended in onPause; statPage pairs the two calls.
        StatisticsUtils.onPageStart(this, pageStats[currentPage]);
        statPage = currentPage;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(this, pageStats[statPage]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exportDataService.removeCallback(this);
    }

    /** Loads the first list page of page (and the experts shown with it on 专家 and 关注). */
    void sendPredictionsRequest(int page) {
        String userNo = getUserNo();
        // Always list page 1 with PAGE_SIZE rows, tagged for example "expertList_3_1", so the
        // reply replaces the page's rows.
        exportDataService.postUserPage(LIST_TAG + page + "_1", userNo, pageKinds[page], "1", String.valueOf(PAGE_SIZE));
        if (page == 0 || page == 3) {
            // Asks for GRID_SIZE + 1 = 9 experts, so showPage can tell whether a ninth exists and
            // switch on the more cell.
            exportDataService.postUserPage(EXPERTS_TAG + page, userNo, getExpertUrl(), "1", String.valueOf(GRID_SIZE + 1));
        }
    }

    /** After a page switch: the paging and page statistics follow the page now shown. */
    void updatePageState() {
        // pageNo follows the new page's last loaded list page.
        pageNo = pageNos[currentPage];
        // Ends the statistics of the page just left, then starts those of the page now shown.
        StatisticsUtils.onPageEnd(this, pageStats[statPage]);
        StatisticsUtils.onPageStart(this, pageStats[currentPage]);
        statPage = currentPage;
    }

    /** Next list page of the current page; after the last one only a toast. */
    void loadMore() {
        if (lastPages[currentPage]) {
            ToastHelper.showToast(this, "已至尾页");
            // No request is sent on this path, so the footer has to be closed here.
            refreshLayouts[currentPage].refreshComplete();
            return;
        }
        // Example: pageNos[1] is 2, so list page 3 is requested with the tag "expertList_1_3".
        // pageNos changes only when that reply arrives.
        pageNo = pageNos[currentPage] + 1;
        exportDataService.postUserPage(LIST_TAG + currentPage + "_" + pageNo, getUserNo(), pageKinds[currentPage],
                String.valueOf(pageNo), String.valueOf(PAGE_SIZE));
    }

    /** The user/page kind that lists every expert (also what ExpertMoreActivity shows). */
    public String getExpertUrl() {
        return "expert";
    }

    /** follow is the expert's current state; the request asks for the other one. Logged out: login first. */
    public void followExpert(String expertId, String follow) {
        if (!userUtils.isLoggedIn()) {
            startActivity(new Intent(this, UserLoginActivity.class));
            return;
        }
        // A current state of "1" sends "0"; any other value, null included, sends "1".
        exportDataService.postExpertState(FOLLOW_TAG, expertId, "1".equals(follow) ? "0" : "1");
    }

    private String getUserNo() {
        UserBean user = userUtils.loadUser();
        // Returns "" when no user is stored, so onResume can compare users with equals.
        return user == null ? "" : user.getUserNo();
    }

    @Override
    public void onResult(ReturnBean bean, String tag) {
        // The tag travels with the reply, which lets errorCode_SUCCESS route it.
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void onError(ReturnBean bean, String tag) {
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String tag) {
        String json = ((ReturnBean) result).getResult();
        if (FOLLOW_TAG.equals(tag)) {
            showFollow(JsonUtils.parseObject(json, HomeExpertBean.class));
        } else if (tag.startsWith(EXPERTS_TAG)) {
            // For "expertExperts_3", page is 3. The new list replaces that page's experts, and the
            // page is rebuilt.
            int page = Integer.parseInt(tag.substring(EXPERTS_TAG.length()));
            experts.set(page, JsonUtils.parseArray(json, HomeExpertBean.class));
            showPage(page);
        } else if (tag.startsWith(LIST_TAG)) {
            // "expertList_1_3" splits into page 1 and list page 3.
            String[] parts = tag.substring(LIST_TAG.length()).split("_");
            int page = Integer.parseInt(parts[0]);
            int number = Integer.parseInt(parts[1]);
            showList(page, number, json);
        }
    }

    /** Replaces (list page 1) or extends the page's list rows. */
    private void showList(int page, int number, String json) {
        List<TabExpertBean> rows = listRows.get(page);
        // List page 1 replaces the rows, as after a pull or a user change; later list pages
        // append.
        if (number == 1) {
            rows.clear();
        }
        int count = 0;
        // Pages 0 and 3 hold picks and pages 1 and 2 hold experts, matching pageKinds.
        if (page == 0 || page == 3) {
            List<ExpertRecommendInfoBean> picks = JsonUtils.parseArray(json, ExpertRecommendInfoBean.class);
            for (ExpertRecommendInfoBean pick : picks) {
                rows.add(new TabExpertBean(typeRecommendInfo, null, pick, null));
            }
            count = picks.size();
        } else {
            List<HomeExpertBean> list = JsonUtils.parseArray(json, HomeExpertBean.class);
            for (HomeExpertBean expert : list) {
                rows.add(new TabExpertBean(typeExpertItem, expert, null, null));
            }
            count = list.size();
        }
        pageNos[page] = number;
        // Example: 3 rows against PAGE_SIZE 5 marks the last page. Exactly 5 rows does not, so the
        // next request may come back empty and only then set the flag.
        lastPages[page] = count < PAGE_SIZE;
        // pageNo tracks only the page on screen.
        if (page == currentPage) {
            pageNo = number;
        }
        // Load-more replies close their own page's refresh layout here.
        if (number > 1) {
            refreshLayouts[page].refreshComplete();
        }
        // Rebuilt at once, even on pages 0 and 3; their experts reply rebuilds the page again when
        // it arrives.
        showPage(page);
    }

    /**
     * Joins a page's rows: on 专家 the expert avatars above the picks; on 关注 the followed experts'
     * picks, or without any the followed experts, then the other experts (the first one hot).
     */
    private void showPage(int page) {
        List<TabExpertBean> rows = new ArrayList<TabExpertBean>();
        List<HomeExpertBean> pageExperts = experts.get(page);
        if (page == 0) {
            // At most GRID_SIZE avatars are shown. Of the 9 requested, the ninth only switches on
            // the more cell.
            for (int i = 0; i < pageExperts.size() && i < GRID_SIZE; i++) {
                rows.add(new TabExpertBean(typeHomeExpert, pageExperts.get(i), null, null));
            }
            adapters[page].setShowMore(pageExperts.size() > GRID_SIZE);
            rows.addAll(listRows.get(page));
        } else if (page == 3) {
            List<TabExpertBean> picks = listRows.get(page);
            // Rebuilt on every call. It stays null when the page has no pick rows, and that also
            // decides below whether followed experts are listed.
            followedList = null;
            for (TabExpertBean row : picks) {
                if (followedList == null) {
                    followedList = new ArrayList<ExpertRecommendInfoBean>();
                }
                followedList.add(row.getExpertRecommendInfoBean());
            }
            rows.addAll(picks);
            List<TabExpertBean> others = new ArrayList<TabExpertBean>();
            for (HomeExpertBean expert : pageExperts) {
                if (!"1".equals(expert.getFollow())) {
                    // Experts whose follow is not "1" become recommendations, and the first one
                    // added carries hotPositionType. Example with no picks, A followed and B and C
                    // not: the rows are A, then B (hot), then C.
                    others.add(new TabExpertBean(typeExpertItem, expert, null, others.isEmpty() ? hotPositionType : null));
                } else if (followedList == null) {
                    rows.add(new TabExpertBean(typeExpertItem, expert, null, null));
                }
            }
            rows.addAll(others);
        } else {
            rows.addAll(listRows.get(page));
        }
        // The adapter gets a fresh list each time, but the TabExpertBean rows inside it are the
        // ones kept in listRows.
        adapters[page].setTabExperts(rows);
        adapters[page].notifyDataSetChanged();
    }

    /** The new follow state of one expert, shown on every page; 关注 reloads on its next visit. */
    private void showFollow(HomeExpertBean state) {
        for (int page = 0; page < adapters.length; page++) {
            // Walks the rows each adapter shows now and changes their HomeExpertBean objects in
            // place. Every page that lists the expert updates without a reload.
            for (TabExpertBean row : adapters[page].getTabExperts()) {
                HomeExpertBean expert = row.getExpertBean();
                if (expert != null && state.getExpertId().equals(expert.getExpertId())) {
                    expert.setFollow(state.getFollow());
                    expert.setFansCount(state.getFansCount());
                }
            }
            adapters[page].notifyDataSetChanged();
        }
        // 关注 depends on which experts are followed, so it is marked for a reload instead of being
        // patched.
        pageNeedsRefresh[3] = true;
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> result, String tag) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
        // Only list requests close a refresh layout. Errors from expert or follow requests are not
        // handled here.
        if (tag != null && tag.startsWith(LIST_TAG)) {
            refreshLayouts[Integer.parseInt(tag.substring(LIST_TAG.length()).split("_")[0])].refreshComplete();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
