/*
 * Handles clicks on the update screen's update and cancel buttons, matched by the view ids given
 * to the constructor. Update either installs an existing package or starts a download, using the
 * static DownloadState flag to keep a second download from starting. Cancel logs an event and
 * closes the activity.
 */
package com.briderel.update;

import android.view.View;
import android.widget.Toast;

import util.ApkVerifier;
import util.ToastUtil;

class UpdateClickListener implements View.OnClickListener {
    private final int updateButtonId;
    private final int cancelButtonId;
    final UpdateActivity activity;

    UpdateClickListener(UpdateActivity activity, int updateButtonId, int cancelButtonId) {
        this.activity = activity;
        this.updateButtonId = updateButtonId;
        this.cancelButtonId = cancelButtonId;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // 更新
        if (viewId == updateButtonId) {
            // While a download runs, any update click only shows a toast and returns.
            if (DownloadState.isDownloading) {
                ToastUtil.showToast(activity, "\u6b63\u5728\u4e0b\u8f7d\u4e2d", Toast.LENGTH_LONG);
                return;
            }
            // Only forced updates recheck the MD5; otherwise the activity's existing apkExists
            // value decides.
            if (activity.isForceUpdate()) {
                // 检验MD5，md5一样不下载
                activity.apkExists = ApkVerifier.verifyMd5(activity, activity.updateInfo.getMd5Str());
            }
            if (activity.apkExists) {
                //如果md5值是一样的，就不需要下载
                activity.installApk();
            } else if (!DownloadState.isDownloading) {
                // The flag is set before startDownload, so a quick second click stops at the check
                // above.
                DownloadState.isDownloading = true;
                activity.startDownload();
            }
            //强制更新且需要下载时提示用户正在下载
            if (activity.isForceUpdate() && !activity.apkExists) {
                ToastUtil.showToast(activity, "\u6b63\u5728\u4e0b\u8f7d\u4e2d", Toast.LENGTH_LONG);
                return;
            }
            if (!activity.isForceUpdate()) {
                activity.finish();
            }
            activity.trackEvent(activity, "update", "install");
            return;

            // 取消更新
        } else if (viewId == cancelButtonId) {
            // Cancel logs its event, then finishes the activity whether or not the update is
            // forced.
            activity.trackEvent(activity, "update", "gb");
            activity.finish();
        }

    }

}
