/*
 * Runnable that ends the home page's pull-to-refresh animation by calling refreshComplete on the
 * activity's smoothRefreshLayout, reached through its listener.
 */
package com.renlavel.intelligence.activity.home;

/**
 * 刷新完成任务
 */

class TabIndexRefreshCompleteTask implements Runnable {
    final TabIndexRefreshListener listener;

    TabIndexRefreshCompleteTask(TabIndexRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.smoothRefreshLayout.refreshComplete();
    }
}
