/*
 * Group-click listener for the match tab's ExpandableListView that reports every click as handled,
 * so the built-in expand or collapse toggle never happens on a tap.
 */
package com.renlavel.intelligence.activity.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 组单击监听器
 */

class TabMatchGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TabMatchActivity activity;

    TabMatchGroupClickListener(TabMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
