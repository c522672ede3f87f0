/*
 * Success and failure come as separate calls, each with the full reply and the tag.
 */
package listener;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Results of PostService, with the caller's category as tag.
 */
public interface PostListener {
	void onResult(ReturnBean bean, String tag);

	void onError(ReturnBean bean, String tag);
}
