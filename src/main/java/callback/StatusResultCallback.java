/*
 * The second parameter is named url, but it carries the caller's tag.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of StatusHttpService, with the tag the caller passed.
 */
public interface StatusResultCallback {
	void onResult(ReturnBean bean, String url);
}
