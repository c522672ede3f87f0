/*
 * Scroll-change listener for the home page's HomeNestedScrollView that holds the TabIndexActivity
 * it was created for, so a handler can reach that activity's state.
 */
package com.renlavel.intelligence.activity.home;

import com.renlavel.intelligence.component.homepage.HomeNestedScrollView;

/**
 * 首页滚动变更监听
 */

class TabIndexScrollListener implements HomeNestedScrollView.OnScrollChangedListener {
    final TabIndexActivity activity;

    TabIndexScrollListener(TabIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(HomeNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
