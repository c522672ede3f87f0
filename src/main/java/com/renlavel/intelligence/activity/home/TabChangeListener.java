/*
 * Maps the tab id from TabHost to its index in MainTabHelper.tabTags. That index is used both to
 * refresh the tab widget and to animate the matching tab view.
 */
package com.renlavel.intelligence.activity.home;

import android.widget.TabHost;

import com.renlavel.intelligence.manager.MainTabHelper;

/**
 * 主界面选项卡切换监听：刷新选项卡并让选中的选项卡弹跳一下
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Linear search by tag. The same index i must address tabTags, tabViews and the widget's
        // tabs, and an unknown id changes nothing.
        for (int i = 0; i < MainTabHelper.tabTags.length; i++) {
            if (MainTabHelper.tabTags[i].equals(tabId)) {
                MainTabHelper.updateTabWidget(MainActivity.tabHost, i);
                MainTabHelper.playBounceAnimation(MainTabHelper.tabViews[i]);
                return;
            }
        }
    }
}
