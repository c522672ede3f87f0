/*
 * Handles the enter button of the start screen's network-failure dialog, letting the user go on
 * offline: it navigates onward, shows a network-unavailable toast, then finishes the start
 * activity.
 */
package com.renlavel.intelligence.activity.welcome;

import android.content.DialogInterface;

import com.renlavel.intelligence.component.ToastHelper;

/**
 * 启动页，网络失败弹窗点击进入按钮的监听（允许离线进入）
 */
class EnterClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    EnterClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goNext();
        ToastHelper.showToast(activity, "网络不可用");
        activity.finish();
    }
}
