/*
 * On pull-to-refresh, fires the home page's four requests (flipper ads, index info,
 * recommendations, marketing) and posts TabIndexRefreshCompleteTask after a fixed 2 s, whether or
 * not those requests have answered.
 */
package com.renlavel.intelligence.activity.home;

import android.os.Handler;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;

/**
 * 首页刷新监听
 */

class TabIndexRefreshListener extends RefreshLayoutListener {
    final TabIndexActivity activity;

    TabIndexRefreshListener(TabIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        activity.requestFlipperAds();
        activity.requestIndexInfo();
        activity.requestRecommendData();
        activity.requestMarketingData();

        new Handler().postDelayed(new TabIndexRefreshCompleteTask(this), 2000L);
    }
}
