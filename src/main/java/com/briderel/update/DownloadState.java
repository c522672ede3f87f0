/*
 * A plain static field with no synchronization. UpdateActivity clears it on the main thread after
 * a download ends.
 */
package com.briderel.update;

/**
 * Process-wide flag: an update download is running.
 */
public class DownloadState {
	public static boolean isDownloading;
}
