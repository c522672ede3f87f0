/*
 * Same shape as service.ServiceResultCallback; only the method name, onDataResult, differs.
 */
package listener;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of a UserCenterService account query (OrderListActivity), with the caller's tag.
 */
public interface ServiceResultCallback {
	void onDataResult(ReturnBean bean, String tag);
}
