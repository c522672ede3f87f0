package com.renlavel.intelligence.activity.tuijian;

import android.os.Handler;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

/**
 * AI推荐界面，下拉刷新监听器
 */
class AIMatchRefreshListener extends RefreshLayoutListener {

    final AIMatchRecommend recommendActivity;

    AIMatchRefreshListener(AIMatchRecommend recommend) {
        this.recommendActivity = recommend;
    }

    /**
     * A pull reloads recommendations and the list, a load more the list's next page; either way the
     * indicator closes after a fixed 2 seconds, whether or not the requests have finished.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            recommendActivity.requestRecommendData();
            recommendActivity.refreshListData();
        } else {
            recommendActivity.loadMoreData();
        }
        new Handler().postDelayed(new AIMatchRefreshCompleteTask(this), 2000L);
    }
}
