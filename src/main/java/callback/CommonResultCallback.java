/*
 * Both methods share one signature, and implementers must provide both even if they only issue one
 * kind of request.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Results of CommonHttpService: the live-score query reports through onFinished, the other
 * requests through onResult; tag tells them apart.
 */
public interface CommonResultCallback {
	void onFinished(ReturnBean bean, String tag);

	void onResult(ReturnBean bean, String tag);
}
