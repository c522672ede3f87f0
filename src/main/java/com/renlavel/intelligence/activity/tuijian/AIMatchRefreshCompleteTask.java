/*
 * Closes the AI recommendation screen's pull-to-refresh indicator when run, reaching the layout
 * through the listener that posted it.
 */
package com.renlavel.intelligence.activity.tuijian;

/**
 * AI推荐界面，下拉刷新完成任务（延迟2秒）
 */
class AIMatchRefreshCompleteTask implements Runnable {

    final AIMatchRefreshListener listener;

    AIMatchRefreshCompleteTask(AIMatchRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.recommendActivity.mRefreshLayout.refreshComplete();
    }
}
