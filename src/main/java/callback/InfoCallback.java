/*
 * A single-method callback; the tag lets one implementer tell several requests apart.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of InfoHttpService (errorCode "0000" only), with the caller's tag.
 */
public interface InfoCallback {
	void onDataResult(ReturnBean bean, String tag);
}
