/*
 * On create, the screen registers with the HTTP and countdown services and starts the 60-second
 * countdown. It then sends the three channel hit-rate queries and the first page of the
 * all-channel list. All replies go through onResult into ResponseHandler, and errorCode_SUCCESS
 * tells them apart by tag. LIST_TAG replaces the rows, MORE_TAG appends a page, and any other tag
 * is read as one channel's hit rate for the summary line. pageNo is shared by the full reload and
 * load-more. onDestroy unregisters from both services before stopping them.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.recommend.adapter.MatchRecommendAdapter;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.CommonResultCallback;
import callback.DataCallback;

import listener.CountdownListener;

import util.DensityUtil;
import util.JsonUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.CommonHttpService;
import com.renlavel.intelligence.controller.service.CountdownService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;
import com.renlavel.intelligence.model.tuijian.DataRecommendBean;

import java.util.List;

/**
 * AI推荐: the data picks of every channel (part/list, part "all") under the hit rate of each
 * channel (part/data). The list reloads every 60 seconds (timeService counts down, then
 * AIMatchTimerHandler restarts it and reloads); a pull reloads both, a pull up adds the list's
 * next page.
 */
public class AIMatchRecommend extends QmBaseFragmentActivity
        implements View.OnClickListener, CommonResultCallback, DataCallback, ResponseCallback, CountdownListener {

    @Inject
    CommonHttpService matchRecommendService;
    @Inject
    CountdownService timeService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Each query's tag gets the channel part appended, for example aiRecommendData_2; the success
     * path ignores this suffix and takes the slot from the reply's type.
     */
    private static final String DATA_TAG = "aiRecommendData_";
    private static final String LIST_TAG = "aiRecommendList";
    private static final String MORE_TAG = "aiRecommendMore";
    /**
     * Channel types queried for hit rates; a reply of type n lands in channelTexts[n - 1].
     */
    private String[] parts = {"1", "2", "3"};
    /**
     * A slot stays empty until its channel's reply arrives, so the summary shows whichever
     * channels have answered.
     */
    private String[] channelTexts = {"", "", ""};
    /** Last list page shown. */
    private int pageNo = 1;

    /**
     * Tag that ties countdown callbacks to this screen; onUpdateDownCountTime ignores any other
     * tag.
     */
    String timerMessage = "aiMatchRecommendTimer";
    /**
     * Built with this screen; it receives the empty message sent when the countdown reaches its
     * end.
     */
    private AIMatchTimerHandler timerHandler = new AIMatchTimerHandler(this);

    SmoothRefreshLayout mRefreshLayout;
    private TextView summaryView;
    private MatchRecommendAdapter adapter;
    private ResponseHandler responseHandler = new ResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.ai_match_recommend_layout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.centerTopTitle)).setText("AI推荐");
        Button back = (Button) findViewById(R.id.commonBackBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        summaryView = (TextView) findViewById(R.id.aiRecommendSummaryView);
        RecyclerView list = (RecyclerView) findViewById(R.id.aiRecommendRecyclerView);
        adapter = new MatchRecommendAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        mRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        QmcRefreshHeader header = new QmcRefreshHeader(this);
        // 4 dp of padding above and below the header, converted to pixels for this screen's
        // density.
        header.setPadding(0, DensityUtil.dipToPx(4.0F, this), 0, DensityUtil.dipToPx(4.0F, this));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFooterView(new QmcRefreshFooter(this));
        mRefreshLayout.setDisableRefresh(false);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setOnRefreshListener(new AIMatchRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchRecommendService.setCallback(this);
        matchRecommendService.attach(this);
        timeService.setCallback(this);
        timeService.setEnabled(false);
        timeService.startCountdown(60L, timerMessage);
        // The hit-rate and list requests go out together; their replies can arrive in any order
        // and are told apart by tag.
        requestRecommendData();
        refreshListData();
    }

    /** The hit rate of each channel. */
    void requestRecommendData() {
        for (String part : parts) {
            // One query per channel, each with its own reply and summary slot.
            matchRecommendService.submitQuery(DATA_TAG + part, part);
        }
    }

    void refreshListData() {
        // Always asks for page "1"; for this tag the success path clears the rows and resets
        // pageNo.
        matchRecommendService.submitPost(LIST_TAG, "all", "1");
    }

    void loadMoreData() {
        // Asks for the page after the last one shown: with pageNo at 3, page "4" is requested, and
        // pageNo becomes 4 only if that page has items.
        matchRecommendService.submitPost(MORE_TAG, "all", String.valueOf(pageNo + 1));
    }

    /** The countdown's end (-1) reaches the handler on the main thread. */
    @Override
    public void onUpdateDownCountTime(long seconds, String tag) {
        // Both the end value and the tag must match; any other seconds value is an ordinary tick
        // and does nothing.
        if (seconds == -1 && timerMessage.equals(tag)) {
            timerHandler.sendEmptyMessage(0);
        }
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
        if (LIST_TAG.equals(tag) || MORE_TAG.equals(tag)) {
            // Both list tags parse the result as a JSON array of picks.
            List<DataRecommendBean> items = JsonUtils.parseArray(result, DataRecommendBean.class);
            // A full reload clears the old rows even when the new list is empty; an empty
            // load-more page keeps pageNo and shows 已至尾页.
            if (LIST_TAG.equals(tag)) {
                pageNo = 1;
                adapter.getItems().clear();
            } else if (items.isEmpty()) {
                ToastHelper.showToast(this, "已至尾页");
            } else {
                pageNo++;
            }
            // Reached for both tags: after the clear on a reload, or as an append on load-more
            // (which adds nothing when the page is empty).
            adapter.addItems(items);
            return;
        }
        // Any tag other than the two list tags is treated as a channel hit-rate reply.
        HomeDataRecommendBean channel = JsonUtils.parseObject(result, HomeDataRecommendBean.class);
        // The type must be "1", "2" or "3"; for example, type "2" with title T and prv P writes "T
        // 命中率 P" into channelTexts[1].
        channelTexts[Integer.parseInt(channel.getType()) - 1] = channel.getTitle() + " 命中率 " + channel.getPrv();
        // Rebuilt from all three slots each time, so channels without a reply yet appear blank.
        summaryView.setText(channelTexts[0] + "    " + channelTexts[1] + "    " + channelTexts[2]);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        // Unlike the order screen, no progress dialog is passed, because this screen shows none.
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

    /** The listener goes first, so the countdown's last -1 no longer restarts it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeService.removeCallback(this);
        timeService.stopCountdown(timerMessage);
        // After the countdown, the HTTP callback is removed and pending hit-rate and list requests
        // are cancelled.
        matchRecommendService.removeCallback(this);
        matchRecommendService.cancelRequests();
    }
}
