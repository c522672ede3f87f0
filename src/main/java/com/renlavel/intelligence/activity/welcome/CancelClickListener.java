/*
 * Keeps the StartActivity that shows the network-failure dialog, so the dialog's cancel button can
 * finish that activity from outside it.
 */
package com.renlavel.intelligence.activity.welcome;

import android.content.DialogInterface;

/**
 * 启动页，网络失败弹窗点击取消按钮的监听：退出
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    CancelClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
