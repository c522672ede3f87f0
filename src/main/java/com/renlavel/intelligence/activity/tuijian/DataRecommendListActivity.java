/*
 * Builds three tab pages, each with its own refresh layout, empty-state view, adapter and page
 * counter, kept in parallel arrays indexed 0 to 2. onCreate picks the start tab whose part matches
 * the extra bean's type, shows it and loads it. Every request tag ends with the page index after
 * an underscore, and errorCode_SUCCESS reads the index back to route the reply. A hit-rate reply
 * updates the single shared summary line only while its page is current, a list reply replaces
 * that page's rows, and a more reply appends. currentPosition decides which page refreshData and
 * loadMoreData act on.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recommend.adapter.MatchRecommendAdapter;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.CommonResultCallback;
import callback.DataCallback;

import util.DensityUtil;
import util.JsonUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.component.CommonDefaultPageLayout;
import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.CommonHttpService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;
import com.renlavel.intelligence.model.tuijian.DataRecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能推荐 of one channel, opened from the home block with the Parcelable extra
 * "HomeDataRecommendBean": a page per channel (欧洲 / 美洲 / 亚洲, starting at the bean's type), each
 * the channel's hit rate (part/data) over its paged data picks (part/list, MatchRecommendAdapter).
 * Pull down reloads the page, pull up loads its next list page.
 */
