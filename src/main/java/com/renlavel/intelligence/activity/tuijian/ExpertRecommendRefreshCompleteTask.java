/*
 * Closes the expert recommendation detail page's refresh indicator when run, reaching the layout
 * through the listener that posted it.
 */
package com.renlavel.intelligence.activity.tuijian;

/**
 * 专家推荐详情页，下拉刷新完成任务
 */
class ExpertRecommendRefreshCompleteTask implements Runnable {

    final ExpertRecommendRefreshListener listener;

    ExpertRecommendRefreshCompleteTask(ExpertRecommendRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.smoothRefreshLayout.refreshComplete();
    }
}
