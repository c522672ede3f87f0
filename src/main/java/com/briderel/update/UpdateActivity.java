/*
 * On creation it reads the held update reply, checks whether the file already on disk matches its
 * MD5, and shows the version and the log. Both buttons share one UpdateClickListener, which is
 * given their ids. startDownload fetches the file on its own thread. Back on the main thread, it
 * clears DownloadState.isDownloading, checks the MD5 again, and then either installs the file or
 * shows a toast.
 */
package com.briderel.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavel.intelligence.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.ApkVerifier;
import util.StatisticsUtils;
import util.ToastUtil;

/**
 * The update prompt for the UpdateResponse held by UpdateAgent: new version and its log, with
 * Update and Cancel. A forced update has no Cancel and ignores Back. The package is downloaded to
 * ApkVerifier.getApkFile, checked against md5Str and handed to the installer.
 */
public class UpdateActivity extends Activity {

	/**
	 * Read once in onCreate and used without a null check, so UpdateAgent must hold a reply before
	 * this activity starts.
	 */
	UpdateResponse updateInfo;
	/** The package for this update is already downloaded (its MD5 matches). */
	boolean apkExists;
	/**
	 * Bound to the main looper, so the download result is handled on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog_layout);
		updateInfo = UpdateAgent.getUpdateResponse();
		// Checked at creation and again after every download.
		apkExists = ApkVerifier.verifyMd5(this, updateInfo.getMd5Str());

		((TextView) findViewById(R.id.update_title)).setText("发现新版本 V" + updateInfo.getVersionName());
		((TextView) findViewById(R.id.update_log)).setText(updateInfo.getUpdateLog());
		UpdateClickListener listener = new UpdateClickListener(this, R.id.update_ok_btn, R.id.update_cancel_btn);
		findViewById(R.id.update_ok_btn).setOnClickListener(listener);
		findViewById(R.id.update_cancel_btn).setOnClickListener(listener);
		if (isForceUpdate()) {
			// Only the Update button remains. Together with onBackPressed, this means the prompt
			// cannot be dismissed.
			findViewById(R.id.update_cancel_btn).setVisibility(View.GONE);
		}
	}

	boolean isForceUpdate() {
		// Only the exact string "1" forces the update; null or any other value does not.
		return "1".equals(updateInfo.getForceUpdate());
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed for a forced update, so the prompt stays open.
		if (!isForceUpdate()) {
			super.onBackPressed();
		}
	}

	/**
	 * Downloads on a worker thread; the result is handled on the main thread, also after a
	 * non-forced prompt has closed.
	 */
	void startDownload() {
		// The application context is used because the result may arrive after this activity has
		// closed.
		final Context context = getApplicationContext();
		// URL and MD5 are copied into locals before the thread starts, so the worker never reads
		// updateInfo.
		final String url = updateInfo.getDownloadUrl();
		final String md5 = updateInfo.getMd5Str();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Returns on success or failure alike, since failures are only logged. The MD5
				// check that follows is what tells the two apart.
				download(url, ApkVerifier.getApkFile(context));
				handler.post(new Runnable() {
					@Override
					public void run() {
						DownloadState.isDownloading = false;
						// A partial or absent file fails this check, which leads to the toast.
						apkExists = ApkVerifier.verifyMd5(context, md5);
						if (apkExists) {
							installApk();
						} else {
							ToastUtil.showToast(context, "下载失败，请重试", Toast.LENGTH_LONG);
						}
					}
				});
			}
		}, "update-download").start();
	}

	private static void download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks. n is the number of bytes actually read, so a short final
			// chunk is written exactly.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(ApkVerifier.getApkFile(this)), "application/vnd.android.package-archive");
		// Required because the intent is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}

	void trackEvent(Context context, String id, String label) {
		// Passes the id and label on to StatisticsUtils.onEvent unchanged.
		StatisticsUtils.onEvent(context, id, label);
	}
}
