/*
 * Constant strings only, with no state or logic: thirteen module names and one method name.
 * Changing a value changes every URL built from it, so each must match the server's path exactly.
 */
package app.api;

/**
 * Path segments of the server's modules, joined by ApiClient.buildUrl.
 */
public class ApiPath {
	public static final String MODULE_REQUEST = "request";
	public static final String MODULE_PARAM = "param";
	public static final String MODULE_LOGIN = "login";
	public static final String MODULE_USER_CENTER = "userCenter";
	public static final String MODULE_CODE = "code";
	public static final String MODULE_PASSWORD = "password";
	public static final String MODULE_USER = "user";
	public static final String MODULE_ACCOUNT = "account";
	public static final String MODULE_SYSTEM = "system";
	public static final String MODULE_MERGE = "merge";
	public static final String MODULE_LAYOUT = "layout";
	public static final String MODULE_ACTIVITY = "activity";
	public static final String MODULE_FIND = "find";
	/**
	 * METHOD_QUERY is the only method segment here; it names a method, not a module.
	 */
	public static final String METHOD_QUERY = "query";
}
