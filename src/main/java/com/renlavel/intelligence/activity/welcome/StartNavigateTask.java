/*
 * Posted from StartActivity's onResume with a 2-second delay; when run it calls goNext to leave
 * the start screen.
 */
package com.renlavel.intelligence.activity.welcome;

/**
 * 启动页，延迟跳转下一页的任务
 */
class StartNavigateTask implements Runnable {

    final StartActivity activity;

    StartNavigateTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goNext();
    }
}
