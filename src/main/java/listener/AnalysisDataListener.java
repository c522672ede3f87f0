/*
 * Three separate callbacks, one per kind of detail reply, each keyed by requestNo.
 */
package listener;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;

/**
 * Replies of the analysis screens' detail requests (odds detail, Betfair ranking).
 */
public interface AnalysisDataListener {
	void onUpdateOddsDetail(ReturnBean returnBean, String requestNo, int resultCode);

	/**
	 * The layout and the icon travel with the reply, so the listener fills the same views that
	 * made the request.
	 */
	void onUpdateZqBaseAnalysisData(BaseBean baseBean, ReturnBean returnBean, LinearLayout linearLayout, ImageView icon, String requestNo);

	void onUpdateBiFaRanking(ReturnBean returnBean, String requestNo);
}
