/*
 * Shows three match pages in a sliding view and loads each page's list through the injected match
 * service. Every reply carries the request tag of the tab that asked, so a page can still be
 * filled after the user has moved to another tab. Replies pass through responseHandler, built with
 * this screen as its ResponseCallback, into errorCode_SUCCESS. Failures go to errorCallBack, which
 * hands them to qmcErrorHandler with this screen as its callback. currentTab picks both the URL
 * loadData builds and the statistics event trackTabClick sends. loadData relies on careAdapter and
 * pageLayouts, so initViews must already have run.
 */
package com.renlavel.intelligence.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;
import callback.InfoCallback;

import listener.CareChangeListener;

import storage.CareStore;

import util.DialogUtils;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.adapter.MatchLiveExpandableAdapter;
import com.renlavel.intelligence.adapter.MatchLiveRecyclerAdapter;
import com.renlavel.intelligence.component.CommonDefaultPageLayout;
import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.contansts.StatEventKeys;
import com.renlavel.intelligence.controller.service.InfoHttpService;
import com.renlavel.intelligence.manager.CareMatchUtil;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.MatchLiveData;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事 tab: 即时 (all matches), 赛果 (finished) and 关注 (followed) pages. Pages 0 and 1 are match
 * lists grouped by date; page 2 is the flat list of followed matches, kept in the store under
 * "zqCareEvents". Each page has its own empty/error page; tapping it reloads.
 */
