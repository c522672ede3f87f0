/*
 * One method for every outcome; the tag ties each reply to its request.
 */
package listener;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Result of FeedbackHttpService.sendRequest, with the caller's tag. The errorCode is not filtered.
 */
public interface ReturnBeanListener {
	void onReturnBean(ReturnBean bean, String tag);
}
