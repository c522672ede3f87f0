/*
 * Same shape as listener.ServiceResultCallback, but the method is named onServiceResult, so the
 * names of the two never clash in one class.
 */
package service;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of a UserCenterService account query (PersonAccountDetailActivity), with the caller's
 * tag.
 */
public interface ServiceResultCallback {
	void onServiceResult(ReturnBean bean, String tag);
}
