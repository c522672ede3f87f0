package com.renlavel.intelligence.activity.home;

import android.os.Handler;
import android.os.Message;

/**
 * 首页处理器
 */

class TabIndexHandler extends Handler {
    final TabIndexActivity activity;

    TabIndexHandler(TabIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            // Only MSG_MARKET_SCROLL (the market feed failed) is handled, hiding the rolling feed;
            // other codes are ignored.
            // Exceptions are logged so the handler does not crash.
            switch (msg.what) {
                case TabIndexActivity.MSG_MARKET_SCROLL:
                    activity.setTopFunctionVisible(false);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
