/*
 * Holds one static reply for the whole process. setUpdateResponse fills it, and UpdateActivity
 * reads it in onCreate, so it must be set before update or silentUpdate is called. Both entry
 * points start the same activity.
 */
package com.briderel.update;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the server's update reply and opens the update prompt for it.
 */
public class UpdateAgent {

	private static UpdateResponse updateResponse;

	public static void setUpdateResponse(UpdateResponse response) {
		updateResponse = response;
	}

	static UpdateResponse getUpdateResponse() {
		return updateResponse;
	}

	/** The check from the menu (TabMineActivity). */
	public static void update(Context context) {
		context.startActivity(new Intent(context, UpdateActivity.class));
	}

	/** The automatic check at start (MainActivity); the prompt is the same. */
	public static void silentUpdate(Context context) {
		update(context);
	}
}
