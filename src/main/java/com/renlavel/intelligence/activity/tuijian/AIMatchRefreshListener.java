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
     * Reloads recommendations and the list, then closes the refresh indicator after a fixed 2
     * seconds, whether or not the requests have finished.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        recommendActivity.requestRecommendData();
        recommendActivity.refreshListData();
        new Handler().postDelayed(new AIMatchRefreshCompleteTask(this), 2000L);
    }
}
