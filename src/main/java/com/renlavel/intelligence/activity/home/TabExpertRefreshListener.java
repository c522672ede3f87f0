/*
 * Handles the expert list's pull gestures: a pull-down reloads the current page from page 1 and
 * closes the indicator after a fixed 2 s, not when data arrives; a pull-up delegates to loadMore.
 */
package com.renlavel.intelligence.activity.home;

import android.os.Handler;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

/**
 * 专家列表刷新监听
 */
class TabExpertRefreshListener extends RefreshLayoutListener {
    final TabExpertActivity activity;

    TabExpertRefreshListener(TabExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            activity.pageNo = 1;
            activity.sendPredictionsRequest(activity.currentPage);

            new Handler().postDelayed(new TabExpertRefreshCompleteTask(this), 2000L);
        } else { // Load More
            activity.loadMore();
        }
    }
}
