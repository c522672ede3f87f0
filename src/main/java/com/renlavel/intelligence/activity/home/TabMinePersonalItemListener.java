/*
 * Forwards a tap on a personal-center row to TabMineActivity.onPersonalItemSelected with only the
 * row key; the position is dropped, so routing depends on keys, not row order.
 */
package com.renlavel.intelligence.activity.home;

import com.renlavel.intelligence.adapter.PersonalCenterAdapter;

/**
 * 个人信息点击监听
 */

class TabMinePersonalItemListener implements PersonalCenterAdapter.PersonalItemClickCallback {
    final TabMineActivity activity;

    TabMinePersonalItemListener(TabMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String key) {
        activity.onPersonalItemSelected(key);
    }
}
