/*
 * Robolectric tests that drive the app's launch path against the StandInServer, which is started
 * once for the whole class. The paths covered are the timed splash to the guide or to
 * MainActivity, auto-login from a stored token, and the offline dialog. They also cover
 * MainActivity's four tabs and a push message becoming a notification. Results from network calls
 * arrive asynchronously, so the tests poll with waitFor while the main looper is run. Shared
 * static state is put back after each test: the AppConstants values are reset after it, and the
 * PushAgent singleton is cleared before it.
 */
package com.renlavel.intelligence;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.briderel.update.UpdateActivity;
import com.renlavel.intelligence.activity.home.MainActivity;
import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.home.TabIndexActivity;
import com.renlavel.intelligence.activity.home.TabMatchActivity;
import com.renlavel.intelligence.activity.home.TabMineActivity;
import com.renlavel.intelligence.activity.welcome.GuideActivity;
import com.renlavel.intelligence.activity.welcome.StartActivity;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.controller.service.PushMessageService;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (splash → guide or main), auto-login, the offline dialog, the main tabs and push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.SandboxAuthority.class, HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class})
public class StartTest {

	// Static because @BeforeClass and @AfterClass methods are static; every test in the class
	// talks to this one server, so whatever it holds carries over from one test to the next.
	private static StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once before the first test of the class.
		server = AppRunner.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// If startServer threw, the field is still null, yet @AfterClass runs anyway.
		if (server != null) {
			server.stop();
		}
	}

	@Before
	public void freshPushAgent() {
		// The stand-in PushAgent keeps the first Application it saw; each test has a new one.
		ReflectionHelpers.setStaticField(PushAgent.class, "instance", null);
	}

	@After
	public void reset() {
		// Tests change these statics (an older version, cached user number and token); restoring
		// them keeps later tests from inheriting them.
		AppConstants.appVersion = "1.0.0";
		AppConstants.cachedUserNo = null;
		AppConstants.cachedAccessToken = null;
	}

	// Polls the condition up to 250 times, 20 ms apart (about 5 s). Each round first runs the
	// tasks queued on the main looper, so callbacks posted there can run and make the condition
	// true.
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Checks once more after the loop, so a timeout fails the test here instead of returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	private SharedPreferences prefs(String file) {
		return app.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** Runs the splash for its two seconds and returns the screen it opened. */
	private static String splash() {
		// setup() takes the activity through create, start and resume.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advances the main looper's clock by 2 s so the splash's delayed task runs; the caller
		// must have moved nothing else forward.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(start.isFinishing());
		// Throws a NullPointerException if the splash started nothing.
		return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideThenLaterRunsGoStraightToMain() {
		// A fresh Application has no stored data, so the first launch goes to the guide.
		assertEquals(GuideActivity.class.getName(), splash());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		View enter = guide.findViewById(R.id.turnBtn);
		// The enter button stays hidden until the pager shows index 2, the third page.
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.guideViewPager)).setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// The second splash, run after leaving the guide through its button, goes straight to
		// MainActivity.
		assertEquals(MainActivity.class.getName(), splash());
	}

	@Test
	public void autoLoginRestoresTheSessionAndCachesStartData() throws Exception {
		// Logs in against the server to get a real auto-login token. The reply's autoLogin field
		// is itself a JSON string, so it is parsed a second time as a UserBean.
		ApiClient api = RoboGuice.getInjector(app).getInstance(ApiClient.class);
		UserBean login = JsonUtils.fromJson(JsonUtils.fromJson(api.loginByCode("13800138000", "123456", "0", "android", ""),
				ReturnBean.class).getAutoLogin(), UserBean.class);
		prefs("userInfo").edit().putBoolean("auto_login", true).putString("autologintoken", login.getAutoLoginToken()).commit();
		// Clears the token that the login just cached, so the session checked below can only come
		// from the auto-login.
		AppConstants.cachedAccessToken = null;

		// The 2 s splash delay is not advanced here; only the start-up requests are awaited.
		Robolectric.buildActivity(StartActivity.class).setup();
		UserSessionManager users = RoboGuice.getInjector(app).getInstance(UserSessionManager.class);
		// Waits for the restored user and for four preference entries, each written by a different
		// start-up request; the assertions below would be racy without this.
		waitFor(() -> users.loadUser() != null && "阿强".equals(users.loadUser().getUserAccountBean().getNickName())
				&& prefs("payListCached").contains("pay_type_list") && prefs("userSwitchRw").contains("rechargeSwitch")
				&& prefs("userInfo").contains("graph_check_switch") && prefs("popInfoState").contains("buyHallMsgState"));
		assertEquals(login.getUserNo(), users.loadUser().getUserNo());
		assertEquals(users.loadUser().getAccessToken(), AppConstants.cachedAccessToken);
		assertEquals(login.getUserNo(), AppConstants.cachedUserNo);
		// The default is true, so this passes only if the start-up code stored an explicit false.
		assertFalse(prefs("userInfo").getBoolean("isHandLogin", true));
		assertEquals("0", prefs("userSwitchRw").getString("rechargeSwitch", null));
		assertEquals("0", prefs("userInfo").getString("graph_check_switch", null));
	}

	@Test
	public void startSendsTheStoredUserNumberBeforeEmptyingIt() throws Exception {
		// An older session is seeded. Afterwards the cached user number still holds the value that
		// was sent, while the stored one has been emptied.
		prefs("userInfo").edit().putString("userno", "U10002").putString("accessToken", "old").commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		// The recharge switch entry marks the end of the start-up requests.
		waitFor(() -> prefs("userSwitchRw").contains("rechargeSwitch"));
		assertEquals("U10002", AppConstants.cachedUserNo);
		assertEquals("", prefs("userInfo").getString("userno", null));
	}

	@Test
	public void offlineStartAsksFirst() {
		// With no active network, the splash shows a dialog during setup() instead of scheduling
		// the timed jump.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接失败", shadowOf(dialog).getTitle().toString());
		// The positive button opens the wireless settings but keeps the splash and its dialog, so
		// the neutral button can then be clicked on the same dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
		assertFalse(start.isFinishing());
		// The neutral button carries on without a network: it opens the guide, shows a toast and
		// finishes.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(GuideActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());

		// Fresh splash instances, because the first one has finished. The negative button and a
		// cancel (back) both finish without starting anything.
		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
		StartActivity back = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(back.isFinishing());
	}

	@Test
	public void mainHostsFourTabsSwitchesByIntentAndChecksForUpdates() throws Exception {
		// An older version than the server's, so the update check started by MainActivity should
		// open the prompt.
		AppConstants.appVersion = "0.9.0";
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TabHost tabs = main.findViewById(R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		Class<?>[] pages = {TabIndexActivity.class, TabMatchActivity.class, TabExpertActivity.class, TabMineActivity.class};
		// Tab index i must host pages[i] through the LocalActivityManager, and its tab view must
		// be marked selected.
		for (int i = 0; i < pages.length; i++) {
			tabs.setCurrentTab(i);
			assertEquals(pages[i], main.getLocalActivityManager().getCurrentActivity().getClass());
			assertTrue(tabs.getTabWidget().getChildTabViewAt(i).isSelected());
		}
		// A new intent with the in-app flag and mainTabIndex 1 must switch the visible tab.
		controller.newIntent(new Intent().putExtra("isAppInternalTurn", true).putExtra("mainTabIndex", 1));
		assertEquals(1, tabs.getCurrentTab());

		waitFor(() -> {
			// peek leaves the intent queued. The prompt is looked for on the Application, not on
			// the activity.
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName());
		});
	}

	@Test
	public void pushShowsANotificationThatOpensTheApp() throws Exception {
		// MainActivity registers the push service class. Without that, deliver() returns false,
		// since freshPushAgent cleared any earlier registration.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(PushAgent.getInstance(app).deliver(
				"{\"msg_id\":\"M1\",\"body\":{\"title\":\"开赛提醒\",\"text\":\"比赛即将开始\"},\"extra\":{\"userType\":\"1\"}}"));
		// Robolectric does not run started services by itself. The test builds the service from
		// the captured intent, and startCommand hands that intent to onMessage.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(PushMessageService.class, started).create().startCommand(0, 1);

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// Tapping the notification must reopen StartActivity, carrying the title and text joined
		// with no separator.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("开赛提醒比赛即将开始", tap.getStringExtra("pushMessage"));
		assertEquals("M1", AppConstants.lastPushMessageId);
	}
}
