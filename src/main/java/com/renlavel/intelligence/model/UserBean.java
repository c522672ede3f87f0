/*
 * Holds the logged-in user as parsed or restored, with every field as text except the nested
 * account. userAccountBean starts as an empty UserAccountBean rather than null, so a user without
 * account data still returns an object until something replaces it.
 */
package com.renlavel.intelligence.model;

/**
 * The logged-in user, as the login replies give it and as UserSessionManager stores it.
 */
public class UserBean extends BaseBean {

	/**
	 * Kept as the text the login reply gives; nothing here checks or refreshes it.
	 */
	private String accessToken;
	/**
	 * The number that QmcSystemService.startService copies into AppConstants.cachedUserNo on
	 * restore.
	 */
	private String userNo;
	private String userName;
	private String password;
	private String mobileId;
	private String autoLoginToken;
	private String hasPayPwd;
	private String name;
	private UserAccountBean userAccountBean = new UserAccountBean();

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileId() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public String getAutoLoginToken() {
		return autoLoginToken;
	}

	public void setAutoLoginToken(String autoLoginToken) {
		this.autoLoginToken = autoLoginToken;
	}

	public String getHasPayPwd() {
		return hasPayPwd;
	}

	public void setHasPayPwd(String hasPayPwd) {
		this.hasPayPwd = hasPayPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public UserAccountBean getUserAccountBean() {
		return userAccountBean;
	}

	public void setUserAccountBean(UserAccountBean userAccountBean) {
		this.userAccountBean = userAccountBean;
	}
}
