/*
 * Static helpers start the expert detail screen, check a match minute and queue a system download;
 * the instance keeps a per-URL bitmap map for text spans. loadBitmap answers at once from that
 * map, and a BitmapDownload thread later overwrites the URL's entry, so the real picture only
 * appears on a later call for the same URL. The binding thread and every download thread touch the
 * map only while holding the map's own lock.
 */
package util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.inject.Singleton;
import com.renlavel.intelligence.contansts.ActivityNames;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers for the expert screens and adapters: opening an expert, small images for text
 * spans, match minutes and pushed downloads.
 */
@Singleton
public class ExpertHelper {

	/**
	 * Keyed by URL, each value is first the placeholder and, once a download succeeds, the decoded
	 * picture. Nothing here ever removes an entry, so each URL is fetched at most once per
	 * instance.
	 */
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Opens the expert's page (ActivityNames' expert detail screen) with extra "expertId".
	 */
	public static void openExpert(Context context, String expertId) {
		Intent intent = new Intent();
		intent.setClassName(context, ActivityNames.PageActivityNames.EXPERT_DETAIL_ACTIVITY);
		intent.putExtra("expertId", expertId);
		context.startActivity(intent);
	}

	/** A match minute such as "67": digits only, not empty. */
	public static boolean isNumeric(String value) {
		// isDigitsOnly on its own accepts an empty string, so the empty check has to come first;
		// null also gives false. For example "67" gives true and "67+2" gives false.
		return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
	}

	/** Hands a pushed download URL to the platform download manager. */
	public static void handleDownload(String url, Context context) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The last path segment becomes the notification title, so a URL whose path ends in
		// files/app.apk is titled app.apk.
		request.setTitle(uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	/**
	 * Called while binding list rows, so it never waits for the network: the first call for a URL
	 * returns a blank placeholder and starts the download, and later calls return the picture once
	 * it has arrived (the placeholder stays if the download fails).
	 */
	public Bitmap loadBitmap(String url) {
		synchronized (bitmaps) {
			Bitmap bitmap = bitmaps.get(url);
			if (bitmap == null) {
				// The placeholder is stored before the thread starts. A second call made during
				// the download then finds it and does not start a second download.
				bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
				bitmaps.put(url, bitmap);
				new Thread(new BitmapDownload(url)).start();
			}
			return bitmap;
		}
	}

	private class BitmapDownload implements Runnable {
		private final String url;

		BitmapDownload(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = connection.getInputStream();
				// decodeStream returns null for data it cannot decode; in that case the map entry
				// stays the placeholder.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					synchronized (bitmaps) {
						bitmaps.put(url, bitmap);
					}
				}
			} catch (Exception e) {
				// Any network or decoding failure is only logged. The placeholder stays in place
				// and is never retried.
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
