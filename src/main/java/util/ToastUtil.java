/*
 * The duration is handed to Toast.makeText exactly as given; any other value passes through
 * unchanged.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast with the caller's duration (0 = Toast.LENGTH_SHORT, 1 = Toast.LENGTH_LONG).
 */
public class ToastUtil {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
