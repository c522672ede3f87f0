/*
 * A single method, called only for successful replies, with the tag given at the call.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of ProfileService.loadProfile (errorCode "0000" only), with the caller's tag.
 */
public interface ProfileCallback {
	void onIndexResult(ReturnBean bean, String tag);
}
