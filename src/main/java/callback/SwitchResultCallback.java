/*
 * A single method. The implementer reads the switch from the "value" key of the result and tells
 * requests apart by the tag.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Reply of a SwitchService request (StartActivity's SMS/picture-code switch), with the caller's
 * tag; result holds the key "value".
 */
public interface SwitchResultCallback {
	void onResult(ReturnBean bean, String tag);
}
