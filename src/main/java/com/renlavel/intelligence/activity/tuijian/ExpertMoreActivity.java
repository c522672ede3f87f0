/*
 * Pages through an expert list from PostService.postUserPage and lets the user follow or unfollow
 * each expert. initData registers this activity with the service and requests page 1. The refresh
 * layout's listener then asks for page 1 on a pull down, or for the next page on a pull up. Every
 * reply passes from onResult through responseHandler. errorCode_SUCCESS tells a list page from a
 * follow reply by its tag and updates experts, pageNo and lastPage before notifying the adapter.
 * Failures go through qmcErrorHandler, and errorCode_ERROR ends the refresh animation so the
 * layout is not left refreshing.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.recommend.adapter.ExpertMoreAdapter;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import listener.PostListener;

import util.DensityUtil;
import util.JsonUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.PostService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.home.HomeExpertBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "全部专家": every expert in the ranking named by the extra expertUrl (a user/page kind, "expert"
 * by fans when absent), with rank badges and a follow button; pull to reload, pull up for the next
 * list page. Rows open the expert (ExpertMoreAdapter).
 */
public class ExpertMoreActivity extends QmBaseFragmentActivity implements PostListener, DataCallback, ResponseCallback {

    @Inject
    private UserSessionManager userUtils;
    @Inject
    private PostService exportDataService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Prefix of list request tags. The page number is appended so each reply says which page it
     * carries, e.g. "expertMoreList_3" for page 3.
     */
    private static final String LIST_TAG = "expertMoreList_";
    private static final String FOLLOW_TAG = "expertMoreFollow";
    /**
     * Rows asked for per page. A reply with fewer rows than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int LOGIN_REQUEST = 1001;

    private String expertUrl;
    /**
     * Last page whose reply arrived. It is set from the reply's tag, not when the request is sent,
     * so a failed pull-up does not skip a page.
     */
    private int pageNo = 1;
    /**
     * True once a page came back short. A pull-up checks it to show the last-page toast instead of
     * sending a request.
     */
    private boolean lastPage;
    private List<HomeExpertBean> experts = new ArrayList<HomeExpertBean>();
    private ExpertMoreAdapter adapter;
    private SmoothRefreshLayout refreshLayout;
    /**
     * Handed this activity as its ResponseCallback, so the replies passed to it are reported back
     * to the errorCode_ methods here.
     */
    private ResponseHandler responseHandler = new ResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.expert_more_layout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.centerTopTitle)).setText("全部专家");
        View back = findViewById(R.id.commonBackBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ExpertMoreAdapter(this);
        adapter.setShowRank(true);
        adapter.setBeans(experts);
        ((ListView) findViewById(R.id.expertListView)).setAdapter(adapter);

        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        QmcRefreshHeader header = new QmcRefreshHeader(this);
        header.setPadding(0, DensityUtil.dipToPx(4.0F, this), 0, DensityUtil.dipToPx(4.0F, this));
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(new QmcRefreshFooter(this));
        refreshLayout.setEnableKeepRefreshView(true);
        refreshLayout.setOnRefreshListener(new RefreshLayoutListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is true for the header pull, which always restarts at page 1.
                // Otherwise the footer asked for more.
                if (isRefresh) {
                    loadExperts(1);
                } else if (lastPage) {
                    ToastHelper.showToast(ExpertMoreActivity.this, "已至尾页");
                    // The footer pull started a refresh, so it must be completed here even though
                    // no request is made.
                    refreshLayout.refreshComplete();
                } else {
                    // Requests the page after the last one received. pageNo itself moves only when
                    // that page's reply arrives.
                    loadExperts(pageNo + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        expertUrl = getIntent().getStringExtra("expertUrl");
        // A missing extra falls back to the "expert" list kind.
        if (expertUrl == null) {
            expertUrl = "expert";
        }
        // Both registrations come before the first load so that its reply reaches this activity.
        exportDataService.setCallback(this);
        exportDataService.addDataCallback(this);
        loadExperts(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exportDataService.removeCallback(this);
    }

    private void loadExperts(int page) {
        // When logged out, an empty user number is sent.
        UserBean user = userUtils.loadUser();
        exportDataService.postUserPage(LIST_TAG + page, user == null ? "" : user.getUserNo(), expertUrl,
                String.valueOf(page), String.valueOf(PAGE_SIZE));
    }

    /** follow is the expert's current state; the request asks for the other one. Logged out: login first. */
    public void changeFollowState(String expertId, String follow) {
        if (!userUtils.isLoggedIn()) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), LOGIN_REQUEST);
            return;
        }
        // Sends the opposite of follow: "1" becomes "0", and anything else, null included, becomes
        // "1".
        exportDataService.postExpertState(FOLLOW_TAG, expertId, "1".equals(follow) ? "0" : "1");
    }

    public void followExpert(String expertId, String follow) {
        changeFollowState(expertId, follow);
    }

    /** After a login the list shows the user's follow states. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK) {
            loadExperts(1);
        }
    }

    @Override
    public void onResult(ReturnBean bean, String tag) {
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void onError(ReturnBean bean, String tag) {
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        // The injected handler is pointed at this activity on every error before the error is
        // passed on, so its context and callback are always this screen's.
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String tag) {
        String json = ((ReturnBean) result).getResult();
        if (FOLLOW_TAG.equals(tag)) {
            // The follow reply carries one expert's new follow flag and fan count. Every row with
            // the same expertId is patched in place and the list is not reloaded.
            HomeExpertBean state = JsonUtils.parseObject(json, HomeExpertBean.class);
            for (HomeExpertBean expert : experts) {
                if (state.getExpertId().equals(expert.getExpertId())) {
                    expert.setFollow(state.getFollow());
                    expert.setFansCount(state.getFansCount());
                }
            }
        } else if (tag.startsWith(LIST_TAG)) {
            // Recovers the page from the tag, e.g. "expertMoreList_2" gives 2, so replies for a
            // refresh and for a pull-up each set their own page.
            pageNo = Integer.parseInt(tag.substring(LIST_TAG.length()));
            List<HomeExpertBean> list = JsonUtils.parseArray(json, HomeExpertBean.class);
            // Page 1 replaces the list; this is how a pull-down refresh and the post-login reload
            // start over. Later pages append.
            if (pageNo == 1) {
                experts.clear();
            }
            experts.addAll(list);
            // With PAGE_SIZE 20, a reply of 13 rows ends paging. A final page of exactly 20 rows
            // leaves lastPage false until the next request returns fewer.
            lastPage = list.size() < PAGE_SIZE;
            refreshLayout.refreshComplete();
        }
        // Runs for both tags, so a follow change also redraws the rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> result, String tag) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
        // Ends the header or footer animation after any failed request, list or follow.
        refreshLayout.refreshComplete();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
