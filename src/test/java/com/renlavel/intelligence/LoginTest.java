/*
 * Robolectric tests that drive the login activities against one StandInServer per class. The
 * server's lastCode gives the SMS code it issued for a phone, so a test can type the right code or
 * a wrong one. Outcomes are checked through finish state, result codes, toasts, the userInfo
 * preferences and the static cached user fields in AppConstants.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavel.intelligence.activity.login.FindBackPasswordActivity;
import com.renlavel.intelligence.activity.login.PasswordLoginActivity;
import com.renlavel.intelligence.activity.login.SmsVerificationActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.component.VerifyInputDialog;
import com.renlavel.intelligence.contansts.AppConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens against the backend stand-in: SMS login (new user), password login, refusals,
 * and a password reset followed by a login with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
	 * Up to 300 rounds of 20 ms, about six seconds, idling the main looper so replies that come
	 * back from other threads can run.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Compares only the latest toast, so an earlier toast with the same text does not satisfy a
	 * later wait.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static SharedPreferences userInfo(Activity activity) {
		return activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	@Test
	public void newUserLogsInBySmsCodeAfterAWrongOne() throws Exception {
		String phone = "13612345678";
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
		login.findViewById(R.id.loginBtn).performClick();
		// The login screen starts SMS verification for a result, and that same intent builds the
		// activity so it gets the extras the login screen set.
		ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(SmsVerificationActivity.class.getName(), next.intent.getComponent().getClassName());

		SmsVerificationActivity sms = Robolectric.buildActivity(SmsVerificationActivity.class, next.intent).setup().get();
		waitFor(() -> server.lastCode(phone) != null);
		String code = server.lastCode(phone);
		EditText codeView = sms.findViewById(R.id.verificationCodeView);
		// Picks a code that differs from the issued one: "000000", or "111111" when "000000" is
		// the issued code.
		codeView.setText("000000".equals(code) ? "111111" : "000000");
		// Setting the text alone starts the check; a wrong code toasts, keeps the screen open and
		// clears the field.
		waitForToast("验证码错误或已过期");
		assertFalse(sms.isFinishing());
		assertEquals("", codeView.getText().toString());

		codeView.setText(code);
		waitFor(sms::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
		SharedPreferences prefs = userInfo(sms);
		// The new user's default name ends with the phone's last four digits, 5678.
		assertEquals("用户5678", prefs.getString("username", ""));
		// The stored user number and token must equal the static cached values.
		assertEquals(AppConstants.cachedUserNo, prefs.getString("userno", ""));
		assertEquals(AppConstants.cachedAccessToken, prefs.getString("accessToken", ""));
		assertFalse(prefs.getString("autologintoken", "").isEmpty());
		assertTrue(prefs.getBoolean("auto_login", false) && prefs.getBoolean("isHandLogin", false));

		// Passes the SMS screen's OK result back to the login screen, which then finishes with OK
		// as well.
		shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void pictureCodeIsAskedFirstWhenTheGraphCheckIsOn() throws Exception {
		String phone = "13712345678";
		// Switching the graph check on with "1" makes the SMS screen ask for a picture code first.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("graph_check_switch", "1").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerificationActivity.class).putExtra("phoneNumber", phone);
		SmsVerificationActivity sms = Robolectric.buildActivity(SmsVerificationActivity.class, intent).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyInputDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No SMS code has been issued while the dialog is open.
		assertNull(server.lastCode(phone));
		String shown = ((TextView) dialog.findViewById(R.id.verifyPictureCode)).getText().toString();
		// The dialog shows a four-character code, and typing it back passes the check.
		assertEquals(4, shown.length());
		((EditText) dialog.findViewById(R.id.verifyCodeEdit)).setText(shown);
		// Confirming closes the dialog, and only then is the SMS code requested.
		dialog.findViewById(R.id.verifyConfirmBtn).performClick();
		assertFalse(dialog.getWindow().getDecorView().isShown());
		waitFor(() -> server.lastCode(phone) != null);
		assertFalse(sms.isFinishing());

		// A second screen built from the same intent shows a new dialog; cancelling it finishes
		// that screen.
		SmsVerificationActivity cancelled = Robolectric.buildActivity(SmsVerificationActivity.class, intent).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.verifyCancelBtn).performClick();
		assertTrue(cancelled.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void existingUserLogsInByPassword() throws Exception {
		PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.editUsername)).setText("13800138000");
		((EditText) screen.findViewById(R.id.editPassword)).setText("123456");
		screen.findViewById(R.id.loginBtn).performClick();
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		SharedPreferences prefs = userInfo(screen);
		assertEquals("U10001", prefs.getString("userno", ""));
		// No stored preference value equals the plain password.
		assertFalse(prefs.getAll().containsValue("123456"));
		// A password login also updates the static cached user number.
		assertEquals("U10001", AppConstants.cachedUserNo);
	}

	@Test
	public void emptyOrIncompleteFieldsAreRefusedAndLinksOpen() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// An empty phone is refused with a toast before any request.
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.phoneNumber)).setText("13612345678");
		((CheckBox) login.findViewById(R.id.btn_check_agree)).setChecked(false);
		// With the agreement box unchecked the login is refused and no activity starts.
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		login.findViewById(R.id.passwordLoginText).performClick();
		assertEquals(PasswordLoginActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

		PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.editUsername)).setText("13800138000");
		screen.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.editPassword)).setText("654321");
		screen.findViewById(R.id.loginBtn).performClick();
		// A wrong password toasts the server's refusal and the screen stays open.
		waitForToast("账号或密码错误");
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.forgetPasswordText).performClick();
		assertEquals(FindBackPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		String phone = "13900139000";
		FindBackPasswordActivity find = Robolectric.buildActivity(FindBackPasswordActivity.class).setup().get();
		((EditText) find.findViewById(R.id.editPhone)).setText(phone);
		((EditText) find.findViewById(R.id.editPwd)).setText("newpass1");
		// Next without a code is refused with a toast; the code request only happens on
		// getCodeBtn.
		find.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.getCodeBtn).performClick();
		waitFor(() -> server.lastCode(phone) != null);
		((EditText) find.findViewById(R.id.editVerifyCode)).setText(server.lastCode(phone));
		find.findViewById(R.id.btnNext).performClick();
		// A successful reset finishes the screen and toasts the reset message.
		waitFor(find::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

		PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.editUsername)).setText(phone);
		((EditText) screen.findViewById(R.id.editPassword)).setText("newpass1");
		screen.findViewById(R.id.loginBtn).performClick();
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// This phone maps to U10002, unlike the U10001 of the existing-user test.
		assertEquals("U10002", userInfo(screen).getString("userno", ""));
	}
}
