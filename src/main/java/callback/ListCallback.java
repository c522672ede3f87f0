/*
 * Two result methods share one signature, so an implementer used for only one request type still
 * has to implement both.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Results of ListService (errorCode "0000" only), with the caller's tag: loadDataRecommend reports
 * through onExportResult, loadExpertRecommend through onScrollResult.
 */
public interface ListCallback {
	void onExportResult(ReturnBean bean, String tag);

	void onScrollResult(ReturnBean bean, String tag);
}
