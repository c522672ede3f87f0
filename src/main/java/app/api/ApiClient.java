/*
 * Turns each backend call of the app into one method that builds a request, sends it through
 * HttpClient and returns the response text as a String. Most methods take the shared fields from
 * baseParams.getParams(), add their own keys, and POST the JSON text to a URL built by buildUrl
 * from AppConstants.BASE_URL, a module segment and an operation segment. The others build a GET
 * URL from an AppConstants address, their own query pairs and baseParams.getQuery. Every method
 * catches any exception, prints its stack trace and returns the empty string it started with, so
 * callers cannot tell a failed request from an empty reply. Two login methods first blank the
 * stored access token in the CareStore and in AppConstants.cachedAccessToken.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import storage.CareStore;
import net.HttpClient;
import util.DialogUtils;
import util.Logger;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.renlavel.intelligence.contansts.AppConstants;

import org.json.JSONObject;

/**
 * Guice keeps one instance per injector, so every caller that is injected with this client shares
 * the same baseParams and rwSharedPreferences.
 */
@Singleton
public class ApiClient {

	/**
	 * Source of the common request fields. Each method calls getParams or getQuery once per
	 * request and adds its own keys or pairs to that result before sending.
	 */
	@Inject
	BaseParams baseParams;
	/**
	 * Key-value store read and written as (section, key, default). Every access here uses the
	 * "userInfo" section.
	 */
	@Inject
	CareStore rwSharedPreferences;

	/**
	 * resource becomes the last URL path segment; the body holds only the base parameters.
	 */
	public String sendRequest(String resource) {

		// Starting with "" means any exception thrown below leaves this value as the return, which
		// is why every method in this class opens the same way.
		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// The URL is BASE_URL followed by "<MODULE_REQUEST>/<resource>/", and the JSON text of
			// the base fields is the body.
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_REQUEST, resource), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Adds no separator between prefix and catalog, so prefix must already end in a slash. catalog
	 * and sub each get a trailing "/". Example: buildUrl("P", "login", "isOpen") gives
	 * "Plogin/isOpen/", and buildUrl("P", "account", "") gives "Paccount//". A null sub becomes
	 * the text "null/".
	 */
	public static String buildUrl(String prefix, String catalog, String sub) {
		return new StringBuffer(prefix).append(catalog + "/")
				.append(sub + "/").toString();
	}

