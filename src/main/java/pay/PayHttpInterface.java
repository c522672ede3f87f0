/*
 * Wraps the two pay calls. Each builds its URL from AppConstants.BASE_URL with ApiClient.buildUrl
 * and posts JSON built from baseParams. Every exception is caught and turned into a "" result, so
 * callers see a failure only as empty text.
 */
package pay;

import com.google.inject.Inject;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;

import org.json.JSONObject;

import app.api.ApiClient;
import app.api.BaseParams;
import net.HttpClient;
import util.JsonUtils;

/**
 * The pay server's calls: the pay types offered, and a recharge. Both block, so they run on a
 * worker thread.
 */
public class PayHttpInterface {

	@Inject
	BaseParams baseParams;

	/**
	 * The pay-type list as JSON text ([{payType, payName, enabled, minAmount}]), or "" when the
	 * request fails.
	 */
	public String requestPayType() {
		String result = "";
		try {
			String content = HttpClient.post(ApiClient.buildUrl(AppConstants.BASE_URL, "pay", "types"),
					baseParams.getParams().toString());
			ReturnBean bean = JsonUtils.parse(content, ReturnBean.class);
			// Only a "0000" error code yields the list. Any other code, a null parse or a thrown
			// error leaves "" for the caller.
			if (bean != null && "0000".equals(bean.getErrorCode())) {
				result = bean.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asks the pay server to recharge amount (yuan) by payType; the reply as received, "" when the
	 * request fails. The balance is the server's: only a "0000" reply means money arrived.
	 */
	public String recharge(String userNo, String payType, String amount) {
		String result = "";
		try {
			// The user, the type and the amount are added to the common parameters under their
			// keys; the amount goes as the text received.
			JSONObject jsonObj = baseParams.getParams();
			jsonObj.put(BaseParams.KEY_USER_NO, userNo);
			jsonObj.put("payType", payType);
			jsonObj.put(BaseParams.KEY_AMOUNT, amount);
			result = HttpClient.post(ApiClient.buildUrl(AppConstants.BASE_URL, "pay", "recharge"), jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
