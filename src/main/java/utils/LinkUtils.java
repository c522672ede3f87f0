/*
 * Builds one explicit intent whose target depends on whether the link equals
 * AppConstants.informationPath, then starts it from the caller's context.
 */
package utils;

import android.content.Context;
import android.content.Intent;

import com.renlavel.intelligence.contansts.ActivityNames;
import com.renlavel.intelligence.contansts.AppConstants;

/**
 * Opens a link the way the decrypt tab does: "information" opens the information list, anything
 * else opens the web page screen with the link as extra "linkUrl".
 */
public class LinkUtils {

	public static void openLink(Context context, String link) {
		Intent intent = new Intent();
		// Only an exact match opens the information list, and that screen gets no extra. Any other
		// string, including an empty one, goes to the detail screen as linkUrl.
		if (AppConstants.informationPath.equals(link)) {
			intent.setClassName(context, ActivityNames.PageActivityNames.INFORMATION_ACTIVITY);
		} else {
			intent.setClassName(context, ActivityNames.PageActivityNames.ACTION_DETAIL_ACTIVITY);
			intent.putExtra("linkUrl", link);
		}
		context.startActivity(intent);
	}
}
