/*
 * Both accepted codes reach this method, so the implementer has to tell "0000" and "1001" apart
 * where that matters.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of RankService.loadRank (errorCode "0000" or "1001"), with the caller's tag.
 */
public interface RankCallback {
	void onMarketingResult(ReturnBean bean, String tag);
}
