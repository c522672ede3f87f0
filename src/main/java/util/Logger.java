/*
 * Every message goes to Log.d under the caller's tag; the three methods differ only in name, and a
 * null message is logged as the text "null".
 */
package util;

import android.util.Log;

/**
 * Debug logging.
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void print(String tag, String msg) {
		debug(tag, msg);
	}
}
