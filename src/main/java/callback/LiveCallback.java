/*
 * Only one method, used for successful replies; errors are not delivered through it.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of LiveService.loadLive (errorCode "0000" only), with the caller's tag.
 */
public interface LiveCallback {
	void onResult(ReturnBean bean, String tag);
}
