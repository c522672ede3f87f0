/*
 * Per-page refresh listener for the data recommendation list: a pull calls refreshData, a
 * load-more calls loadMoreData, and that page's indicator closes after a fixed 2 seconds.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.os.Handler;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

/**
 * 数据推荐列表页，下拉刷新/上拉加载监听器
 */
class DataRecommendRefreshListener extends RefreshLayoutListener {

    final DataRecommendListActivity activity;
    /**
     * Index into the activity's refreshLayouts; it must still be in range when the completion task
     * runs.
     */
    final int position;

    DataRecommendRefreshListener(DataRecommendListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            activity.refreshData();
        } else {
            activity.loadMoreData();
        }
        new Handler().postDelayed(new DataRecommendRefreshCompleteTask(this), 2000L);
    }
}
