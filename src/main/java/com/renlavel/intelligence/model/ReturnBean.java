/*
 * Common reply envelope parsed from the server's JSON. Every field is text, and result is kept
 * unparsed so each caller parses it into its own type.
 */
package com.renlavel.intelligence.model;

/**
 * The server's reply: errorCode ("0000" success), message, and result, the JSON text of the
 * payload. Auto-login replies also carry the user as JSON text in autoLogin.
 */
public class ReturnBean extends BaseBean {

	/**
	 * Compared as text with "0000"; a null code matches no success check.
	 */
	private String errorCode;
	private String message;
	private String result;
	private String autoLogin;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(String autoLogin) {
		this.autoLogin = autoLogin;
	}
}
