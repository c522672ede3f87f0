/*
 * Stores the first application Context passed to init in a static field for code in this package;
 * getContext returns null until init has run.
 */
package helper;

import android.content.Context;

/**
 * Set-up for the push path, which may run in a process started by a push: keeps the application
 * context for code that has none (PictureNotifier). Calling it again changes nothing.
 */
public class SdkHelper {

	private static Context appContext;

	public static synchronized void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	static Context getContext() {
		return appContext;
	}
}
