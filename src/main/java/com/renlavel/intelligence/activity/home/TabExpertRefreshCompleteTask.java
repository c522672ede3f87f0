package com.renlavel.intelligence.activity.home;

/**
 * 专家推荐刷新完成任务
 */

class TabExpertRefreshCompleteTask implements Runnable {
    final TabExpertRefreshListener listener;

    TabExpertRefreshCompleteTask(TabExpertRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Uses the page that is current when the task runs, which differs if the user swiped
        // during those 2 s.
        listener.activity.refreshLayouts[listener.activity.currentPage].refreshComplete();
    }
}