public class DataRecommendListActivity extends QmBaseFragmentActivity
        implements View.OnClickListener, CommonResultCallback, DataCallback, ResponseCallback {

    @Inject
    CommonHttpService aiMatchRecommendService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Each tag gets the page index appended, for example dataRecommendList_1 for the second page;
     * errorCode_SUCCESS reads everything after the first underscore as that index, so each prefix
     * must have exactly one underscore, at its end.
     */
    private static final String DATA_TAG = "dataRecommendData_";
    private static final String LIST_TAG = "dataRecommendList_";
    private static final String MORE_TAG = "dataRecommendMore_";

    /**
     * The number of titles sets how many pages initViews builds; the per-page arrays below are
     * sized 3 to match.
     */
    private String[] pageTitles = {"欧洲赛事", "美洲赛事", "亚洲赛事"};
    /** part of each page: the channel type. */
    private String[] parts = {"1", "2", "3"};

    /**
     * Index of the shown tab; it stays 0 when no bean or no matching type arrives.
     */
    int currentPosition = 0;
    /**
     * One refresh layout per page, in tab order; each page's refresh listener holds the same
     * index.
     */
    SmoothRefreshLayout[] refreshLayouts = new SmoothRefreshLayout[3];
    private CommonDefaultPageLayout[] defaultPages = new CommonDefaultPageLayout[3];
    private MatchRecommendAdapter[] adapters = new MatchRecommendAdapter[3];
    /** Last list page shown on each page. */
    private int[] pageNos = {1, 1, 1};

    private TextView summaryView;
    /**
     * Built when the field is set up; initTabs fills it in initViews, and setCurrentTab in
     * onCreate expects those tabs to exist.
     */
    private SlidingView slidingView = new SlidingView(this);
    private ResponseHandler responseHandler = new ResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.data_recommend_list_layout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.centerTopTitle)).setText("智能推荐");
        Button back = (Button) findViewById(R.id.commonBackBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        summaryView = (TextView) findViewById(R.id.dataRecommendSummaryView);

        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < pageTitles.length; i++) {
            // Every page inflates the same list layout with no parent, and its views are then
            // looked up inside that page rather than in the activity.
            View v = LayoutInflater.from(this).inflate(R.layout.order_list_main_layout, null);
            refreshLayouts[i] = (SmoothRefreshLayout) v.findViewById(R.id.smoothRefreshLayout);
            defaultPages[i] = (CommonDefaultPageLayout) v.findViewById(R.id.defaultPage);
            // Empty-state image and text; they are shown only when a full list load for that page
            // returns no items.
            defaultPages[i].setNoBetDataLayoutShow(R.drawable.record_buy_defult, "暂无推荐");
            RecyclerView list = (RecyclerView) v.findViewById(R.id.order_list_recycleView);
            adapters[i] = new MatchRecommendAdapter(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapters[i]);

            QmcRefreshHeader header = new QmcRefreshHeader(this);
            header.setPadding(0, DensityUtil.dipToPx(4.0F, this), 0, DensityUtil.dipToPx(4.0F, this));
            refreshLayouts[i].setHeaderView(header);
            refreshLayouts[i].setFooterView(new QmcRefreshFooter(this));
            refreshLayouts[i].setDisableRefresh(false);
            refreshLayouts[i].setDisableLoadMore(false);
            refreshLayouts[i].setEnableOverScroll(false);
            refreshLayouts[i].setEnableKeepRefreshView(true);
            refreshLayouts[i].setDisableWhenAnotherDirectionMove(true);
            // Each listener holds its own page index i.
            refreshLayouts[i].setOnRefreshListener(new DataRecommendRefreshListener(this, i));
            pages.add(v);
        }
        slidingView.initTabs(pageTitles, pages, (LinearLayout) findViewById(R.id.containMainLayout), 15,
                getResources().getColor(R.color.slidingView_title_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aiMatchRecommendService.setCallback(this);
        aiMatchRecommendService.attach(this);

        HomeDataRecommendBean bean = getIntent().getParcelableExtra("HomeDataRecommendBean");
        // With no bean the loop never runs; a type not in parts leaves currentPosition at 0; for
        // example, type "3" gives position 2.
        for (int i = 0; bean != null && i < parts.length; i++) {
            if (parts[i].equals(bean.getType())) {
                currentPosition = i;
            }
        }
        // The listener is set after the start page is shown, so the first load is sent once.
        slidingView.setCurrentTab(currentPosition);
        slidingView.setPageChangeListener(new DataRecommendPageChangeListener(this));
        // Loads only the start page; the other pages stay empty at this point.
        refreshData();
    }

    /**
     * The current page from its first list page, with the channel's hit rate.
     */
    void refreshData() {
        // Two requests per refresh, both tagged with the page index: page 1 sends
        // dataRecommendData_1 and dataRecommendList_1, each with part "2", and the list asks for
        // page "1".
        aiMatchRecommendService.submitQuery(DATA_TAG + currentPosition, parts[currentPosition]);
        aiMatchRecommendService.submitPost(LIST_TAG + currentPosition, parts[currentPosition], "1");
    }

    void loadMoreData() {
        // Next list page of the current tab: with pageNos[0] at 2, page "3" is requested under
        // dataRecommendMore_0.
        aiMatchRecommendService.submitPost(MORE_TAG + currentPosition, parts[currentPosition],
                String.valueOf(pageNos[currentPosition] + 1));
    }

    @Override
    public void onResult(ReturnBean bean, String tag) {
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void onFinished(ReturnBean bean, String tag) {
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String tag) {
        String result = ((ReturnBean) bean).getResult();
        // For example, tag dataRecommendList_2 gives page 2; this parse runs before the prefix
        // checks, so every tag must carry an index.
        int page = Integer.parseInt(tag.substring(tag.indexOf('_') + 1));
        if (tag.startsWith(DATA_TAG)) {
            // A hit-rate reply for a page that is no longer shown is dropped, because all pages
            // share one summary line.
            if (page == currentPosition) {
                HomeDataRecommendBean channel = JsonUtils.parseObject(result, HomeDataRecommendBean.class);
                summaryView.setText(channel.getTitle() + "  命中率 " + channel.getPrv()
                        + "  近" + channel.getTotal() + "场中" + channel.getRight() + "场");
            }
            return;
        }
        // List and more replies go to the page they were requested for, even if the user has since
        // moved to another tab.
        List<DataRecommendBean> items = JsonUtils.parseArray(result, DataRecommendBean.class);
        if (tag.startsWith(LIST_TAG)) {
            // A full load resets the counter, replaces the rows and shows the empty view only when
            // no items came back.
            pageNos[page] = 1;
            adapters[page].getItems().clear();
            adapters[page].addItems(items);
            defaultPages[page].setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (items.isEmpty()) {
            ToastHelper.showToast(this, "已至尾页");
        } else {
            // The counter rises only when the page had rows, so the next load-more asks for the
            // page after it.
            pageNos[page]++;
            adapters[page].addItems(items);
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        // The context and callback are set again on every call before sendResult, so the failure
        // is reported against this screen.
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonBackBtn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed first, then the pending requests for all pages are cancelled.
        aiMatchRecommendService.removeCallback(this);
        aiMatchRecommendService.cancelRequests();
    }
}
