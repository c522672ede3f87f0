// Stand-in for the dy_xtools SDK (not served by any registry): the app only initialises it.
package com.dytools;

import android.content.Context;

public class dy_xtools {

	public static void initActivity(Context context) {
	}
}
