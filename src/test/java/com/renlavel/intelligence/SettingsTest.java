/*
 * Tests push-notification switches, logout and the feedback screen against a StandInServer started
 * afresh for each test. login stores a server-issued user in UserSessionManager and AppConstants
 * so that screens act for that user. serverState reads a user's push states back from the server
 * and stored reads the local "pushState" preferences, which lets each test compare the server, the
 * disk and the screen. until polls the main looper and then asserts, so a timeout fails the test.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.activity.setting.MessageBackActivity;
import com.renlavel.intelligence.activity.setting.SettingActivity;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import app.api.ApiClient;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (push switches, logout) and feedback, run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set to null by a test that stops the server itself, so stopServer skips it.
	 */
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = AppRunner.startServer();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Gets instances from the application's RoboGuice injector, the same source the activities
	 * use.
	 */
	private <T> T get(Class<T> type) {
		return RoboGuice.getInjector(app).getInstance(type);
	}

	/** Password login through the stand-in, kept as the login screens keep it. */
	private UserBean login(String phone, String password) {
		ReturnBean reply = JsonUtils.fromJson(get(ApiClient.class).loginByCode(phone, password, "0", "android", ""), ReturnBean.class);
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		get(UserSessionManager.class).saveUser(user);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		return user;
	}

	private static void until(Callable<Boolean> done) throws Exception {
		// At most 250 rounds of draining the looper and sleeping 20 ms; the final assert fails if
		// the condition never held.
		for (int i = 0; i < 250 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private String serverState(String userNo, String pushType) throws Exception {
		// The result is parsed as a JSON array of objects with pushType and status. The status of
		// the first matching type is returned, or null when that type is absent.
		JSONArray states = new JSONArray(JsonUtils.fromJson(get(ApiClient.class).getUserData(userNo), ReturnBean.class).getResult());
		for (int i = 0; i < states.length(); i++) {
			if (pushType.equals(states.getJSONObject(i).getString("pushType"))) {
				return states.getJSONObject(i).getString("status");
			}
		}
		return null;
	}

	private boolean stored(String pushType) {
		// The default is true, so a push type that was never stored counts as on.
		return app.getSharedPreferences("pushState", Context.MODE_PRIVATE).getBoolean(pushType, true);
	}

	private static String switches(Activity a) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[]{R.id.quiet_btn, R.id.follow_expert_push, R.id.follow_data_push}) {
			// A switch is "on" when its background came from btn_open_bg. The order quiet_btn,
			// follow_expert_push, follow_data_push gives strings such as "on off on".
			s.append(shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.btn_open_bg ? "on " : "off ");
		}
		return s.toString().trim();
	}

	private Activity openSettings() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A fixed 25 rounds of idling and 20 ms sleeps, with no condition, give the push-state
		// request time to return; the activity comes back even when the server is down.
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return settings;
	}

	@Test
	public void pushSwitchesLoadPerUserAndAToggleIsKept() throws Exception {
		// The other user's datajdpush is switched off first, so a leak of that user's state onto
		// the first user's screen would be visible.
		UserBean other = login("13900139000", "abc123");
		get(ApiClient.class).changePushStatus(other.getUserNo(), "datajdpush", "0");
		UserBean user = login("13800138000", "123456");
		Activity settings = openSettings();
		assertEquals("on off on", switches(settings));
		// Opening the match push section makes the data switch visible.
		settings.findViewById(R.id.match_push_layout).performClick();
		assertTrue(settings.findViewById(R.id.follow_data_push).isShown());

		settings.findViewById(R.id.quiet_btn).performClick();
		// Turning quiet off must show the saved toast, set "0" on the server, store false locally
		// and survive reopening as "off off on".
		until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", serverState(user.getUserNo(), "mainSwitch"));
		assertFalse(stored("mainSwitch"));
		assertEquals("off off on", switches(openSettings()));

		login("13900139000", "abc123");
		// The other user gets their own states back, not the first user's stored ones.
		assertEquals("on on off", switches(openSettings()));
	}

	@Test
	public void twoQuickTogglesAreBothSentAndStored() throws Exception {
		UserBean user = login("13800138000", "123456");
		Activity settings = openSettings();
		// Two clicks without waiting in between: both must reach the server and the preferences,
		// with neither one lost.
		settings.findViewById(R.id.quiet_btn).performClick();
		settings.findViewById(R.id.follow_data_push).performClick();
		until(() -> !stored("datajdpush"));
		until(() -> !stored("mainSwitch"));
		assertEquals("0", serverState(user.getUserNo(), "mainSwitch"));
		assertEquals("0", serverState(user.getUserNo(), "datajdpush"));
	}

	@Test
	public void settingsOpenedWithTheServerDownKeepTheStoredStates() throws Exception {
		login("13800138000", "123456");
		// The locally stored false for datajdpush must survive a failed load, so the screen stays
		// open and shows "on on off".
		app.getSharedPreferences("pushState", Context.MODE_PRIVATE).edit().putBoolean("datajdpush", false).commit();
		server.stop();
		// Cleared so that stopServer does not stop the server a second time.
		server = null;
		Activity settings = openSettings();
		assertFalse(settings.isFinishing());
		assertEquals("on on off", switches(settings));
	}

	@Test
	public void logoutClearsTheSessionHereAndOnTheServer() throws Exception {
		UserBean user = login("13800138000", "123456");
		Activity settings = openSettings();
		settings.findViewById(R.id.login_quit).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertEquals("确定退出账号吗？", ((TextView) popup.getContentView().findViewById(R.id.commonPopContent)).getText().toString());
		// Confirming in the popup must close it, finish the screen, clear the session and the
		// cached token, and set isHandLogin.
		popup.getContentView().findViewById(R.id.commonPopConfirm).performClick();
		assertFalse(popup.isShowing());
		until(settings::isFinishing);
		assertFalse(get(UserSessionManager.class).isLoggedIn());
		assertNull(get(UserSessionManager.class).loadUser());
		assertNull(AppConstants.cachedAccessToken);
		assertTrue(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isHandLogin", false));
		// The old credentials are put back only to ask the server directly, and queryUserCenter
		// must then answer with error code 9001.
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		assertEquals("9001", JsonUtils.fromJson(get(ApiClient.class).queryUserCenter(user.getUserNo()), ReturnBean.class).getErrorCode());
	}

	private static int fill(TextView button) {
		// Reads the solid fill colour of the button's GradientDrawable background.
		return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void feedbackIsSentAsTyped() throws Exception {
		UserBean user = login("13800138000", "123456");
		MessageBackActivity screen = Robolectric.buildActivity(MessageBackActivity.class).setup().get();
		EditText text = screen.findViewById(R.id.messageBack);
		TextView send = screen.findViewById(R.id.loginBtn);
		text.setText("比分 100% +准");
		// The send button is red while text is present and turns to the unused colour when the
		// text is cleared.
		assertEquals(screen.getResources().getColor(R.color.app_common_red), fill(send));
		text.setText("");
		assertEquals(screen.getResources().getColor(R.color.btn_red_bg_unused), fill(send));
		text.setText("比分 100% +准");
		send.performClick();
		until(screen::isFinishing);
		List<JSONObject> feedback = server.feedback();
		// server.feedback lists every submission in order. The last one must match the typed text
		// exactly, including % and +, and carry the logged-in user number.
		JSONObject last = feedback.get(feedback.size() - 1);
		assertEquals("比分 100% +准", last.getString("content"));
		assertEquals(user.getUserNo(), last.getString("userNo"));
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
	}

	@Test
	public void loggedOutFeedbackIsSentAfterLogin() throws Exception {
		int before = server.feedback().size();
		MessageBackActivity screen = Robolectric.buildActivity(MessageBackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.messageBack)).setText("求推荐");
		screen.findViewById(R.id.loginBtn).performClick();
		// A logged-out send must start the login screen for a result with request code 1001 and
		// submit nothing.
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(UserLoginActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1001, next.requestCode);
		assertEquals(before, server.feedback().size());

		UserBean user = login("13800138000", "123456");
		// Returning RESULT_OK once the login has happened makes the screen send the held text and
		// finish.
		shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
		until(screen::isFinishing);
		JSONObject last = server.feedback().get(server.feedback().size() - 1);
		assertEquals("求推荐", last.getString("content"));
		assertEquals(user.getUserNo(), last.getString("userNo"));
	}

	@Test
	public void emptyOrRejectedFeedbackStaysOnTheScreen() throws Exception {
		login("13800138000", "123456");
		int before = server.feedback().size();
		MessageBackActivity screen = Robolectric.buildActivity(MessageBackActivity.class).setup().get();
		screen.findViewById(R.id.loginBtn).performClick();
		// An empty send is refused locally with a prompt toast.
		assertEquals("请输入您的意见或者建议", ShadowToast.getTextOfLatestToast());

		// With a token the server does not accept, the expiry toast appears, the screen stays open
		// and the server records nothing.
		AppConstants.cachedAccessToken = "stale";
		((EditText) screen.findViewById(R.id.messageBack)).setText("好");
		screen.findViewById(R.id.loginBtn).performClick();
		until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals(before, server.feedback().size());
	}

	@Test
	public void unreadableFeedbackReplyIsReported() throws Exception {
		login("13800138000", "123456");
		MessageBackActivity screen = Robolectric.buildActivity(MessageBackActivity.class).setup().get();
		// Swaps the ApiClient inside messageService for one whose submitAdvice returns HTML. The
		// unparsable reply must produce the network-error toast and leave the screen open.
		ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "messageService"), "httpCommonInterface", new ApiClient() {
			public String submitAdvice(String userno, String advice) {
				return "<html>502 Bad Gateway</html>";
			}
		});
		((EditText) screen.findViewById(R.id.messageBack)).setText("好");
		screen.findViewById(R.id.loginBtn).performClick();
		until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}
}
