/*
 * Tests of the app's dialog-like widgets hosted in a plain RoboActivity. Each test records
 * callbacks into calls and compares their order as a string, idling the main looper wherever a
 * dismiss or callback may be posted rather than run at once.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renlavel.intelligence.component.ConfirmDialog;
import com.renlavel.intelligence.component.PopWindowUtil;
import com.renlavel.intelligence.component.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.InputDialog;
import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets a new activity and an
	 * empty calls list.
	 */
	private final Activity activity = Robolectric.buildActivity(RoboActivity.class).setup().get();
	private final List<String> calls = new ArrayList<>();

	@Test
	public void codeViewReportsEachCompletedCode() {
		VerificationCodeView view = new VerificationCodeView(activity, null);
		view.setCodeCompleteListener(code -> calls.add(code));
		// Five digits report nothing. The sixth digit reports "123456". After clearing, setting
		// seven digits reports only "654321".
		view.setText("12345");
		assertTrue(calls.isEmpty());
		view.append("6");
		view.setText("");
		view.setText("6543210");
		assertEquals("[123456, 654321]", calls.toString());
	}

	@Test
	public void locationPopupShowsUnreadPictureOnceAndDismissMarksItRead() {
		// The stored pop-up list has one entry for each location; buyHall's entry has type "1" and
		// its state is stored as "0".
		activity.getSharedPreferences("popInfoState", Context.MODE_PRIVATE).edit()
				.putString("alertPopMsg", "[{\"location\":\"buyHall\",\"type\":\"1\",\"pictureUrl\":\"http://127.0.0.1:9/a.png\",\"hasread\":\"0\"},"
						+ "{\"location\":\"userCenter\",\"type\":\"0\",\"pictureUrl\":\"http://127.0.0.1:9/b.png\",\"hasread\":\"0\"}]")
				.putString("buyHallMsgState", "0").commit();
		FrameLayout anchor = new FrameLayout(activity);
		activity.setContentView(anchor);
		// Idling lets the anchor attach before a pop-up is shown on it.
		ShadowLooper.idleMainLooper();
		PopWindowUtil popups = RoboGuice.getInjector(activity).getInstance(PopWindowUtil.class);

		// userCenter shows nothing. buyHall shows once, dismissing it stores state "1", and a
		// second showPopup for buyHall shows nothing.
		popups.showPopup(activity, anchor, "userCenter");
		assertFalse(popups.isPopupShowing());
		popups.showPopup(activity, anchor, "buyHall");
		assertTrue(popups.isPopupShowing());
		popups.dismissPopup("buyHall");
		assertFalse(popups.isPopupShowing());
		assertEquals("1", activity.getSharedPreferences("popInfoState", Context.MODE_PRIVATE).getString("buyHallMsgState", ""));
		popups.showPopup(activity, anchor, "buyHall");
		assertFalse(popups.isPopupShowing());
	}

	@Test
	public void confirmDialogClosesThenReportsTheButton() {
		ConfirmDialog.ConfirmCallback callback = new ConfirmDialog.ConfirmCallback() {
			public void onConfirm() {
				calls.add("confirm");
			}

			public void onCancel() {
				calls.add("cancel");
			}

			public void onDismiss() {
				calls.add("dismiss");
			}
		};
		ConfirmDialog dialog = new ConfirmDialog(activity, "购买提示", "确定购买吗？", callback);
		dialog.show();
		dialog.findViewById(R.id.confirmOkBtn).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		ConfirmDialog other = new ConfirmDialog(activity, "购买提示", "确定购买吗？", callback);
		other.show();
		other.findViewById(R.id.confirmCancelBtn).performClick();
		ShadowLooper.idleMainLooper();
		// Each button reports its own callback before onDismiss: confirm, then dismiss; cancel,
		// then dismiss.
		assertEquals("[confirm, dismiss, cancel, dismiss]", calls.toString());
	}

	@Test
	public void inputDialogOpensAgainWithItsFieldAfterClosing() {
		InputDialog input = new InputDialog(activity);
		input.setCallback(new InputDialog.InputCallback() {
			public void dialogMiss(String content) {
				calls.add("miss:" + content);
			}

			public void sendMessage(String msg) {
				calls.add("send:" + msg);
			}
		});
		// initView runs before setContent, and the field text set there must survive a dismiss and
		// a second show.
		input.initView();
		input.setContent("说点什么", "好");
		input.show();
		input.dismiss();
		ShadowLooper.idleMainLooper();
		input.show();
		ShadowLooper.idleMainLooper();
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		assertEquals("好", ((EditText) again.findViewById(R.id.inputEdit)).getText().toString());
		again.findViewById(R.id.sendBtn).performClick();
		ShadowLooper.idleMainLooper();
		// Dismissing reports the field text through dialogMiss, and the send button reports it
		// through sendMessage.
		assertEquals("[miss:好, send:好]", calls.toString());
	}
}
