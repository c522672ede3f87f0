/*
 * Tests of TabExpertActivity's four pages and of ExpertMoreActivity, run against the server from
 * AppRunner.startServer, which is started fresh for each test along with a logged-in user. Page
 * lists come from the tab's private refreshLayouts array, read by reflection. waitFor advances the
 * looper clock and sleeps real time so background requests can reply. drag feeds touches to a
 * refresh layout to trigger its pull-down refresh or pull-up load more.
 */
package com.renlavel.intelligence;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.tuijian.TabExpertBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.recommend.adapter.TabExpertAdapter;
import app.refreshheader.RefreshHeader;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expert tab (four pages, paging, follow, opening experts and picks) and 全部专家, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTabTest {

	/**
	 * Null when a server was already listening, in which case stop leaves it alone.
	 */
	private StandInServer server;
	private ActivityController<TabExpertActivity> controller;
	private TabExpertActivity tab;

	@Before
	public void start() throws Exception {
		server = AppRunner.startServer();
		login();
	}

	/**
	 * Logs in through ApiClient against the server, then reads the user out of the reply's
	 * autoLogin JSON. Its number and token go into the AppConstants statics and into
	 * UserSessionManager, so later requests and the session agree on the user. A test calls it
	 * again partway through to stand for a login.
	 */
	private static void login() {
		ApiClient api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ApiClient.class);
		ReturnBean reply = JsonUtils.fromJson(api.loginByCode("13800138000", "123456", "0", "android", ""), ReturnBean.class);
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserSessionManager.class).saveUser(user);
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Each of up to 250 rounds moves the looper clock by 50 ms and sleeps 20 ms of real time;
		// the final assert fails with "timed out".
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private TabExpertActivity openTab() throws Exception {
		// The controller is kept so that a test can pause and resume the tab.
		controller = Robolectric.buildActivity(TabExpertActivity.class).setup();
		tab = controller.get();
		waitFor(() -> rows(0) == 9);
		return tab;
	}

	private SmoothRefreshLayout layout(int page) {
		// Index i is the page at position i; the tests use 1, 2 and 3 for the pages behind the
		// second, third and fourth titles.
		return ((SmoothRefreshLayout[]) ReflectionHelpers.getField(tab, "refreshLayouts"))[page];
	}

	private RecyclerView list(int page) {
		return layout(page).findViewById(R.id.expertRecyclerView);
	}

	private int rows(int page) {
		return list(page).getAdapter().getItemCount();
	}

	/** The row at position, scrolled onto the screen. */
	private View row(int page, int position) {
		// Scrolling and then idling lays the holder out; a holder that is still not laid out comes
		// back null.
		list(page).scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list(page).findViewHolderForAdapterPosition(position).itemView;
	}

	private String text(int page, int position, int id) {
		return ((TextView) row(page, position).findViewById(id)).getText().toString();
	}

	private void showPage(String title) {
		ViewGroup titles = tab.findViewById(R.id.slidingTitleLayout);
		for (int i = 0; i < titles.getChildCount(); i++) {
			// Clicks every title whose text matches; with no match, the method only idles.
			if (title.equals(((TextView) titles.getChildAt(i)).getText().toString())) {
				titles.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void drag(View layout, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// DOWN at fromY, twenty MOVEs 10 ms apart that reach toY, then UP at 300 ms, all at x =
		// 100. The 400 ms idle lets the release animation run. 600→100 pulls up to load more, and
		// 100→500 pulls down to refresh.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 20, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void pullUp(int page) {
		// Scrolling to the last row first means the list cannot scroll any further, so the drag
		// reaches the refresh layout.
		list(page).scrollToPosition(rows(page) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(layout(page), 600, 100);
	}

	private static boolean refreshing(SmoothRefreshLayout layout) {
		// status is a byte field compared with RefreshHeader.STATE_REFRESHING.
		return (Byte) ReflectionHelpers.getField(layout, "status") == RefreshHeader.STATE_REFRESHING;
	}

	@Test
	public void pagesLoadMoreAndRanking() throws Exception {
		openTab();
		assertEquals("王博士", text(0, 0, R.id.exportNameView));
		assertEquals("数据分析师", text(0, 0, R.id.exportlagView));
		assertEquals("免费", text(0, 4, R.id.payAmountView));
		// One pull-up loads a tenth row. After the refresh has ended, a second pull-up only shows
		// the last-page toast and leaves 10 rows.
		pullUp(0);
		waitFor(() -> rows(0) == 10);
		assertEquals("马竞主场稳守", text(0, 9, R.id.recommendInfoTitleView));
		waitFor(() -> !refreshing(layout(0)));
		pullUp(0);
		assertEquals("已至尾页", ShadowToast.getTextOfLatestToast());
		assertEquals(10, rows(0));

		showPage("盈利");
		waitFor(() -> rows(1) == 4);
		assertEquals("王博士", text(1, 0, R.id.exportNameView));
		assertEquals("盈利率225%", text(1, 0, R.id.sevenHitRateView));
		assertEquals("赵名嘴", text(1, 3, R.id.exportNameView));
	}

	@Test
	public void pullClosesThePulledPageEvenAfterASwipe() throws Exception {
		openTab();
		showPage("盈利");
		waitFor(() -> rows(1) == 4);
		drag(layout(1), 100, 500);
		// Page 1 is refreshing when the page is switched; 2100 ms later it must have stopped and
		// still have its 4 rows.
		assertTrue(refreshing(layout(1)));
		showPage("命中");
		waitFor(() -> rows(2) == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue("the pulled page keeps spinning", !refreshing(layout(1)));
		assertEquals(4, rows(1));
	}

	@Test
	public void followAndUnfollowAnExpert() throws Exception {
		openTab();
		showPage("盈利");
		waitFor(() -> rows(1) == 4);
		assertEquals("+关注", text(1, 0, R.id.subcribeBtn));
		// The button text changes only after the server replies, so the test waits for it.
		row(1, 0).findViewById(R.id.guanZhuLayout).performClick();
		waitFor(() -> "已关注".equals(text(1, 0, R.id.subcribeBtn)));

		// 关注: the open picks of 王博士 and 张指导 (followed at start), then the others recommended.
		showPage("关注");
		// The followed page lists the followed experts' picks, then a titled row that starts the
		// recommended experts, which is row 3 here.
		waitFor(() -> rows(3) == 5);
		assertEquals("王博士", text(3, 0, R.id.exportNameView));
		assertEquals("张指导", text(3, 2, R.id.exportNameView));
		assertEquals("为您推荐更多专家，祝您红单", text(3, 3, R.id.recommendExportTitleView));
		assertEquals(View.VISIBLE, row(3, 3).findViewById(R.id.recommendExportTitleView).getVisibility());
		assertEquals("李教练", text(3, 3, R.id.exportNameView));

		showPage("盈利");
		row(1, 0).findViewById(R.id.guanZhuLayout).performClick();
		waitFor(() -> "+关注".equals(text(1, 0, R.id.subcribeBtn)));
		showPage("关注");
		// After the unfollow, the list reloads with a different order, so the test waits for the
		// new third row before checking.
		waitFor(() -> rows(3) == 5 && "王博士".equals(text(3, 2, R.id.exportNameView)));
		assertEquals("李教练", text(3, 3, R.id.exportNameView));
	}

	@Test
	public void openingAnExpertOrAPickStartsItsDetail() throws Exception {
		openTab();
		// Row 0 is an expert and carries only expertId; row 4 is a pick and carries expertId and
		// recommendId.
		row(0, 0).performClick();
		Intent expert = shadowOf(tab).getNextStartedActivity();
		assertEquals(ExpertRecommendDetailActivity.class.getName(), expert.getComponent().getClassName());
		assertEquals("E3", expert.getStringExtra("expertId"));

		row(0, 4).performClick();
		Intent pick = shadowOf(tab).getNextStartedActivity();
		assertEquals(ExpertRecommendDetailActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("E2", pick.getStringExtra("expertId"));
		assertEquals("P116", pick.getStringExtra("recommendId"));
	}

	@Test
	public void allExpertsRankFollowAndOpen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertMoreActivity.class)
				.putExtra("slideIndex", 0).putExtra("expertUrl", "hit");
		ExpertMoreActivity more = Robolectric.buildActivity(ExpertMoreActivity.class, intent).setup().get();
		final ListView list = more.findViewById(R.id.expertListView);
		// Only rows that have been laid out are children, so the wait checks for four of them. The
		// first row shows its rank as an image, and the fourth as the text "4".
		waitFor(() -> list.getChildCount() == 4);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.positionImageView).getVisibility());
		assertEquals("4", ((TextView) list.getChildAt(3).findViewById(R.id.positionTextView)).getText().toString());
		assertEquals("赵名嘴", ((TextView) list.getChildAt(3).findViewById(R.id.exportNameView)).getText().toString());

		list.getChildAt(3).findViewById(R.id.guanZhuLayout).performClick();
		waitFor(() -> "已关注".equals(((TextView) list.getChildAt(3).findViewById(R.id.subcribeBtn)).getText().toString()));

		list.getChildAt(3).performClick();
		Intent expert = shadowOf(more).getNextStartedActivity();
		assertEquals(ExpertRecommendDetailActivity.class.getName(), expert.getComponent().getClassName());
		assertEquals("E4", expert.getStringExtra("expertId"));
		assertEquals(null, expert.getStringExtra("recommendId"));
	}

	@Test
	public void loggedOutFollowOpensLoginAndTheTabReloadsForTheNewUser() throws Exception {
		// An empty accessToken in "userInfo" means logged out, so the followed page shows 4 rows
		// and a follow tap opens the login screen instead.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("accessToken", "").commit();
		openTab();
		showPage("盈利");
		waitFor(() -> rows(1) == 4);
		showPage("关注");
		waitFor(() -> rows(3) == 4);
		row(3, 0).findViewById(R.id.guanZhuLayout).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		login();
		// Pausing and resuming after a login makes the tab reload for the new user: the followed
		// page grows to 5 rows, and page 1 shows the follow state.
		controller.pause().resume();
		waitFor(() -> rows(3) == 5 && "张指导".equals(text(3, 0, R.id.exportNameView)));
		showPage("盈利");
		waitFor(() -> rows(1) == 4 && "已关注".equals(text(1, 2, R.id.subcribeBtn)));

		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("accessToken", "").commit();
		// Built without extras, and with the token cleared again, ExpertMoreActivity also sends a
		// follow tap to login.
		ExpertMoreActivity more = Robolectric.buildActivity(ExpertMoreActivity.class).setup().get();
		final ListView list = more.findViewById(R.id.expertListView);
		waitFor(() -> list.getChildCount() == 4);
		list.getChildAt(0).findViewById(R.id.guanZhuLayout).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expertRowWithoutHeadPictureOrExpertRebindsItsTap() throws Exception {
		openTab();
		showPage("盈利");
		waitFor(() -> rows(1) == 4);
		RecyclerView.ViewHolder holder = list(1).findViewHolderForAdapterPosition(0);
		HomeExpertBean plain = new HomeExpertBean();
		plain.setExpertId("X1");
		plain.setExpertName("无头像");
		plain.setHeadpic("");
		((TabExpertAdapter) list(1).getAdapter()).getTabExperts().set(0, new TabExpertBean(tab.typeExpertItem, plain, null, null));
		list(1).getAdapter().onBindViewHolder(holder, 0);
		assertEquals("无头像", ((TextView) holder.itemView.findViewById(R.id.exportNameView)).getText().toString());
		holder.itemView.performClick();
		assertEquals("X1", shadowOf(tab).getNextStartedActivity().getStringExtra("expertId"));

		((TabExpertAdapter) list(1).getAdapter()).getTabExperts().set(0, new TabExpertBean(tab.typeExpertItem, null, null, null));
		// With a null expert bean, a click must start nothing, which checks that rebinding
		// replaced the earlier listener.
		list(1).getAdapter().onBindViewHolder(holder, 0);
		holder.itemView.performClick();
		assertNull(shadowOf(tab).getNextStartedActivity());
	}
}