	public String postWithParam(String param, String urlPart) {
		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();
			// The caller's string goes into the body unchanged under KEY_PARAM, and urlPart picks
			// the operation within MODULE_PARAM.
			jsonObj.put(BaseParams.KEY_PARAM, param);
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_PARAM, urlPart), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String postWithValue(String operation, String loginAccount) {
		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// operation picks the endpoint within the login module, and loginAccount is the only
			// field added to the base fields.
			jsonObj.put(BaseParams.KEY_LOGIN_ACCOUNT, loginAccount);
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_LOGIN, operation), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Posts the code request to the given module and operation.
	 */
	public String postWithCode(String module, String operation, String loginAccount,
			String codeType, String code) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// Unlike the other login-module helpers, both the module and the operation segments
			// come from the caller here.
			jsonObj.put(BaseParams.KEY_LOGIN_ACCOUNT, loginAccount);
			jsonObj.put(BaseParams.KEY_CODE_TYPE, codeType);
			// The key "code" is a literal rather than a BaseParams constant.
			jsonObj.put("code", code);
			// The login flag is always "1" here. checkSecurityCode sends the same account, code
			// type and code without this flag.
			jsonObj.put(BaseParams.KEY_LOGIN_FLAG, "1");

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					module, operation), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String clearTokenAndPost(String operation,
			String loginAccount, String token, String codeType) {
		String result = "";

		try {
			// The stored token and the shared cached token are cleared before the request is
			// built. A later failure in getParams or the post does not restore them, so the user
			// has no token afterwards even if the call fails.
			rwSharedPreferences.putString("userInfo", "accessToken", "");
			AppConstants.cachedAccessToken = null;

			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_LOGIN_ACCOUNT, loginAccount);
			// The token sent is the caller's token argument, not either of the values just
			// cleared.
			jsonObj.put(BaseParams.KEY_TOKEN, token);
			// The login flag is fixed at "1", the same value postWithCode sends.
			jsonObj.put(BaseParams.KEY_LOGIN_FLAG, "1");

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_LOGIN, operation), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String queryUserCenter(String userno) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// The user number goes into the body, and the operation segment is fixed at
			// "resourceUserCenter".
			jsonObj.put(BaseParams.KEY_USER_NO, userno);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_USER_CENTER, "resourceUserCenter"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String checkLoginOpen() {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// The module "login" is a literal rather than an ApiPath constant, and the reply is
			// written to the debug log before it is returned.
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,"login","isOpen"), jsonObj.toString());
			Logger.debug("result==", result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String loginByCode(String loginName, String password, String loginFlag,
			String loginSource, String token) {

		String result = "";

		try {

			// As in clearTokenAndPost, both copies of the access token are blanked before anything
			// can fail, so a failed login still leaves the user without a token.
			rwSharedPreferences.putString("userInfo", "accessToken", "");

			AppConstants.cachedAccessToken = null;

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_LOGIN_NAME, loginName);
			// Only the password passes through DialogUtils.encode; loginFlag, loginSource and
			// token are sent unchanged.
			jsonObj.put(BaseParams.KEY_PASSWORD, DialogUtils.encode(password));

			jsonObj.put(BaseParams.KEY_LOGIN_FLAG, loginFlag);
			jsonObj.put(BaseParams.KEY_LOGIN_SOURCE, loginSource);
			jsonObj.put(BaseParams.KEY_TOKEN, token);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_LOGIN, "byCode"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String requestValidateCode() {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();
			// Sends only the base fields, so the reply depends only on what getParams supplies.
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_CODE, "validateCode"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Only the password is encoded.
	 */
	public String findPassword(String loginAccount, String token, String password) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_LOGIN_ACCOUNT, loginAccount);
			// The token is sent as given. Only the password below is passed through
			// DialogUtils.encode.
			jsonObj.put(BaseParams.KEY_TOKEN, token);
			jsonObj.put(BaseParams.KEY_PASSWORD, DialogUtils.encode(password));

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_PASSWORD, "findPwdNew"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String checkSecurityCode(String module, String loginAccount, String codeType,
			String code) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_LOGIN_ACCOUNT, loginAccount);
			jsonObj.put(BaseParams.KEY_CODE_TYPE, codeType);
			jsonObj.put("code", code);

			// The operation segment is fixed at "securityCode2", and the module comes from the
			// caller.
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					module, "securityCode2"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getLastUserLogin() {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// Uses the number stored under "lastuserNo", which is a different key from the
			// "userno" that markAlertRead and getUserHomeData read. When nothing is stored, an
			// empty user number is sent.
			String lastuserno = rwSharedPreferences.getString(
					"userInfo", "lastuserNo", "");

			jsonObj.put(BaseParams.KEY_USER_NO, lastuserno);

			// postDirect takes the complete LAST_USER_URL, so buildUrl and BASE_URL play no part
			// in this request.
			result = HttpClient.postDirect(AppConstants.LAST_USER_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String modifyNickName(String userno, String nickname) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			jsonObj.put(BaseParams.KEY_NICK_NAME, nickname);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_USER, "modifyNickName"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * reset password
	 */
	public String resetPassword(String userNo, String modifyPsw, String confirmPsw) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userNo);
			// When the store is absent, the request still goes out, just without
			// KEY_AUTO_LOGIN_TOKEN. If no token is stored, the field is sent as "".
			if (rwSharedPreferences != null) {
				String token = rwSharedPreferences.getString("userInfo", "autologintoken",
						"");
				jsonObj.put(BaseParams.KEY_AUTO_LOGIN_TOKEN, token);
			}
			// Both passwords are encoded. The new one goes under KEY_MODIFY_PASSWORD and the
			// confirmation goes under KEY_PASSWORD.
			jsonObj.put(BaseParams.KEY_MODIFY_PASSWORD, DialogUtils.encode(modifyPsw));
			jsonObj.put(BaseParams.KEY_PASSWORD, DialogUtils.encode(confirmPsw));

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_PASSWORD, "reset"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getAccountInfo(String userno) {
		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userno);

			// An empty operation makes the URL end in MODULE_ACCOUNT followed by "//" (see
			// buildUrl).
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_ACCOUNT, ""), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * This method is static and has no injected fields, so it builds its base fields from the
	 * given Context with BaseParams.createParams. That lets code without a Guice-made instance
	 * call it.
	 */
	public static String uploadPushLog(Context context, String userno,
									   String msg, String defineTag) {

		String result = "";

		try {

			JSONObject jsonObj = BaseParams.createParams(context);

			// defineTag is sent under KEY_TYPE and msg under KEY_CONTENT, next to the user number.
			jsonObj.put(BaseParams.KEY_TYPE, defineTag);
			jsonObj.put(BaseParams.KEY_CONTENT, msg);
			jsonObj.put(BaseParams.KEY_USER_NO, userno);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					"push", "log"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	public String submitAdvice(String userno, String advice) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			jsonObj.put(BaseParams.KEY_CONTENT, advice);

			// Posts to module "advise" and operation "add", with the advice text under
			// KEY_CONTENT.
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					"advise", "add"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String loginWithToken(String userno, String acctoken) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			// The caller's token goes into the body. Nothing is read from or written to the store
			// here.
			jsonObj.put(BaseParams.KEY_ACCESS_TOKEN, acctoken);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_LOGIN, "loginByToken"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getStaticUrl() {

		String result = "";

		try {
			StringBuffer buf = new StringBuffer();
			// The base query from getQuery(true) is appended directly after STATIC_URL, and no
			// separator is added here.
			buf.append(AppConstants.STATIC_URL).append(
					baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getCallbackUrl() {

		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// The JSON text of the base fields is appended as is as the value of "parameter", and
			// the URL ends with "&callback=" with no value.
			buf.append(AppConstants.CALLBACK_URL).append("parameter=")
					.append(baseParams.getParams().toString())
					.append("&callback=");

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getUrlWithSuffix(String url) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Works on any caller-supplied URL. Only the base query is added, directly after it.
			buf.append(url).append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchClasli(String id, String type) {
		String result = "";
		try {

			StringBuffer buf = new StringBuffer();
			// Produces DATA_URL + "/clasli?lottid=<id>&event=<type>" followed at once by
			// getQuery(true). For example, id "5" and type "2" give ".../clasli?lottid=5&event=2"
			// plus that query. Values are appended without encoding.
			buf.append(AppConstants.DATA_URL + "/clasli?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchScoreLive(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same shape as fetchClasli. Only the path "/scoreLive" differs.
			buf.append(AppConstants.DATA_URL + "/scoreLive?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchLeague(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same lottid/event query as fetchClasli, sent to "/league".
			buf.append(AppConstants.DATA_URL + "/league?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchOdds(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same lottid/event query as fetchClasli, sent to "/odds".
			buf.append(AppConstants.DATA_URL + "/odds?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));
			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchNewAnalysis(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same lottid/event query as fetchClasli, sent to "/newAnalysis".
			buf.append(AppConstants.DATA_URL + "/newAnalysis?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));
			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchBetfair(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same lottid/event query as fetchClasli, sent to "/betfair".
			buf.append(AppConstants.DATA_URL + "/betfair?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));
			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchBetfairRanking(String id, String type) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Same lottid/event query as fetchClasli, sent to "/betfairRanking".
			buf.append(AppConstants.DATA_URL + "/betfairRanking?")
					.append("lottid=" + id).append("&")
					.append("event=" + type)
					.append(baseParams.getQuery(true));
			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchRawData() {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// Only the base query is added to RAW_DATA_URL, so the request carries no caller
			// input.
			buf.append(AppConstants.RAW_DATA_URL).append(
					baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchDetail(String id, String type, String client,
							  String companyId, String categary) {
		String result = "";
		try {
			StringBuffer buf = new StringBuffer();
			// categary picks the path: "0" gives "/oddsDetail", "1" gives "/handicapDetail" and
			// "2" gives "/sizeDetail". Any other value, including null, adds no address at all,
			// and the URL then starts with "lottid=".
			if ("0".equals(categary)) { // 欧赔
				buf.append(AppConstants.DATA_URL + "/oddsDetail?");
			} else if ("1".equals(categary)) { // 让球
				buf.append(AppConstants.DATA_URL + "/handicapDetail?");
			} else if ("2".equals(categary)) { // 大小球
				buf.append(AppConstants.DATA_URL + "/sizeDetail?");
			}
			// Example: categary "1", id "9", type "a", client "c" and companyId "3" give DATA_URL
			// + "/handicapDetail?lottid=9&event=a&type=c&cid=3" followed by the base query.
			buf.append("lottid=" + id).append("&")
					.append("event=" + type).append("&")
					.append("type=" + client).append("&")
					.append("cid=" + companyId)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchEventList(String eventId, String startLine) {
		String result = "";

		try {

			StringBuffer buf = new StringBuffer();
			// The page size is fixed at 120 rows, and startLine sets the offset. A caller pages by
			// raising startLine, for example from 0 to 120.
			buf.append(AppConstants.EVENT_LIST_URL).append("eventId="+eventId).append("&")
					.append("startLine="+startLine).append("&maxResult=120")
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buf.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

    public String queryMatchInfo(String home, String guest, String league) {
        String result = "";

        try {

            StringBuffer buf = new StringBuffer();
            // Team and league names are appended without URL encoding, so spaces or "&" in a name
            // end up in the query as they are.
            buf.append(AppConstants.DATA_URL + "/queryInfo?").append("homeTeam=" + home)
                    .append("&").append("guestTeam=" + guest).append("&")
                    .append("leagueName=" + league)
                    .append(baseParams.getQuery(true));

            result = HttpClient.get(buf.toString(), false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

	public String fetchMatchDetail(String batch) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// The batch code goes under the literal key "batchCode" to recommend/matchDetail.
			jsonObj.put("batchCode", batch);
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					"recommend", "matchDetail"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getUserData(String userNo) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Passes false to getQuery, as do the other user-number GETs below. The base query
			// follows userNo directly.
			buffer.append(AppConstants.PUSH_URL + "get?").append("userNo=" + userNo)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String changePushStatus(String userNo, String pushType, String status) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Changes a setting with a GET: pushType and status are plain query pairs after
			// userNo.
			buffer.append(AppConstants.PUSH_URL + "change?").append("userNo=" + userNo)
					.append("&pushType=" + pushType).append("&status=" + status)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String uploadNetworkInfo(String network) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// The network description goes under KEY_NETWORK to the networking operation of
			// MODULE_SYSTEM.
			jsonObj.put(BaseParams.KEY_NETWORK, network);
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_SYSTEM, "networking"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String mergeAccount(String userno) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// Only the user number is added, and the operation segment is fixed at "merge".
			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_MERGE, "merge"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String markAlertRead(String msgId) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();
			// The user number comes from the store, not from the caller. If none is stored, "" is
			// sent along with the message id.
			String userno = rwSharedPreferences.getString(
					"userInfo", "userno", "");

			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			jsonObj.put("id", msgId);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					"message", "updateAlertMsg2Read"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchLayout(String type) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			// The caller's type is sent under the literal key "sign".
			jsonObj.put("sign", type);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_LAYOUT, "layout"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchByType(String type) {
		String result = "";

		try {

			StringBuffer buffer = new StringBuffer();

			// Unlike the other GETs, this one puts "&" before getQuery(true) after "?type=<type>".
			buffer.append(AppConstants.TYPE_URL).append("?type=")
					.append(type)
					.append("&" + baseParams.getQuery(true));

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchAlertMessages(String userno) {

		String result = "";

		try {

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, userno);

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					"message", "alertMsgList"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchByParameter(String parameter) {
		String result = "";

		try {

			StringBuffer buffer = new StringBuffer();

			// The whole JSON object becomes the value of "parameter", with the caller's value
			// stored under KEY_USER_NO inside it.
			buffer.append(AppConstants.PARAMETER_URL).append("?parameter=");

			JSONObject jsonObj = baseParams.getParams();

			jsonObj.put(BaseParams.KEY_USER_NO, parameter);

			buffer.append(jsonObj.toString());

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchActivityList(String userno) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// The module and method appear both in the body (KEY_MODULE, KEY_METHOD) and in the
			// URL segments.
			jsonObj.put(BaseParams.KEY_MODULE, ApiPath.MODULE_ACTIVITY);
			jsonObj.put(BaseParams.KEY_METHOD, "activityList");
			jsonObj.put(BaseParams.KEY_USER_NO, userno);


			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_ACTIVITY, "activityList"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchActivitiesByIds(String userno,String ids) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// The module and method are written into the body, but the request goes to the fixed
			// ACTIVITY_IDS_URL rather than through buildUrl. ids is sent as one string.
			jsonObj.put(BaseParams.KEY_MODULE, ApiPath.MODULE_FIND);
			jsonObj.put(BaseParams.KEY_METHOD, "findByIds");
			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			jsonObj.put(BaseParams.KEY_IDS, ids);
			result = HttpClient.post(AppConstants.ACTIVITY_IDS_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	public String bindCertificate(String userno,String bindCerId,String bindCertType) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// As in fetchActivityList, the module and method are repeated in the body and in the
			// URL.
			jsonObj.put(BaseParams.KEY_MODULE, ApiPath.MODULE_USER);
			jsonObj.put(BaseParams.KEY_METHOD, "bindCertId");
			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			jsonObj.put(BaseParams.KEY_CERT_ID, bindCerId);
			jsonObj.put(BaseParams.KEY_CERT_TYPE, bindCertType);


			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_USER, "bindCertId"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String submitRecord(String userNo, String recordNo, int amount, String note) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_USER_NO, userNo);
			jsonObj.put(BaseParams.KEY_RECORD_NO, recordNo);
			// amount is an int, so it appears in the JSON as a number, not as a quoted string.
			jsonObj.put(BaseParams.KEY_AMOUNT, amount);
			jsonObj.put(BaseParams.KEY_NOTE, note);

			// Posts to the fixed RECORD_URL rather than a buildUrl address.
			result = HttpClient.post(AppConstants.RECORD_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchAccountDetail(String userNo, String accNo, String start, String end, String type) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// Writes a module and method into the body but posts to the fixed ACCOUNT_DETAIL_URL.
			// start and end bound the period, and type filters the entries.
			jsonObj.put(BaseParams.KEY_MODULE, ApiPath.MODULE_USER_CENTER);
			jsonObj.put(BaseParams.KEY_METHOD, "accountDetail");
			jsonObj.put(BaseParams.KEY_USER_NO, userNo);
			jsonObj.put(BaseParams.KEY_ACCOUNT_NO, accNo);
			jsonObj.put(BaseParams.KEY_START, start);
			jsonObj.put(BaseParams.KEY_END, end);
			jsonObj.put(BaseParams.KEY_TYPE, type);

			result = HttpClient.post(AppConstants.ACCOUNT_DETAIL_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String submitAccount(String userNo, String accNo, String start, String type) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_USER_NO, userNo);
			jsonObj.put(BaseParams.KEY_ACCOUNT_NO, accNo);
			jsonObj.put(BaseParams.KEY_START, start);
			jsonObj.put(BaseParams.KEY_TYPE, type);

			// Takes the same fields as fetchAccountDetail except the end value and the
			// module/method keys.
			result = HttpClient.post(AppConstants.ACCOUNT_SUBMIT_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchRecordById(String id) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// Sends the id under KEY_RECORD_ID. fetchRecordByKey uses the same key and differs
			// only in its URL.
			jsonObj.put(BaseParams.KEY_RECORD_ID, id);
			result = HttpClient.post(AppConstants.RECORD_BY_ID_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchRecordByKey(String key) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_RECORD_ID, key);
			// The key goes under KEY_RECORD_ID, the same field fetchRecordById uses, but to
			// RECORD_BY_KEY_URL.
			result = HttpClient.post(AppConstants.RECORD_BY_KEY_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getUserHomeData() {
		String result = "";

		try {

			StringBuffer buffer = new StringBuffer();
			buffer.append(AppConstants.USER_HOME_URL);
			// This fills the shared AppConstants.cachedUserNo from preferences only when it is empty, so
			// later readers of that global see the stored value too. If the preference is also
			// empty, the query carries userNo with no value.
			if(TextUtils.isEmpty(AppConstants.cachedUserNo)){
				AppConstants.cachedUserNo = rwSharedPreferences.getString("userInfo", "userno", "");
			}
			buffer.append("?userNo=").append(AppConstants.cachedUserNo)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	public String fetchSettingsData() {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Only the base query is added, so the reply depends on no caller input.
			buffer.append(AppConstants.SETTINGS_URL)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchPartData(String part) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// "&part=" is appended straight after PART_DATA_URL with no "?" of its own, and the
			// base query follows with no separator.
			buffer.append(AppConstants.PART_DATA_URL)
					.append("&part="+part)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchPartList(String part,String offset) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Same shape as fetchPartData, plus "&startLine=" carrying the caller's offset.
			buffer.append(AppConstants.PART_LIST_URL)
					.append("&part="+part)
					.append("&startLine="+offset)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchExpertState(String expertId,String state) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Opens the query with "?expertId=", then "&state=", then the base query.
			buffer.append(AppConstants.EXPERT_STATE_URL)
					.append("?expertId="+expertId)
					.append("&state="+state)
					.append(baseParams.getQuery(true));

			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchUserItem(String userno, String type) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// type becomes part of the path between USER_ITEM_URL and "?userNo=". For example,
			// type "x" and userno "7" give USER_ITEM_URL + "x?userNo=7" followed by
			// getQuery(false).
			buffer.append(AppConstants.USER_ITEM_URL).append(type)
					.append("?userNo=" + userno)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchUserPage(String userno, String type,String startLine,String maxResult) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Like fetchUserItem but on USER_PAGE_URL, with startLine and maxResult chosen by the
			// caller.
			buffer.append(AppConstants.USER_PAGE_URL).append(type)
					.append("?userNo=" + userno)
					.append("&startLine="+startLine)
					.append("&maxResult="+maxResult)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchUserRecord(String userno, String type) {
		String result = "";

		try {
			StringBuffer buffer = new StringBuffer();
			// Builds the same URL as fetchUserItem for the same arguments.
			buffer.append(AppConstants.USER_ITEM_URL).append(type)
					.append("?userNo=" + userno)
					.append(baseParams.getQuery(false));
			result = HttpClient.get(buffer.toString(), false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String submitUserData(String type, String userno) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			// type goes under KEY_DATA_TYPE, and the request goes to the fixed USER_DATA_URL.
			jsonObj.put(BaseParams.KEY_DATA_TYPE, type);
			jsonObj.put(BaseParams.KEY_USER_NO, userno);
			result = HttpClient.post(AppConstants.USER_DATA_URL, jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String fetchActivityDetail(String userNo) {
		String result = "";

		try {
			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_MODULE, ApiPath.MODULE_FIND);
			jsonObj.put(BaseParams.KEY_METHOD, ApiPath.METHOD_QUERY);
			// The user number is sent under KEY_PARAM, not KEY_USER_NO, and the flag is fixed at
			// "1". The module and method are both in the body and in the URL.
			jsonObj.put(BaseParams.KEY_PARAM, userNo);
			jsonObj.put(BaseParams.KEY_FLAG, "1");

			result = HttpClient.post(buildUrl(AppConstants.BASE_URL,
					ApiPath.MODULE_FIND, ApiPath.METHOD_QUERY), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
