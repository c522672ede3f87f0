/*
 * Closes the refresh indicator of one data recommendation page, choosing the layout from
 * refreshLayouts by the listener's position.
 */
package com.renlavel.intelligence.activity.tuijian;

/**
 * 数据推荐列表页，下拉刷新完成任务
 */
class DataRecommendRefreshCompleteTask implements Runnable {

    final DataRecommendRefreshListener listener;

    DataRecommendRefreshCompleteTask(DataRecommendRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshLayouts[listener.position].refreshComplete();
    }
}
