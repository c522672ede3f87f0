package service;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of SixArgHttpService.requestAccountDetail (an AccountBean), with the caller's tag.
 */
public interface AccountResultCallback {
	void onRequestResult(ReturnBean bean, String tag);
}
