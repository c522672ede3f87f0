/*
 * Handles a cancelled network-failure dialog the same way as its cancel button: StartActivity
 * finishes either way.
 */
package com.renlavel.intelligence.activity.welcome;

import android.content.DialogInterface;

/**
 * 启动页，网络失败弹窗被返回键或点击外部取消时的监听：退出
 */
class StartCancelListener implements DialogInterface.OnCancelListener {

    final StartActivity activity;

    StartCancelListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
