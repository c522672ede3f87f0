/*
 * Delivers both the parsed activities and the whole reply, so a listener can still read the
 * reply's error code and message.
 */
package listener;

import com.renlavel.intelligence.model.ActivityQueryBean;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.List;

/**
 * Result of ActivityService.loadActivities: the parsed list and the whole reply.
 */
public interface ActivityListener {
	void onActivities(List<ActivityQueryBean> list, ReturnBean bean);
}
