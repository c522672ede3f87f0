/*
 * Every overload ends in showToast, which skips a null context or empty text; the other methods
 * are alternate names for the same call.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; a null context or an empty text shows nothing.
 */
public class ToastHelper {

	public static void showToast(Context context, String text) {
		if (context != null && !TextUtils.isEmpty(text)) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(Context context, String text) {
		showToast(context, text);
	}

	public static void showError(Context context, String text) {
		showToast(context, text);
	}

	public static void show(Context context, int textId) {
		// The resource is looked up only when there is a context, and an empty resource string is
		// then skipped like any other empty text.
		showToast(context, context == null ? null : context.getString(textId));
	}

	public static void showToastById(Context context, int textId) {
		show(context, textId);
	}
}
