/*
 * Because codes are not filtered, the implementer has to check the errorCode in the bean itself.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of PayHttpService.requestPay, with the caller's userNo. The errorCode is not filtered.
 */
public interface PayResultCallback {
	void onResult(ReturnBean bean, String userNo);
}
