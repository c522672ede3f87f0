/*
 * Reacts to a swipe on the match tab: stores the new index, refreshes that tab's adapter except at
 * index 2, reloads data and records the tab switch.
 */
package com.renlavel.intelligence.activity.home;

import com.renlavel.intelligence.component.SlidingView;

/**
 * 赛事Page变更监听
 */

class TabMatchPageChangeListener implements SlidingView.PageChangeListener {
    final TabMatchActivity activity;

    TabMatchPageChangeListener(TabMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int pageIndex) {
        activity.currentTab = pageIndex;

        if (activity.currentTab != 2) {
            activity.adapters[activity.currentTab].notifyDataSetChanged();
        }

        activity.loadData();
        activity.trackTabClick();
    }
}
