/*
 * Small text checks for the formatting code: an emptiness test that also treats the text "null" as
 * empty, a numeric test and a time trimmer.
 */
package util;

import android.text.TextUtils;

public class CommonUtils {

	public static boolean isEmpty(CharSequence value) {
		return TextUtils.isEmpty(value) || "null".contentEquals(value);
	}

	public static boolean isNumber(String value) {
		if (isEmpty(value)) {
			return false;
		}
		try {
			// Accepts whatever Double.parseDouble accepts, e.g. "1.5" or "-3"; the parsed value
			// itself is discarded.
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" shortened to "yyyy-MM-dd HH:mm"; other text as it is. */
	public static String formatTime(String time) {
		if (isEmpty(time)) {
			return "";
		}
		// Any 19-character text loses its last three characters, such as the ":ss" of a full
		// timestamp.
		return time.length() == 19 ? time.substring(0, 16) : time;
	}
}
