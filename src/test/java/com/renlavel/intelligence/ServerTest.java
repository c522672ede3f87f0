package com.renlavel.intelligence;

import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ApiClient → HttpClient → the backend stand-in, one call per area.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppRunner.startServer();
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private ApiClient api() {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ApiClient.class);
	}

	private static ReturnBean reply(String json) {
		return JsonUtils.fromJson(json, ReturnBean.class);
	}

	/** Logs the phone in by SMS code, as the login screens do, and keeps the session in AppConstants. */
	private UserBean smsLogin(String phone) {
		assertEquals("0000", reply(api().checkSecurityCode("login", phone, "1", "")).getErrorCode());
		ReturnBean wrong = reply(api().loginByCode(phone, "", "1", "android", "000000".equals(server.lastCode(phone)) ? "111111" : "000000"));
		assertEquals("4001", wrong.getErrorCode());
		ReturnBean login = reply(api().loginByCode(phone, "", "1", "android", server.lastCode(phone)));
		assertEquals("0000", login.getErrorCode());
		UserBean user = JsonUtils.fromJson(login.getAutoLogin(), UserBean.class);
		AppConstants.cachedSession = user.getUserNo();
		AppConstants.cachedUserId = user.getAccessToken();
		return user;
	}

	@Test
	public void startUpSwitchAndUserCentre() throws Exception {
		assertTrue(JsonUtils.getJsonValue("value", reply(api().checkLoginOpen()).getResult()) != null);
		UserBean user = smsLogin("13800138000");
		ReturnBean centre = reply(api().queryUserCenter(user.getUserNo()));
		assertEquals("0000", centre.getErrorCode());
		assertEquals("0.00", new JSONObject(centre.getResult()).getString("balance"));
		assertEquals("0000", reply(api().loginByCode("13800138000", "123456", "0", "android", "")).getErrorCode());
		assertEquals("4002", reply(api().loginByCode("13800138000", "654321", "0", "android", "")).getErrorCode());
		AppConstants.cachedUserId = "stale";
		assertEquals("9001", reply(api().queryUserCenter(user.getUserNo())).getErrorCode());
	}

	@Test
	public void homeExpertBlock() throws Exception {
		AppConstants.cachedSession = "";
		JSONObject home = new JSONObject(reply(api().getUserHomeData()).getResult());
		assertTrue(home.getJSONArray("starList").length() > 0);
		assertTrue(home.getJSONArray("list").getJSONObject(0).getJSONObject("predict").has("recommendId"));
	}

	@Test
	public void buyingAPaidPickNeedsTheBalance() throws Exception {
		UserBean user = smsLogin("13900139000");
		JSONArray picks = new JSONArray(reply(api().fetchUserPage(user.getUserNo(), "pick", "1", "50")).getResult());
		JSONObject paid = null;
		for (int i = 0; i < picks.length() && paid == null; i++) {
			JSONObject pick = picks.getJSONObject(i);
			if (!"0".equals(pick.getString("payment"))) {
				paid = pick;
			}
		}
		int price = Integer.parseInt(paid.getString("payment"));
		String id = paid.getString("recommendId");
		ReturnBean refused = reply(api().submitRecord(user.getUserNo(), id, price, "buy"));
		assertEquals("2001", refused.getErrorCode());
		assertEquals("余额不足", refused.getMessage());

		server.setBalance(user.getUserNo(), String.valueOf(price + 5));
		assertEquals("0000", reply(api().submitRecord(user.getUserNo(), id, price, "buy")).getErrorCode());
		JSONObject centre = new JSONObject(reply(api().queryUserCenter(user.getUserNo())).getResult());
		assertEquals(5.0, Double.parseDouble(centre.getString("balance")), 0.001);
	}

	@Test
	public void matchListAndLiveScore() throws Exception {
		JSONArray matches = new JSONArray(reply(api().getStaticUrl()).getResult());
		JSONObject match = matches.getJSONObject(0);
		JSONObject live = new JSONObject(reply(api().fetchScoreLive(match.getString("lottid"), match.getString("event"))).getResult());
		assertEquals(match.getString("state"), live.getString("state"));
	}

	@Test
	public void pushSwitchesPersistPerUser() throws Exception {
		UserBean user = smsLogin("13700137000");
		assertEquals("0000", reply(api().changePushStatus(user.getUserNo(), "expertjdpush", "0")).getErrorCode());
		JSONArray states = new JSONArray(reply(api().getUserData(user.getUserNo())).getResult());
		for (int i = 0; i < states.length(); i++) {
			JSONObject state = states.getJSONObject(i);
			assertEquals(state.getString("pushType"), "expertjdpush".equals(state.getString("pushType")) ? "0" : "1", state.getString("status"));
		}
		assertEquals("0000", reply(api().submitAdvice(user.getUserNo(), "比分更新慢 50%+")).getErrorCode());
		assertTrue(server.feedback().toString().contains("比分更新慢 50%+"));
	}
}
