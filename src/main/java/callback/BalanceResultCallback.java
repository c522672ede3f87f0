/*
 * A single-method callback whose second argument is the user number, not a tag.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of BalanceHttpService.requestBalance, with the caller's userNo.
 */
public interface BalanceResultCallback {
	void onResult(ReturnBean bean, String userNo);
}
