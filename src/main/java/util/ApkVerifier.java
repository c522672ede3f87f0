/*
 * Places the update package in a fixed file, update.apk, and checks its MD5 by streaming the file
 * through MessageDigest in 8 KB chunks.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The downloaded update package and its MD5 check.
 */
public class ApkVerifier {

	/** The download target, in the app's external cache (readable by the installer), else its cache. */
	public static File getApkFile(Context context) {
		// getExternalCacheDir returns null when external storage is unavailable, and the internal
		// cache is used then.
		File dir = context.getExternalCacheDir();
		return new File(dir != null ? dir : context.getCacheDir(), "update.apk");
	}

	/** True if the downloaded package exists and its MD5 (hex, any case) equals md5. */
	public static boolean verifyMd5(Context context, String md5) {
		File file = getApkFile(context);
		if (md5 == null || !file.isFile()) {
			return false;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
			in.close();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// %02x formats each byte as unsigned with two digits, e.g. byte -1 as "ff" and 10
				// as "0a".
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equalsIgnoreCase(md5);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
