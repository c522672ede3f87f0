/*
 * Converts density-independent pixels to pixels with the display's density; dip2px and dpToPx both
 * end in dipToPx.
 */
package util;

import android.content.Context;

public class DensityUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dipToPx(float dip, Context context) {
		// Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which gives
		// 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dip, Context context) {
		return dipToPx(dip, context);
	}

	public static int dpToPx(int dp, Context context) {
		return dipToPx(dp, context);
	}
}
