/*
 * Stores the pay-type JSON text in CareStore under PAY_LIST_CACHED_KEY and PAY_TYPE_LIST_KEY and
 * reads it back unchanged. Nothing here expires it, so a saved list is used until something
 * overwrites it.
 */
package com.renlavel.intelligence.pay.contansts;

import com.google.inject.Inject;
import com.renlavel.intelligence.contansts.PreferenceKeys;

import storage.CareStore;

/**
 * Keeps the pay-type list (the JSON text PayHttpInterface.requestPayType returns) for PayActivity.
 */
public class PayTypeManager {

	@Inject
	private CareStore shellRW;

	public void savePayTypes(String payTypes) {
		shellRW.putString(PreferenceKeys.PAY_LIST_CACHED_KEY, PreferenceKeys.PAY_TYPE_LIST_KEY, payTypes);
	}

	/**
	 * The saved list, or "" when none is saved.
	 */
	public String getPayTypes() {
		return shellRW.getString(PreferenceKeys.PAY_LIST_CACHED_KEY, PreferenceKeys.PAY_TYPE_LIST_KEY, "");
	}
}