public class TabMatchActivity extends QmBaseFragmentActivity
        implements ResponseCallback, DataCallback, InfoCallback, CareChangeListener {

    /**
     * Takes every tab request; initData registers this screen with it before the first load, and
     * onDestroy detaches and releases it.
     */
    @Inject
    private InfoHttpService matchLiveService;
    /**
     * Holds the followed event list under "zqCareEvents"; both kinds of adapter get it too, and
     * the follow state they show comes from this store.
     */
    @Inject
    private CareStore shellRw;
    @Inject
    private ErrorHandler qmcErrorHandler;

    /**
     * Built with this screen as its ResponseCallback, so the replies it passes on come back into
     * the errorCode_ methods below.
     */
    private ResponseHandler responseHandler = new ResponseHandler(this);
    /**
     * Only one dialog at a time: loadData dismisses the old one before showing a new one, a
     * success reply dismisses it, and errorCallBack hands it to qmcErrorHandler.
     */
    private ProgressDialog progressDialog;

    private SlidingView slidingView = new SlidingView(this);
    /**
     * tabTitles, requestTags, tabEvents, pageLayouts, adapters and listViews are all indexed by
     * the same tab number, so they must keep the same length and order.
     */
    private String[] tabTitles = {"即时", "赛果", "关注"};
    /**
     * Request tag of each tab, also used to tell the replies and errors apart.
     */
    private String[] requestTags = {"matchLiveRequest", "matchResultRequest", "matchCareRequest"};
    private String[] tabEvents = {StatEventKeys.SCORE_FORECAST_TAB, StatEventKeys.SCORE_RESULT_TAB, StatEventKeys.SCORE_INFO_TAB};
    private List<View> pageViews = new ArrayList<View>();

    /**
     * Per-tab empty/error pages. Index 2 of adapters stays null: tab 2 uses careAdapter.
     */
    View[] pageLayouts = new View[3];
    MatchLiveExpandableAdapter[] adapters = new MatchLiveExpandableAdapter[3];
    private ExpandableListView[] listViews = new ExpandableListView[3];
    private RecyclerView careListView;
    private MatchLiveRecyclerAdapter careAdapter;
    /**
     * Starts at 0, so the first load asks for all matches.
     */
    int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mian_match_layout;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.matchTopTitle).setOnClickListener(new TabMatchClickListener(this));
        for (int i = 0; i < tabTitles.length; i++) {
            // Each pass inflates a fresh page, so the three tabs never share views; the sliding
            // view attaches the pages later.
            View page = LayoutInflater.from(this).inflate(R.layout.match_live_page_layout, null);
            pageLayouts[i] = page.findViewById(R.id.defaultPage);
            pageLayouts[i].setOnClickListener(new TabMatchHideClickListener(this));
            listViews[i] = (ExpandableListView) page.findViewById(R.id.matchListView);
            // The same page layout serves all tabs; tab 2 hides its expandable list and shows the
            // RecyclerView instead.
            if (i == 2) {
                // 关注: flat list, every row followed
                listViews[i].setVisibility(View.GONE);
                careListView = (RecyclerView) page.findViewById(R.id.careListView);
                careListView.setVisibility(View.VISIBLE);
                careListView.setLayoutManager(new LinearLayoutManager(this));
                // Starts empty; only loadData and the reply handler replace its rows.
                careAdapter = new MatchLiveRecyclerAdapter(this, shellRw, new ArrayList<MatchLiveData>());
                careAdapter.setCareListener(this);
                careListView.setAdapter(careAdapter);
            } else {
                adapters[i] = new MatchLiveExpandableAdapter(this, shellRw, false);
                adapters[i].setCareListener(this);
                listViews[i].setAdapter(adapters[i]);
                // groups stay expanded: a group tap does nothing
                listViews[i].setOnGroupClickListener(i == 0 ? new TabMatchGroupClickListener(this) : new TabMatchGroupClickBlocker(this));
            }
            pageViews.add(page);
        }
        // Builds the tab strip over pageViews, in tabTitles order.
        slidingView.initTabs(tabTitles, pageViews, (LinearLayout) findViewById(R.id.containMainLayout), 15,
                getResources().getColor(R.color.slidingView_title_color));
        slidingView.setPageChangeListener(new TabMatchPageChangeListener(this));
    }

    @Override
    protected void initData() {
        // The callback is set and the service attached before loadData, so the first reply has
        // somewhere to go.
        matchLiveService.setCallback(this);
        matchLiveService.attach(this);
        loadData();
    }

    /**
     * Requests the current tab's list: all matches, finished ones, or the followed events.
     */
    void loadData() {
        // Tab 0 uses the base URL unchanged; tabs 1 and 2 append their query text to it.
        String url = AppConstants.STATIC_URL;
        if (currentTab == 1) {
            url = url + "state=finished";
        } else if (currentTab == 2) {
            String events = CareMatchUtil.getCareMatchInfo(shellRw, "zqCareEvents");
            // With nothing followed no request is sent: the list is cleared and the empty page
            // shown at once, without a progress dialog.
            if (TextUtils.isEmpty(events)) {
                careAdapter.setMatches(new ArrayList<MatchLiveData>());
                showDefaultPage(2, getString(R.string.matchtab_no_care));
                return;
            }
            // events is the stored comma-joined id list, for example "a,b".
            url = url + "events=" + events;
        }
        // Dismissing first keeps repeated loads from stacking dialogs.
        DialogUtils.dismissDialog(progressDialog);
        progressDialog = DialogUtils.showProgressDialog(this, true);
        // The tag comes from currentTab at request time, so the reply finds its page even if the
        // tab changes meanwhile.
        matchLiveService.requestDetail(requestTags[currentTab], url);
    }

    void trackTabClick() {
        StatisticsUtils.trackEvent(this, tabEvents[currentTab]);
    }

    @Override
    public void onDataResult(ReturnBean bean, String tag) {
        // Every reply is passed on as a single bean, so only the BaseBean form of
        // errorCode_SUCCESS receives them.
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String requestCode) {
        DialogUtils.dismissDialog(progressDialog);
        // The page is found from the tag, not from currentTab.
        int tab = tabOf(requestCode);
        // A reply with an unknown tag is dropped after the dialog has been dismissed.
        if (tab < 0) {
            return;
        }
        // A null parse result is treated below like an empty list.
        List<MatchLiveData> matches = JsonUtils.parseArray(((ReturnBean) result).getResult(), MatchLiveData.class);
        if (tab == 2 && matches != null) {
            // A reply to an earlier request still lists matches unfollowed since: keep only those followed now.
            List<String> followed = Arrays.asList(CareMatchUtil.getCareMatchInfo(shellRw, "zqCareEvents").split(","));
            // With "a,b" stored, a returned match whose event is "c" is removed here; if none is
            // left, the empty page shows.
            for (Iterator<MatchLiveData> it = matches.iterator(); it.hasNext(); ) {
                if (!followed.contains(it.next().getEvent())) {
                    it.remove();
                }
            }
        }
        // The adapter is cleared as well, so old rows do not remain behind the empty page.
        if (matches == null || matches.isEmpty()) {
            showDefaultPage(tab, getString(tab == 2 ? R.string.matchtab_no_care : R.string.matchtab_no_data));
            if (tab == 2) {
                careAdapter.setMatches(new ArrayList<MatchLiveData>());
            } else {
                adapters[tab].setGroups(new ArrayList<List<MatchLiveData>>());
            }
            return;
        }
        // A non-empty reply hides any earlier empty or error page for that tab.
        pageLayouts[tab].setVisibility(View.GONE);
        if (tab == 2) {
            // drop followed events the server no longer lists
            StringBuilder events = new StringBuilder();
            for (MatchLiveData match : matches) {
                // Comma only between items: events x and y give "x,y".
                events.append(events.length() == 0 ? "" : ",").append(match.getEvent());
            }
            CareMatchUtil.retainCareMatches(shellRw, events.toString(), "zqCareEvents");
            // The rows shown are exactly the events just written back to the store.
            careAdapter.setMatches(matches);
            return;
        }
        // An ExpandableListView starts with its groups collapsed, so each new group is expanded
        // here.
        adapters[tab].setGroups(groupByDate(matches));
        for (int i = 0; i < adapters[tab].getGroupCount(); i++) {
            listViews[tab].expandGroup(i);
        }
    }

    /**
     * One group per date, in the order the dates first appear (the server sends kick-off order).
     */
    private List<List<MatchLiveData>> groupByDate(List<MatchLiveData> matches) {
        // LinkedHashMap keeps first-seen order: dates D1, D1, D2, D1 give the groups [D1: 3
        // matches] and [D2: 1 match]; a later D1 joins the first group.
        Map<String, List<MatchLiveData>> byDate = new LinkedHashMap<String, List<MatchLiveData>>();
        for (MatchLiveData match : matches) {
            List<MatchLiveData> group = byDate.get(match.getDate());
            if (group == null) {
                group = new ArrayList<MatchLiveData>();
                byDate.put(match.getDate(), group);
            }
            group.add(match);
        }
        return new ArrayList<List<MatchLiveData>>(byDate.values());
    }

    /**
     * Linear search over requestTags; -1 for an unknown tag.
     */
    private int tabOf(String requestCode) {
        for (int i = 0; i < requestTags.length; i++) {
            if (requestTags[i].equals(requestCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * pageLayouts entries are cast to CommonDefaultPageLayout, so R.id.defaultPage must be one.
     */
    private void showDefaultPage(int tab, String text) {
        ((CommonDefaultPageLayout) pageLayouts[tab]).setNoBetDataLayoutShow(R.drawable.record_buy_defult, text);
        pageLayouts[tab].setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing; onDataResult sends every reply in "single" mode.
     */
    @Override
    public void errorCode_SUCCESS(List<BaseBean> result, String requestCode) {
    }

    @Override
    public void errorCode_ERROR(String commandName, String errorCode, String errorText, String requestCode) {
        int tab = tabOf(requestCode);
        // Only the empty page is shown; the list behind it keeps its last rows.
        if (tab >= 0) {
            showDefaultPage(tab, getString(R.string.matchtab_no_data));
        }
    }

    @Override
    public void errorCallBack(String command, String code, String message, String tag) {
        // The handler is shared, so its dialog, context and callback are set on every call, before
        // sendResult.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, code, message, tag);
    }

    /**
     * A star tap in the followed list reloads it, so an emptied list shows its empty page; the
     * other lists redraw their stars from the store when their tab is shown.
     */
    @Override
    public void onCareChanged() {
        // Tabs 0 and 1 do not reload here.
        if (currentTab == 2) {
            loadData();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and this screen detached before the service is released.
        super.onDestroy();
        DialogUtils.dismissDialog(progressDialog);
        matchLiveService.detach(this);
        matchLiveService.release();
    }
}
