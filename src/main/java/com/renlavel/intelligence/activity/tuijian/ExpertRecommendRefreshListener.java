/*
 * Refresh listener for the expert recommendation detail page: pull and load-more alike reload
 * through loadData, since isRefresh is never checked, and the indicator closes after a fixed 2
 * seconds.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.os.Handler;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

/**
 * 专家推荐详情页，下拉刷新监听器
 */
class ExpertRecommendRefreshListener extends RefreshLayoutListener {

    final ExpertRecommendDetailActivity activity;

    ExpertRecommendRefreshListener(ExpertRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        activity.loadData();
        new Handler().postDelayed(new ExpertRecommendRefreshCompleteTask(this), 2000L);
    }
}
