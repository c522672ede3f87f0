/*
 * Delivers the account-detail reply as a ReturnBean; the tag matches it to its request.
 */
package service;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of AccountDetailHttpService.requestAccountDetail (an AccountBean), with the caller's tag.
 */
public interface AccountResultCallback {
	void onRequestResult(ReturnBean bean, String tag);
}
