/*
 * Holds the server base, the request URLs joined onto it, the push extra keys, and session values
 * such as the user number, token and last push id that other code writes and reads at runtime.
 */
package com.renlavel.intelligence.contansts;

/**
 * Server addresses and the in-memory session values. Every URL is built from one base, read from
 * the system property "intelligence.server" (default http://127.0.0.1:8960/).
 */
public class AppConstants {

	public static final String SERVER = System.getProperty("intelligence.server", "http://127.0.0.1:8960/");

	/**
	 * These fields are not final, but each was built once from SERVER, so reassigning BASE_URL
	 * does not update DATA_URL or any other field.
	 */
	public static String BASE_URL = SERVER;
	public static String DATA_URL = SERVER + "data";
	public static String PUSH_URL = SERVER + "pushSwitch/";
	public static String USER_ITEM_URL = SERVER + "user/item/";
	public static String USER_PAGE_URL = SERVER + "user/page/";
	public static String USER_HOME_URL = SERVER + "user/home";
	public static String USER_DATA_URL = SERVER + "user/data/";
	public static String TYPE_URL = SERVER + "type";
	/**
	 * URLs ending in "?" expect the caller to append the query string directly; URLs ending in "/"
	 * expect a path segment.
	 */
	public static String STATIC_URL = SERVER + "static?";
	public static String SETTINGS_URL = SERVER + "settings?";
	public static String RECORD_URL = SERVER + "record/submit/";
	public static String RECORD_BY_KEY_URL = SERVER + "record/byKey/";
	public static String RECORD_BY_ID_URL = SERVER + "record/byId/";
	public static String RAW_DATA_URL = SERVER + "rawData?";
	public static String PART_LIST_URL = SERVER + "part/list?";
	public static String PART_DATA_URL = SERVER + "part/data?";
	public static String PARAMETER_URL = SERVER + "parameter";
	public static String LAST_USER_URL = SERVER + "user/last/";
	public static String EXPERT_STATE_URL = SERVER + "expert/state";
	public static String EVENT_LIST_URL = SERVER + "eventList?";
	public static String CALLBACK_URL = SERVER + "callback?";
	public static String ACTIVITY_IDS_URL = SERVER + "activity/findByIds/";
	public static String ACCOUNT_SUBMIT_URL = SERVER + "account/submit/";
	public static String ACCOUNT_DETAIL_URL = SERVER + "account/detail/";

	/** Pages opened from the decrypt list, by entry key. */
	public static String leagueListUrl = SERVER + "page/leagueList";
	public static String leagueVideoUrl = SERVER + "page/leagueVideo";
	public static String caipiaoClassUrl = SERVER + "page/caipiaoClass";
	public static String videoRecordingUrl = SERVER + "page/videoRecording";
	/**
	 * A bare path with no server prefix; FormatSettingManager returns it as a link.
	 */
	public static String informationPath = "information";
	/**
	 * These four hold the same strings as the four above but are separate fields, so reassigning
	 * one does not change its twin.
	 */
	public static String zqzlkLeagueListUrl = SERVER + "page/leagueList";
	public static String leagueVideoUrlAlt = SERVER + "page/leagueVideo";
	public static String caipiaoClassUrlAlt = SERVER + "page/caipiaoClass";
	public static String videoRecordingUrlAlt = SERVER + "page/videoRecording";

	/** Push extra keys that carry the message type. */
	public static String userType = "userType";
	public static String systemType = "systemType";

	public static String appVersion = "1.0.0";
	/** The logged-in user's number and access token, held in memory for BaseParams. */
	public static String cachedUserNo;
	public static String cachedAccessToken;
	/** The last push message id. */
	public static String lastPushMessageId;
}
