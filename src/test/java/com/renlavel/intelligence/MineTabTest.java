/*
 * Opens TabMineActivity under Robolectric. One server is shared by every test in the class,
 * started before the first test and stopped after the last. Logged-in tests call login() first,
 * which stores the session both in static AppConstants fields and in UserSessionManager before the
 * activity is built. Navigation checks read the next started intent from the activity's shadow.
 * Recharge and popup checks seed SharedPreferences before opening. waitFor lets background replies
 * reach the main thread.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.home.TabMineActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.activity.order.OrderListActivity;
import com.renlavel.intelligence.activity.order.PersonAccountDetailActivity;
import com.renlavel.intelligence.activity.personal.AboutActivity;
import com.renlavel.intelligence.activity.personal.PersonInfoActivity;
import com.renlavel.intelligence.activity.setting.MessageBackActivity;
import com.renlavel.intelligence.activity.setting.SettingActivity;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.pay.activity.PayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

/** The mine tab (个人中心) opened on its own. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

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

	/**
	 * Logs in by code through the injected ApiClient and reads the user from the reply's autoLogin
	 * JSON. It then caches userNo and accessToken and saves the user, all before any activity is
	 * opened.
	 */
	private static UserBean login() {
		ApiClient api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ApiClient.class);
		ReturnBean reply = JsonUtils.fromJson(api.loginByCode("13800138000", "123456", "0", "android", ""), ReturnBean.class);
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserSessionManager.class).saveUser(user);
		return user;
	}

	/**
	 * Tries up to 250 times, sleeping 20 ms after each looper idle, so it waits at least 5 s of
	 * wall time before failing. The idle after the loop runs anything the last pass posted before
	 * the final assertion.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	private static TabMineActivity open() {
		return Robolectric.buildActivity(TabMineActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the menu row with this title. */
	private static void tapItem(Activity activity, String title) {
		// Only rows the RecyclerView has laid out are searched, so an off-screen title is reported
		// as missing.
		RecyclerView list = activity.findViewById(R.id.personl_recycleView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.nomal_title)).getText().toString())) {
				list.getChildAt(i).performClick();
				// Stops at the first match so only one row is clicked.
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void loggedOutGatedItemGoesThroughLogin() {
		TabMineActivity mine = open();
		assertEquals("登录/注册", text(mine, R.id.user_name));
		assertEquals("--", text(mine, R.id.balance_tv));

		// Without a session, this row starts the login screen for a result instead of the orders
		// screen.
		tapItem(mine, "我的订单");
		ShadowActivity.IntentForResult login = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Clearing the queue makes the next getNextStartedActivity show only what the login
		// results start.
		shadowOf(mine).clearNextStartedActivities();
		// A cancelled login must start nothing.
		shadowOf(mine).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(mine).getNextStartedActivity());
		// A successful login result must go on to the orders screen.
		shadowOf(mine).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals(OrderListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInShowsNameAndBalanceFromUserCentre() throws Exception {
		UserBean user = login();
		// The server balance is set before opening; the screen must show 30 as 30.00.
		server.setBalance(user.getUserNo(), "30");
		TabMineActivity mine = open();
		waitFor(() -> "30.00".equals(text(mine, R.id.balance_tv)));
		assertEquals("阿强", text(mine, R.id.user_name));
	}

	@Test
	public void headerAndMenuRowsOpenTheirScreensWhenLoggedIn() {
		login();
		TabMineActivity mine = open();
		mine.findViewById(R.id.name_layout).performClick();
		assertEquals(PersonInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		mine.findViewById(R.id.balance_outside_layout).performClick();
		assertEquals(PersonAccountDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// screens and rows are parallel arrays: the row title at index i must open the activity at
		// index i, and the title is the failure message.
		Class<?>[] screens = {PersonAccountDetailActivity.class, MessageBackActivity.class, AboutActivity.class, SettingActivity.class};
		String[] rows = {"账户明细", "意见反馈", "关于我们", "设置"};
		for (int i = 0; i < rows.length; i++) {
			tapItem(mine, rows[i]);
			assertEquals(rows[i], screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
		tapItem(mine, "客服热线");
		// The hotline row must start ACTION_DIAL with a tel: URI.
		Intent dial = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-0000-000", dial.getDataString());
	}

	@Test
	public void rechargeGate() {
		// commit writes synchronously, so the switch is stored before the activity is built; the
		// value 1 must pause recharge.
		RuntimeEnvironment.getApplication().getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).edit().putString("rechargeSwitch", "1").commit();
		TabMineActivity paused = open();
		paused.findViewById(R.id.recharge_outside_layout).performClick();
		assertEquals("暂停充值", ShadowToast.getTextOfLatestToast());
		// A paused recharge only shows a toast and starts no activity.
		assertNull(shadowOf(paused).getNextStartedActivity());

		// With the switch at 0, a fresh activity must open PayActivity and pass the turnType extra
		// checked below.
		RuntimeEnvironment.getApplication().getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).edit().putString("rechargeSwitch", "0").commit();
		TabMineActivity mine = open();
		mine.findViewById(R.id.recharge_outside_layout).performClick();
		Intent pay = shadowOf(mine).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("PersonalCenter", pay.getStringExtra("turnType"));
	}

	@Test
	public void updateWithCurrentVersionSaysLatest() throws Exception {
		TabMineActivity mine = open();
		tapItem(mine, "检查更新");
		// The update check answers in the background, so the toast is awaited.
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backDismissesPopupThenNeedsTwoPressesToExit() throws Exception {
		// Seeds one stored popup entry for the userCenter location before opening, so the activity
		// has a popup to show.
		RuntimeEnvironment.getApplication().getSharedPreferences("popInfoState", Context.MODE_PRIVATE).edit().putString("alertPopMsg",
				"[{\"id\":\"1\",\"location\":\"userCenter\",\"type\":\"1\",\"pictureUrl\":\"http://127.0.0.1/img/p.png\",\"link\":\"\"}]").commit();
		TabMineActivity mine = open();
		// Idles 600 ms of looper time so the popup is on screen before the check.
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// The first back press only closes the popup and shows no toast.
		mine.onBackPressed();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// The second press shows the exit tip without finishing; only the third press finishes the
		// activity.
		mine.onBackPressed();
		assertEquals(mine.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(mine.isFinishing());
		mine.onBackPressed();
		assertTrue(mine.isFinishing());
	}
}
