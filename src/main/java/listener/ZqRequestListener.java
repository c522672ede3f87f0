/*
 * Adapts CommonResultCallback to the analysis screens. The two default methods forward its replies
 * to the named update methods, so an implementer writes only the three abstract ones.
 */
package listener;

import callback.CommonResultCallback;

import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;

/**
 * Replies of the analysis service (controller.service.BaseService), tagged with the request name.
 * The service is a CommonHttpService: its live-score reply (onFinished) is onUpdateZqLiveData, its
 * other replies (onResult) are onUpdateZqAnalysisData.
 */
public interface ZqRequestListener extends CommonResultCallback {
	void onUpdateZqAnalysisData(ReturnBean returnBean, String requestNo);

	void onUpdateZqLiveData(ReturnBean returnBean, String requestNo);

	void onUpdateBuyState(BaseBean baseBean, String requestNo);

	/**
	 * An implementer that overrides onFinished or onResult cuts off the matching update method.
	 */
	@Override
	default void onFinished(ReturnBean bean, String tag) {
		onUpdateZqLiveData(bean, tag);
	}

	@Override
	default void onResult(ReturnBean bean, String tag) {
		onUpdateZqAnalysisData(bean, tag);
	}
}
