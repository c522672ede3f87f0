/*
 * Keeps two pieces of user state: the last logged-in user number, written to the CareStore, and
 * the restored session number, copied from UserSessionManager into AppConstants.cachedUserNo.
 * Neither method reads what the other writes.
 */
package com.renlavel.intelligence.controller.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import storage.CareStore;

/**
 * App-wide user state kept at start-up: the number of the last user who was logged in, stored
 * as userInfo/lastuserNo, which the last-user request (ApiClient.getLastUserLogin) sends.
 */
public class QmcSystemService {

	@Inject
	private CareStore shellRW;
	@Inject
	private UserSessionManager userUtils;

	/** An empty number (nobody has logged in yet) leaves the stored one as it is. */
	public void setLastUserNo(String userNo) {
		if (!TextUtils.isEmpty(userNo)) {
			// Written under group userInfo, key lastuserNo; each later non-empty call overwrites
			// it.
			shellRW.putString("userInfo", "lastuserNo", userNo);
		}
	}

	/**
	 * Called by StartActivity after an auto-login: the restored user becomes the session that
	 * requests carry (AppConstants.cachedUserNo, emptied at start). Nothing when no user is stored.
	 */
	public void startService(Context context) {
		UserBean user = userUtils.loadUser();
		if (user != null) {
			// Only the number is copied out; the UserBean itself is not kept by this service.
			AppConstants.cachedUserNo = user.getUserNo();
		}
	}
}
