/*
 * Exercises the order list, the two order detail screens and the account detail screen under
 * Robolectric, with a server started and stopped around every test. Each test logs in through the
 * injected ApiClient and stores the session, then builds an activity and reads its private arrays
 * of lists, refresh layouts and default pages by reflection. Replies reach the UI only while
 * waitFor or settle idles the main looper. pullUp drives the load-more gesture with synthetic
 * touches. Error paths are forced either by a stale cached token or by swapping a service's client
 * for one that returns HTML.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavel.intelligence.activity.order.DataOrderDetailActivity;
import com.renlavel.intelligence.activity.order.ExportOrderDetailActivity;
import com.renlavel.intelligence.activity.order.OrderListActivity;
import com.renlavel.intelligence.activity.order.PersonAccountDetailActivity;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.api.ApiClient;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders (three tabs, last page, detail by orderId, error page) and the account detail
 * (balance, paged records), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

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
	 * Looks up an instance from the application's RoboGuice injector; used here for ApiClient and
	 * UserSessionManager.
	 */
	private <T> T get(Class<T> type) {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
	}

	/** Logs in through the stand-in and stores the session as the login screens do. */
	private UserBean login(String phone, String password) {
		// The autoLogin field of the reply holds the user JSON; both parses assume the login
		// succeeded.
		ReturnBean reply = JsonUtils.fromJson(get(ApiClient.class).loginByCode(phone, password, "0", "android", ""), ReturnBean.class);
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		get(UserSessionManager.class).saveUser(user);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		return user;
	}

	/** Runs the main looper until the background requests have answered and check holds. */
	private static void waitFor(Callable<Boolean> check) throws Exception {
		// Gives up after 10000 ms of wall time. Each pass advances looper time by 50 ms and sleeps
		// 20 ms for background threads, and the last check decides the result.
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		} while (!check.call() && System.currentTimeMillis() < end);
		assertTrue("timed out", check.call());
	}

	/**
	 * Runs 10 passes of 100 ms looper time, about 1 s in all, with 30 ms real sleeps, for cases
	 * with no condition to wait on, such as a closing dialog.
	 */
	private static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	/**
	 * Drags upward from y 600 to y 100 in 20 moves of 25 px, 10 ms apart, then lifts at 300 ms, a
	 * 500 px pull. settle then lets the load-more request and its toast run.
	 */
	private static void pullUp(View layout) throws Exception {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 600 - 25 * i, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
		settle();
	}

	/** The text of view id in each row on screen. */
	private static List<String> column(RecyclerView list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return out;
	}

	/**
	 * Searches depth-first for the first TextView whose text equals text and returns null when
	 * none matches; callers that click the result assume it exists.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * ShadowDialog keeps every dialog shown so far, so this checks that each one has since been
	 * dismissed.
	 */
	private static void assertNoSpinnerLeft() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse("a progress dialog is left over the screen", dialog.isShowing());
		}
	}

	@Test
	public void ordersPerTabThenLastPage() throws Exception {
		login("13800138000", "123456");
		final OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final RecyclerView[] lists = ReflectionHelpers.getField(activity, "recyclerViews");
		waitFor(() -> lists[0].getChildCount() == 2);
		assertEquals("[金额  8红料, 金额  18红料]", column(lists[0], R.id.orderPayAmountView).toString());
		// settle gives the loading dialog time to close before the check.
		settle();
		assertNoSpinnerLeft();

		// Tabs 1 and 2 are reached by tapping their titles, found by text anywhere in the window.
		findText(activity.getWindow().getDecorView(), "专家推荐").performClick();
		waitFor(() -> lists[1].getChildCount() == 1);
		assertEquals("[金额  18红料]", column(lists[1], R.id.orderPayAmountView).toString());
		findText(activity.getWindow().getDecorView(), "智能推荐").performClick();
		waitFor(() -> lists[2].getChildCount() == 1);
		assertEquals("[金额  8红料]", column(lists[2], R.id.orderPayAmountView).toString());

		SmoothRefreshLayout[] layouts = ReflectionHelpers.getField(activity, "refreshLayouts");
		// Pulling up on tab 2, which holds one order, must report the last page and leave the
		// adapter at one item.
		pullUp(layouts[2]);
		assertEquals("已至尾页", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lists[2].getAdapter().getItemCount());
	}

	@Test
	public void openingAnOrderShowsItsDetailByOrderId() throws Exception {
		login("13800138000", "123456");
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final RecyclerView rows = ((RecyclerView[]) ReflectionHelpers.getField(list, "recyclerViews"))[0];
		waitFor(() -> rows.getChildCount() == 2);

		rows.getChildAt(0).performClick();
		Intent data = shadowOf(list).getNextStartedActivity();
		assertEquals(DataOrderDetailActivity.class.getName(), data.getComponent().getClassName());
		// The captured intent builds the detail screen, so the extras the list passed are what the
		// screen loads.
		final Activity dataDetail = Robolectric.buildActivity(DataOrderDetailActivity.class, data).setup().get();
		final TextView dataInfo = dataDetail.findViewById(R.id.orderInfoView);
		waitFor(() -> dataInfo.getText().length() > 0);
		assertTrue(dataInfo.getText().toString().startsWith("订单号：O20002\n"));
		assertTrue(dataInfo.getText().toString().contains("金额：8红料"));
		String pick = ((TextView) dataDetail.findViewById(R.id.orderDetailView)).getText().toString();
		// The pick text must show a recommendation line, then a score line.
		assertTrue(pick, pick.matches("推荐：\\S+\n比分：\\d+:\\d+ .*"));

		// Row 1 opens the expert detail and must pass its orderId as an extra.
		rows.getChildAt(1).performClick();
		Intent expert = shadowOf(list).getNextStartedActivity();
		assertEquals("O20001", expert.getStringExtra("orderId"));
		final Activity expertDetail = Robolectric.buildActivity(ExportOrderDetailActivity.class, expert).setup().get();
		final TextView expertPick = expertDetail.findViewById(R.id.orderDetailView);
		waitFor(() -> expertPick.getText().length() > 0);
		assertTrue(expertPick.getText().toString().startsWith("热刺主场反弹\n推荐："));
	}

	@Test
	public void expiredSessionShowsTheEmptyOrderPage() throws Exception {
		login("13800138000", "123456");
		// Overwrites only the cached token after a real login. The test expects the list to treat
		// this as an expired session, with the empty page and the relogin toast.
		AppConstants.cachedAccessToken = "stale";
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final View[] pages = ReflectionHelpers.getField(activity, "defaultPages");
		waitFor(() -> pages[0].getVisibility() == View.VISIBLE);
		assertTrue(findText(pages[0], "暂无订单记录") != null);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountShowsBalanceAndPagesRecordsToTheLast() throws Exception {
		UserBean user = login("13800138000", "123456");
		server.setBalance(user.getUserNo(), "200");
		// Seven purchases totalling 28+38+18+8+8+8+8 = 116, which brings the balance of 200 down
		// to the 84.00 awaited below.
		String[] open = {"P111", "P113", "P114", "P115", "D104", "D107", "D111"};
		int[] price = {28, 38, 18, 8, 8, 8, 8};
		for (int i = 0; i < open.length; i++) {
			String reply = get(ApiClient.class).submitRecord(user.getUserNo(), open[i], price[i], "buy");
			// Each submit must answer 0000; the raw reply is the failure message.
			assertEquals(reply, "0000", JsonUtils.fromJson(reply, ReturnBean.class).getErrorCode());
		}
		PersonAccountDetailActivity activity = Robolectric.buildActivity(PersonAccountDetailActivity.class).setup().get();
		final RecyclerView list = activity.findViewById(R.id.money_list_recycleView);
		final TextView balance = activity.findViewById(R.id.balance_tv);
		// The first page holds 10 records, and the newest, at position 0, is an 8 spend.
		waitFor(() -> list.getAdapter().getItemCount() == 10 && "84.00".equals(balance.getText().toString()));
		assertEquals("-8.00", column(list, R.id.prize_tv).get(0));
		assertEquals("消费", column(list, R.id.state_tv).get(0));
		settle();
		assertNoSpinnerLeft();

		View layout = activity.findViewById(R.id.smoothRefreshLayout);
		// Scrolls to the last loaded row before pulling, so the gesture is made at the end of the
		// list.
		list.scrollToPosition(9);
		settle();
		pullUp(layout);
		// The second page adds one record, 11 in all. Position 10 is scrolled into view because
		// findViewHolderForAdapterPosition only returns bound rows.
		waitFor(() -> list.getAdapter().getItemCount() == 11);
		list.scrollToPosition(10);
		settle();
		View oldest = list.findViewHolderForAdapterPosition(10).itemView;
		assertEquals("+18.00", ((TextView) oldest.findViewById(R.id.prize_tv)).getText().toString());
		// Clearing toasts ensures the last-page message comes from this pull.
		ShadowToast.reset();
		pullUp(layout);
		assertEquals("已至尾页", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list.getAdapter().getItemCount());
	}

	@Test
	public void unreadableOrderDetailReplyIsReported() throws Exception {
		login("13800138000", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataOrderDetailActivity.class).putExtra("orderId", "O20002");
		final Activity detail = Robolectric.buildActivity(DataOrderDetailActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.orderInfoView)).getText().length() > 0);
		// After the first load succeeds, the detail service's client is swapped for one whose
		// fetchRecordById returns HTML. refreshData then gets a reply it cannot read and must show
		// the network error toast.
		ReflectionHelpers.setField(ReflectionHelpers.getField(detail, "orderDetailService"), "mHttpCommonInterface", new ApiClient() {
			public String fetchRecordById(String id) {
				return "<html>502 Bad Gateway</html>";
			}
		});
		ReflectionHelpers.callInstanceMethod(detail, "refreshData");
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}
}
