/*
 * Tracks the expert tab's current page and reloads a page when its pageNeedsRefresh flag is set,
 * then redraws page state; page 0 keeps its flag, so it reloads on every visit, while other pages
 * load once.
 */
package com.renlavel.intelligence.activity.home;

import com.renlavel.intelligence.component.SlidingView;

/**
 * 专家页面变化监听器
 */

class TabExpertPageListener implements SlidingView.PageChangeListener {
    final TabExpertActivity activity;

    TabExpertPageListener(TabExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int pageIndex) {
        activity.currentPage = pageIndex;

        if (activity.pageNeedsRefresh[activity.currentPage] == true) {
            if(activity.currentPage != 0){
                activity.pageNeedsRefresh[activity.currentPage] = false;
            }
            activity.sendPredictionsRequest(pageIndex);
        }

        activity.updatePageState();
    }
}
