/*
 * Opens the system wireless settings screen from StartActivity without finishing it, so the start
 * screen stays on the back stack behind the settings.
 */
package com.renlavel.intelligence.activity.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 启动页，网络失败弹窗点击设置按钮的监听：打开系统网络设置，返回后 onResume 重新检查网络
 */
class SettingsClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    SettingsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
