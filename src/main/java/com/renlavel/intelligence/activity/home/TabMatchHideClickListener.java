/*
 * Hides the page layout of the match tab currently shown, then calls loadData so the activity
 * reloads that tab's content.
 */
package com.renlavel.intelligence.activity.home;

import android.view.View;

/**
 * 赛事隐藏监听
 */

class TabMatchHideClickListener implements View.OnClickListener {
    final TabMatchActivity activity;

    TabMatchHideClickListener(TabMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageLayouts[activity.currentTab].setVisibility(View.GONE);
        activity.loadData();
    }
}
