/*
 * Handles timer messages for the AI recommendation screen: each one disables the time service,
 * restarts its countdown from 60 and reloads the list.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.os.Handler;
import android.os.Message;

/**
 * AI推荐界面，定时刷新Handler
 */
class AIMatchTimerHandler extends Handler {

    final AIMatchRecommend recommendActivity;

    AIMatchTimerHandler(AIMatchRecommend recommend) {
        this.recommendActivity = recommend;
    }

    @Override
    public void handleMessage(Message message) {
        // Message contents are ignored, and any exception is printed and swallowed rather than
        // thrown out of handleMessage.
        try {
            recommendActivity.timeService.setEnabled(false);
            recommendActivity.timeService.startCountdown(60L, recommendActivity.timerMessage);
            recommendActivity.refreshListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
