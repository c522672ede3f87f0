/*
 * Shows one match's big-trade ranking in three tabs (volume, profit, loss), all filled from a
 * single request. onCreate registers this activity with zqAnalysisDataService and asks for the
 * ranking. The reply reaches onUpdateBiFaRanking and mHandler, and the outcome arrives in
 * errorCode_SUCCESS or errorCode_ERROR; both end in showCheckedTab, which hands the checked tab to
 * RankingTabCheckListener. errorCode_SUCCESS keeps the three lists, one adapter per list and one
 * HTML summary per tab in fields, so a tab switch redraws from memory without a new request. A
 * pull on the refresh layout repeats the same request with the same lottId and event.
 */
package com.renlavel.intelligence.activity.analysis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import listener.AnalysisDataListener;

import util.DensityUtil;
import util.DialogUtils;
import util.JsonUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.BaseService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.analysis.BiFaRankingBean;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 必发大额交易排名：按成交量、盈利、亏损三个标签列出本场的大额交易（RankingTabCheckListener 切换）。
 * 从赔率页必发的"大额交易排名"进入，extras lottId、event；下拉刷新。
 */
public class BiFaBusinessRankingActivity extends QmBaseActivity implements View.OnClickListener, ResponseCallback,
        DataCallback, AnalysisDataListener {

    /**
     * Tag passed to getBiFaRanking and checked in errorCode_SUCCESS; a successful result carrying
     * any other tag stops the spinners but changes no data.
     */
    private static final String RANKING_REQUEST = "biFaRankingRequest";

    @Inject
    private BaseService zqAnalysisDataService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    @InjectView(R.id.backFinishBtn)
    Button backFinishBtn;
    @InjectView(R.id.topTitleShow)
    TextView topTitleShow;
    @InjectView(R.id.tabs)
    RadioGroup tabs;
    @InjectView(R.id.refreshLayout)
    SmoothRefreshLayout refreshLayout;
    /** 当前标签名，如 "本场交易量排名：" */
    @InjectView(R.id.rankText)
    TextView titleLabel;
    /** 当前标签的摘要（HTML） */
    @InjectView(R.id.currentRank)
    TextView summaryText;
    @InjectView(R.id.dealRankingHeader)
    View dealLayout;
    @InjectView(R.id.profitRankingHeader)
    View profitLayout;
    @InjectView(R.id.lossRankingHeader)
    View lossLayout;
    @InjectView(R.id.noDataView)
    View emptyView;
    @InjectView(R.id.rankingListView)
    ListView listView;

    /**
     * The last parsed reply. When a later reply parses to null, the lists, adapters and HTML below
     * keep their earlier values.
     */
    BiFaRankingBean rankingInfo;
    String summaryHtml = "";
    /**
     * Tab summaries built in errorCode_SUCCESS. They stay empty strings until the first reply
     * parses.
     */
    String dealHtml = "";
    String profitHtml = "";
    String lossHtml = "";
    /** 0 交易量，1 盈利，2 亏损 */
    int currentTab;
    List<BiFaRankingBean.Trade> currentRanking;
    List<BiFaRankingBean.Trade> dealRankings;
    List<BiFaRankingBean.Trade> profitRankings;
    List<BiFaRankingBean.Trade> lossRankings;
    ListAdapter dealAdapter;
    ListAdapter profitAdapter;
    ListAdapter lossAdapter;
    ListAdapter currentAdapter;

    private RankingTabCheckListener tabCheckListener;
    private ResponseHandler mHandler = new ResponseHandler(this);
    private ProgressDialog mProgressDialog;
    private String lottId = "";
    private String event = "";

    @Override
    protected int getContentView() {
        return R.layout.bifa_business_ranking_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, which replaces the "" defaults. The
        // values are passed unchanged to every ranking request, including the ones a pull sends.
        lottId = getIntent().getStringExtra("lottId");
        event = getIntent().getStringExtra("event");
        topTitleShow.setText("必发交易排名");
        backFinishBtn.setOnClickListener(this);
        // Kept in a field because showCheckedTab calls it directly, not only through the
        // RadioGroup.
        tabCheckListener = new RankingTabCheckListener(this);
        tabs.setOnCheckedChangeListener(tabCheckListener);
        initRefresh();
        // Registered before requestRanking, so the service already holds this activity when the
        // reply comes back.
        zqAnalysisDataService.addAnalysisDataListener(this);
        zqAnalysisDataService.addDataCallback(this);
        // The dialog is closed by errorCode_SUCCESS, errorCode_ERROR or onDestroy, whichever runs
        // first.
        mProgressDialog = DialogUtils.showProgressDialog(this, true);
        requestRanking();
    }

    private void initRefresh() {
        refreshLayout.setDisableRefresh(false);
        // Only pull-down is used. The whole ranking arrives in one reply, so there is no further
        // page to load.
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setEnableKeepRefreshView(true);
        QmcRefreshHeader refreshHeader = new QmcRefreshHeader(this);
        refreshHeader.setPadding(0, DensityUtil.dipToPx(5f, this), 0, DensityUtil.dipToPx(5f, this));
        refreshLayout.setHeaderView(refreshHeader);
        // A pull repeats the full request; refreshComplete in both result handlers closes the
        // header again.
        refreshLayout.setOnRefreshListener(new RefreshLayoutListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                requestRanking();
            }
        });
    }

    private void requestRanking() {
        zqAnalysisDataService.getBiFaRanking(RANKING_REQUEST, lottId, event);
    }

    /**
     * 列表为空时显示空页，否则显示列表。
     */
    static void showRanking(BiFaBusinessRankingActivity activity, List<BiFaRankingBean.Trade> ranking) {
        boolean empty = ranking == null || ranking.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 当前标签显示的交易（没有数据时为空表）。
     */
    static List<BiFaRankingBean.Trade> buildRankingList(BiFaBusinessRankingActivity activity, List<BiFaRankingBean.Trade> rankings) {
        return rankings == null ? new ArrayList<BiFaRankingBean.Trade>() : rankings;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backFinishBtn) {
            finish();
        }
    }

    @Override
    public void onUpdateBiFaRanking(ReturnBean returnBean, String requestNo) {
        mHandler.sendBean(returnBean, requestNo, "single");
    }

    @Override
    public void onUpdateOddsDetail(ReturnBean returnBean, String requestNo, int resultCode) {
    }

    @Override
    public void onUpdateZqBaseAnalysisData(BaseBean baseBean, ReturnBean returnBean, LinearLayout linearLayout, ImageView icon, String requestNo) {
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestNo) {
        // These run before the tag check, so any successful reply ends the pull animation and the
        // dialog.
        refreshLayout.refreshComplete();
        DialogUtils.dismissDialog(mProgressDialog);
        if (!RANKING_REQUEST.equals(requestNo)) {
            return;
        }
        // When parsing yields null, the block below is skipped and showCheckedTab redraws the data
        // already held.
        rankingInfo = JsonUtils.fromJson(((ReturnBean) baseBean).getResult(), BiFaRankingBean.class);
        if (rankingInfo != null) {
            dealRankings = rankingInfo.getTransRanking();
            profitRankings = rankingInfo.getProfitRanking();
            lossRankings = rankingInfo.getDeficitRanking();
            // The boolean picks the last column: false for volume, where it shows the trade price;
            // true for profit and loss, where it shows the trade's profit.
            dealAdapter = new RankingAdapter(dealRankings, false);
            profitAdapter = new RankingAdapter(profitRankings, true);
            lossAdapter = new RankingAdapter(lossRankings, true);
            // With the score "2:1", the suffix is "当前比分 " followed by red("2:1"). A null or empty
            // score gives "未开赛".
            String score = TextUtils.isEmpty(rankingInfo.getScore()) ? "未开赛" : "当前比分 " + red(rankingInfo.getScore());
            // For example, three volume trades and no score give "共" + red("3") + "笔大额交易，未开赛". A
            // null list counts as 0 through size.
            dealHtml = "共" + red("" + size(dealRankings)) + "笔大额交易，" + score;
            profitHtml = "盈利交易" + red("" + size(profitRankings)) + "笔，合计盈利" + red(sum(profitRankings)) + "，" + score;
            // For profits -1200 and -300, sum gives "-1500", and replace removes every minus sign,
            // so the summary shows 1500.
            lossHtml = "亏损交易" + red("" + size(lossRankings)) + "笔，合计亏损" + red(sum(lossRankings).replace("-", "")) + "，" + score;
        }
        // This runs even when parsing failed, so the tab view is redrawn after every successful
        // reply.
        showCheckedTab();
    }

    /**
     * 重画选中的标签；首次进入选中交易量。
     */
    private void showCheckedTab() {
        // On the first reply no tab is checked. check() fires the listener registered in onCreate
        // with the volume tab's id.
        if (tabs.getCheckedRadioButtonId() == -1) {
            tabs.check(R.id.tab_deal);
        } else {
            // RadioGroup.check does nothing when the id is already checked, so the listener is
            // called directly to redraw that tab with the new data.
            tabCheckListener.onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
        }
    }

    /**
     * Wraps text in a font tag with a fixed color, for the HTML summaries built above.
     */
    private static String red(String text) {
        return "<font color='#E8423D'>" + text + "</font>";
    }

    private static int size(List<BiFaRankingBean.Trade> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Adds the profit strings of all trades as long values. A null or empty list gives "0".
     */
    private static String sum(List<BiFaRankingBean.Trade> list) {
        long total = 0;
        if (list != null) {
            for (BiFaRankingBean.Trade trade : list) {
                try {
                    // A profit that is null or not a whole number throws NumberFormatException.
                    // That trade is skipped after its stack trace is printed, so it counts as 0.
                    total += Long.parseLong(trade.getProfit());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return String.valueOf(total);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBean, String requestNo) {
    }

    /**
     * Points the injected error handler at this activity's dialog, callback and context before
     * passing the error on.
     */
    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        qmcErrorHandler.setProgressDialog(mProgressDialog);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
        refreshLayout.refreshComplete();
        DialogUtils.dismissDialog(mProgressDialog);
        // The checked tab is redrawn here too, so even a failed first request leaves the volume
        // tab selected.
        showCheckedTab();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here as well, in case the screen closes before any reply
        // arrives.
        DialogUtils.dismissDialog(mProgressDialog);
        zqAnalysisDataService.removeListener(this);
        zqAnalysisDataService.release();
    }

    /**
     * 交易行：名次、时间、选项、成交量，末列交易量标签为价格，盈利/亏损标签为盈亏。
     */
    static class RankingAdapter extends BaseAdapter {
        private final List<BiFaRankingBean.Trade> trades;
        private final boolean showProfit;

        RankingAdapter(List<BiFaRankingBean.Trade> trades, boolean showProfit) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.trades = trades == null ? new ArrayList<BiFaRankingBean.Trade>() : trades;
            this.showProfit = showProfit;
        }

        @Override
        public int getCount() {
            return trades.size();
        }

        @Override
        public Object getItem(int position) {
            return trades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is used as it is. All five text views are set again below, so no
            // value from the previous trade stays on screen.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bifa_ranking_item, parent, false);
            }
            BiFaRankingBean.Trade trade = trades.get(position);
            ((TextView) convertView.findViewById(R.id.rankingRankText)).setText(trade.getRank());
            ((TextView) convertView.findViewById(R.id.rankingTimeText)).setText(trade.getTime());
            ((TextView) convertView.findViewById(R.id.rankingOptionText)).setText(trade.getOption());
            ((TextView) convertView.findViewById(R.id.rankingVolumeText)).setText(trade.getVolume());
            ((TextView) convertView.findViewById(R.id.rankingValueText)).setText(showProfit ? trade.getProfit() : trade.getPrice());
            return convertView;
        }
    }
}
