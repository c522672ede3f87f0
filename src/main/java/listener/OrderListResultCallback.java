/*
 * Hands over the whole reply; the tag lets one listener serve several order lists.
 */
package listener;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of OrderHttpService.getOrderList (an OrderListBean), with the caller's tag.
 */
public interface OrderListResultCallback {
	void onDataRequest(ReturnBean bean, String tag);
}
