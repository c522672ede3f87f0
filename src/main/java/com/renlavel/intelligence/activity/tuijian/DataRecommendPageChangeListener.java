/*
 * Keeps the data recommendation list's current page in step with the sliding view, reloading data
 * whenever the visible page changes.
 */
package com.renlavel.intelligence.activity.tuijian;

import com.renlavel.intelligence.component.SlidingView;

/**
 * 数据推荐列表页翻页监听器
 */
class DataRecommendPageChangeListener implements SlidingView.PageChangeListener {

    final DataRecommendListActivity activity;

    DataRecommendPageChangeListener(DataRecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int position) {
        // Stored first, so refreshData runs with the new position already set.
        activity.currentPosition = position;
        activity.refreshData();
    }
}
