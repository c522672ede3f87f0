package com.renlavel.intelligence.activity.home;

/**
 * 专家推荐刷新完成任务
 */

class TabExpertRefreshCompleteTask implements Runnable {
    final TabExpertRefreshListener listener;
    final int page;

    TabExpertRefreshCompleteTask(TabExpertRefreshListener listener) {
        this.listener = listener;
        this.page = listener.activity.currentPage;
    }

    @Override
    public void run() {
        // Closes the page that was pulled (current when the task was made), even if the user
        // swiped to another page during those 2 s.
        listener.activity.refreshLayouts[page].refreshComplete();
    }
}
