/*
 * Consumes every group click on the match ExpandableListView by returning true, so the list's
 * default expand or collapse never runs and groups keep the state the activity set.
 */
package com.renlavel.intelligence.activity.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 组单击屏蔽器
 */

class TabMatchGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final TabMatchActivity activity;

    TabMatchGroupClickBlocker(TabMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true; // true屏蔽组单击
    }
}
