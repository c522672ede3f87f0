/*
 * The implementer receives the raw ReturnBean and has to parse the UserAccountBean from its result
 * itself.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of a UserCenterService account query (TabMineActivity, StartActivity), with the caller's
 * tag. The result is a UserAccountBean as JSON.
 */
public interface ServiceResultCallback {
	void onAccountResult(ReturnBean bean, String tag);
}
