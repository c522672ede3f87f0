/*
 * Robolectric tests of the profile page, the about page and the recharge screen, backed by one
 * StandInServer that the whole class shares. login performs a real password login through the
 * injected ApiClient and stores the user both in the AppConstants caches and in
 * UserSessionManager, where the screens read it, so it must run before any activity that needs a
 * user. Screens that load in the background are polled with waitFor, which drains the main looper
 * between short sleeps so that posted callbacks run.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlavel.intelligence.activity.personal.AboutActivity;
import com.renlavel.intelligence.activity.personal.PersonInfoActivity;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.pay.activity.PayActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import com.google.inject.Injector;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;

/**
 * The personal page, the about page and recharge (which the stand-in never pays).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPayTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppRunner.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// Skips stop when startServer failed and left the field null.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The RoboGuice injector of the Robolectric application, which supplies the same ApiClient and
	 * UserSessionManager that the activities receive.
	 */
	private Injector injector() {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication());
	}

	/** Password login through ApiClient, stored as the login screens store it. */
	private UserBean login() {
		ReturnBean reply = JsonUtils.fromJson(injector().getInstance(ApiClient.class)
				.loginByCode("13800138000", "123456", "0", "android", ""), ReturnBean.class);
		// getAutoLogin carries the user as a JSON string, so it is parsed a second time into a
		// UserBean.
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		injector().getInstance(UserSessionManager.class).saveUser(user);
		return user;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 250 times with 20 ms sleeps, roughly 5 s plus looper work. On timeout it
		// returns silently, so callers assert on their own afterwards.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// A final drain runs any work that was posted after the last check passed.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Assumes the id belongs to a TextView on this activity; an id that is absent fails with a
	 * NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void personInfoShowsTheStoredProfile() {
		login();
		Activity page = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		// The expected values come from the server's seeded profile. The mobile number is masked
		// down to its first three and last four digits, and an empty real name shows as "--".
		assertEquals("阿强", text(page, R.id.person_nick_name_tv));
		assertEquals("138****8000", text(page, R.id.person_mobile_tv));
		assertEquals("球迷阿强", text(page, R.id.person_user_name_tv));
		assertEquals("--", text(page, R.id.person_name_tv));
		assertEquals("0.00", text(page, R.id.person_balance_tv));
	}

	@Test
	public void aboutShowsTheVersion() {
		Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The expected text is built from AppConstants.appVersion, so the test follows whatever
		// that constant holds.
		assertEquals("版本 " + AppConstants.appVersion, text(page, R.id.about_version_tv));
	}

	@Test
	public void rechargeEndsUnpaidAndTheBalanceStays() throws Exception {
		UserBean user = login();
		// Blanks the locally stored balance, so the "0.00" asserted later must come from the
		// server rather than from a leftover preference.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("balance", "").commit();
		Activity page = Robolectric.buildActivity(PayActivity.class).setup().get();
		RadioGroup types = page.findViewById(R.id.pay_type_group);
		// Pay types and balance arrive separately, so the wait covers both of them.
		waitFor(() -> types.getChildCount() > 0 && "0.00".equals(text(page, R.id.pay_balance_tv)));
		assertEquals("支付宝", ((RadioButton) types.getChildAt(0)).getText().toString());
		assertEquals("0.00", text(page, R.id.pay_balance_tv));

		page.findViewById(R.id.pay_recharge_btn).performClick();
		// With no amount entered, the click is refused on the device with a toast and nothing is
		// sent.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.pay_amount_edit)).setText("50");
		page.findViewById(R.id.pay_recharge_btn).performClick();
		String unpaid = "支付未完成：测试环境未接入支付通道，充值未到账";
		// Recharging 50 ends in the unpaid toast. The balance then stays "0.00" both on screen and
		// in queryUserCenter, which shows that nothing was credited on the server.
		waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", text(page, R.id.pay_balance_tv));
		ReturnBean account = JsonUtils.fromJson(injector().getInstance(ApiClient.class).queryUserCenter(user.getUserNo()), ReturnBean.class);
		assertEquals("0.00", new JSONObject(account.getResult()).getString("balance"));
	}
}
