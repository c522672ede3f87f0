/*
 * Builds the parameters that every request shares, in two shapes. getParams and createParams both
 * go through build and differ only in where the session comes from: the cached fields of
 * AppConstants, or the stored "userInfo" preferences. getQuery produces the same values as
 * URL-encoded pairs and leaves the session out unless asked for it. The channel is read again from
 * the "phoneInfo" preferences on every call.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.renlavel.intelligence.contansts.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

import util.DialogUtils;

/**
 * The common part of every request: app version, channel, device and the session of the
 * logged-in user, as a JSON body (getParams) or as query parameters (getQuery).
 */
public class BaseParams {

	/**
	 * These are key names as the server reads them. Only KEY_VERSION through KEY_ACCESS_TOKEN are
	 * filled by this class; the other keys are not set here.
	 */
	public static final String KEY_VERSION = "version";
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_DEVICE_ID = "deviceId";
	public static final String KEY_USER_NO = "userNo";
	public static final String KEY_ACCESS_TOKEN = "accessToken";
	public static final String KEY_PARAM = "parameter";
	public static final String KEY_LOGIN_ACCOUNT = "loginAccount";
	public static final String KEY_CODE_TYPE = "codeType";
	public static final String KEY_LOGIN_FLAG = "loginFlag";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_LOGIN_NAME = "loginName";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_LOGIN_SOURCE = "loginSource";
	public static final String KEY_NICK_NAME = "nickName";
	public static final String KEY_AUTO_LOGIN_TOKEN = "autoLoginToken";
	public static final String KEY_MODIFY_PASSWORD = "modifyPassword";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_NETWORK = "network";
	public static final String KEY_MODULE = "module";
	public static final String KEY_METHOD = "method";
	public static final String KEY_IDS = "ids";
	public static final String KEY_CERT_ID = "certId";
	public static final String KEY_CERT_TYPE = "certType";
	public static final String KEY_RECORD_NO = "recordNo";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_NOTE = "note";
	public static final String KEY_ACCOUNT_NO = "accountNo";
	public static final String KEY_START = "start";
	public static final String KEY_END = "end";
	public static final String KEY_RECORD_ID = "recordId";
	public static final String KEY_DATA_TYPE = "dataType";
	public static final String KEY_FLAG = "flag";

	/** userInfo flag: the expert tab was opened from an expert click. */
	public static final String EXPERT_CLICK_FLAG_KEY = "expertClickFlag";

	/**
	 * Must be injected before getParams or getQuery runs, because both read the channel through
	 * it.
	 */
	@Inject
	Context context;

	/**
	 * Uses the session cached in AppConstants, so it carries the logged-in user only once those
	 * fields are set.
	 */
	public JSONObject getParams() throws JSONException {
		return build(AppConstants.cachedUserNo, AppConstants.cachedAccessToken, channel(context));
	}

	/**
	 * For callers without injection: the session comes from the stored user.
	 */
	public static JSONObject createParams(Context context) throws JSONException {
		// Reads the keys "userno" and "accessToken". An absent key yields "", so a logged-out user
		// sends empty session fields.
		SharedPreferences user = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return build(user.getString("userno", ""), user.getString("accessToken", ""), channel(context));
	}

	/**
	 * The common parameters as "&key=value" pairs, appended to a URL that already has its "?".
	 * withUser adds the session of the logged-in user.
	 */
	public String getQuery(boolean withUser) throws Exception {
		// Every pair starts with '&', so the result is either empty or begins with "&version=". It
		// is never a complete query on its own.
		StringBuilder query = new StringBuilder();
		append(query, KEY_VERSION, AppConstants.appVersion);
		append(query, KEY_CHANNEL, channel(context));
		append(query, KEY_DEVICE_ID, DialogUtils.getDeviceId());
		if (withUser) {
			append(query, KEY_USER_NO, AppConstants.cachedUserNo);
			append(query, KEY_ACCESS_TOKEN, AppConstants.cachedAccessToken);
		}
		return query.toString();
	}

	/**
	 * A null userNo or accessToken becomes "", so both session keys are always present in the
	 * body.
	 */
	private static JSONObject build(String userNo, String accessToken, String channel) throws JSONException {
		JSONObject params = new JSONObject();
		params.put(KEY_VERSION, AppConstants.appVersion);
		params.put(KEY_CHANNEL, channel);
		params.put(KEY_DEVICE_ID, DialogUtils.getDeviceId());
		params.put(KEY_USER_NO, userNo == null ? "" : userNo);
		params.put(KEY_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
		return params;
	}

	private static String channel(Context context) {
		// Yields "" when no channel has been stored.
		return context.getSharedPreferences("phoneInfo", Context.MODE_PRIVATE).getString("channel", "");
	}

	private static void append(StringBuilder query, String key, String value) throws Exception {
		// Null values become "" and are encoded as UTF-8. For example, key "channel" with value "a
		// b" appends "&channel=a+b".
		query.append('&').append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}
}
