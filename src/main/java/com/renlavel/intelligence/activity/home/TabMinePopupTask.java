/*
 * Runnable that shows the "userCenter" popup, anchored on the activity's container view.
 */
package com.renlavel.intelligence.activity.home;

/**
 * 个人信息popup任务
 */

class TabMinePopupTask implements Runnable {
    final TabMineActivity activity;

    TabMinePopupTask(TabMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.qmPopWindowUtil.showPopup(activity, activity.container, "userCenter");
    }
}
