/*
 * Static wrappers over MobclickAgent. The trackEvent and page-resume methods are aliases, so each
 * analytics call is actually made in only one place.
 */
package util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records starts, page views and events with Umeng analytics.
 */
public class StatisticsUtils {

	public static void recordStart(Context context, String channel, String version, String deviceId) {
		// The label joins the three values with underscores: channel "web", version "2.1" and
		// device "abc" give "web_2.1_abc".
		MobclickAgent.onEvent(context, "start", channel + "_" + version + "_" + deviceId);
	}

	public static void setUserNo(Context context, String userNo) {
		// Both setters sign in a profile under whatever value is passed; the context is not used.
		MobclickAgent.onProfileSignIn(userNo);
	}

	public static void setUserName(Context context, String userName) {
		MobclickAgent.onProfileSignIn(userName);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	public static void trackEvent(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void trackEventWithValue(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	public static void onPageStart(Context context, String page) {
		// Page tracking and session resume are sent together. Each onPageStart therefore needs an
		// onPageEnd with the same page name when the screen leaves.
		MobclickAgent.onPageStart(page);
		MobclickAgent.onResume(context);
	}

	public static void onPageEnd(Context context, String page) {
		MobclickAgent.onPageEnd(page);
		MobclickAgent.onPause(context);
	}

	public static void onPageResume(Context context, String page) {
		onPageStart(context, page);
	}

	public static void onPagePause(Context context, String page) {
		onPageEnd(context, page);
	}
}
