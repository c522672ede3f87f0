/*
 * Tests buying a pick, an expert's page, a data-channel list and the AI list against a
 * StandInServer started afresh for each test, so a raised balance or a reseeded expert never
 * carries into the next test. Users are logged in directly through ApiClient and kept in
 * UserSessionManager and AppConstants, where the screens read them. Results arrive asynchronously,
 * so every check made after opening or touching a screen goes through waitFor. pull replays a full
 * drag gesture so refresh layouts see real touches, and private activity fields such as adapters
 * and timeService are reached through ReflectionHelpers.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.activity.tuijian.AIMatchRecommend;
import com.renlavel.intelligence.activity.tuijian.DataRecommendListActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;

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
import java.util.List;
import java.util.concurrent.Callable;

import app.api.ApiClient;
import app.recommend.adapter.MatchRecommendAdapter;
import roboguice.RoboGuice;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pick (buying refused, then bought; logged out → login), an expert's page, a data channel and
 * the AI list with its 60 s refresh and its next pages, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PicksTest {

	/**
	 * A new server is created for each test; the headless-expert test swaps it for one built from
	 * a modified seed.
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
	 * Parses the login reply, then the user JSON nested inside getAutoLogin, and stores the user
	 * in the session and in the static caches, which later requests read for the user number and
	 * token.
	 */
	private static UserBean login(String phone, String password) {
		ApiClient api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ApiClient.class);
		ReturnBean reply = JsonUtils.fromJson(api.loginByCode(phone, password, "0", "android", ""), ReturnBean.class);
		UserBean user = JsonUtils.fromJson(reply.getAutoLogin(), UserBean.class);
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserSessionManager.class).saveUser(user);
		AppConstants.cachedUserNo = user.getUserNo();
		AppConstants.cachedAccessToken = user.getAccessToken();
		return user;
	}

	private static void waitFor(Callable<Boolean> check) throws Exception {
		// The deadline is 10 s of wall-clock time. Each round advances the main looper's clock by
		// 50 ms, which runs delayed posts such as countdown ticks, and then sleeps 20 ms so
		// background requests can finish.
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		} while (!check.call() && System.currentTimeMillis() < end);
		// Evaluates the condition once more, so a timeout fails the test with "timed out" instead
		// of letting it carry on.
		assertTrue("timed out", check.call());
	}

	/** A vertical drag of dy pixels (positive pulls down) over the view. */
	private static void pull(View layout, int dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int i = 1; i <= 20; i++) {
			// Each MOVE adds one twentieth of dy. With dy = -500 the pointer goes from y 300 to
			// -200 in 25 px steps, and the events are spaced 10 ms apart after the shared down
			// time.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 20, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	/**
	 * Opens the detail screen for one expert and one pick. The expert-page tests open the same
	 * activity without a recommendId and get the expert's list instead.
	 */
	private static Activity openPick(String expertId, String recommendId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertRecommendDetailActivity.class)
				.putExtra("expertId", expertId).putExtra("recommendId", recommendId);
		return Robolectric.buildActivity(ExpertRecommendDetailActivity.class, intent).setup().get();
	}

	private static void confirmLatestDialog() {
		// Presses confirm on the most recently shown dialog; a buy goes through only after this
		// confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmOkBtn).performClick();
	}

	@Test
	public void buyingIsRefusedWithoutBalanceThenShowsThePaidContent() throws Exception {
		UserBean user = login("13800138000", "123456");
		Activity pick = openPick("E4", "P115");
		final TextView content = pick.findViewById(R.id.recommendContentView);
		final View buy = pick.findViewById(R.id.buyBtn);
		// The buy button appears only once the detail request has returned.
		waitFor(() -> buy.getVisibility() == View.VISIBLE);
		assertEquals("购买后查看方案内容", content.getText().toString());
		assertEquals("8红料", ((TextView) pick.findViewById(R.id.payAmountView)).getText().toString());

		buy.performClick();
		confirmLatestDialog();
		// With no balance the purchase is refused with a toast and the content stays locked.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("购买后查看方案内容", content.getText().toString());

		// Raising the balance to 30 on the server lets the same button succeed. The paid text then
		// shows and the buy button is removed.
		server.setBalance(user.getUserNo(), "30");
		buy.performClick();
		confirmLatestDialog();
		waitFor(() -> content.getText().toString().contains("推荐：主胜"));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, buy.getVisibility());
	}

	@Test
	public void loggedOutBuyerIsSentToLoginFirst() throws Exception {
		// No login happens here, so a tap on buy must start the login screen without showing the
		// confirm dialog.
		Activity pick = openPick("E3", "P114");
		final View buy = pick.findViewById(R.id.buyBtn);
		waitFor(() -> buy.getVisibility() == View.VISIBLE);
		buy.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void expertPageListsOpenPicksThatOpenThePick() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertRecommendDetailActivity.class).putExtra("expertId", "E1");
		Activity page = Robolectric.buildActivity(ExpertRecommendDetailActivity.class, intent).setup().get();
		final ListView list = page.findViewById(R.id.recommendDetailListView);
		// The seed data holds three open picks for expert E1.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("张指导", ((TextView) page.findViewById(R.id.exportNameView)).getText().toString());
		assertTrue(((ViewGroup) page.findViewById(R.id.hitRateLayout)).getChildCount() > 0);

		// getView builds a fresh row for position 1. Clicking it must reopen the detail activity
		// for that row's pick, P111.
		list.getAdapter().getView(1, null, list).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ExpertRecommendDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P111", next.getStringExtra("recommendId"));
	}

	@Test
	public void expertWithoutHeadPictureStillShowsHisPageAndPicks() throws Exception {
		// Restarts the server on the port taken from AppConstants.SERVER, because the app's
		// requests go to that URL. It uses a seed copy in which E1's picture path is replaced by
		// an empty string.
		server.stop();
		java.nio.file.Path seed = java.nio.file.Files.createTempFile("seed", ".json");
		java.nio.file.Files.write(seed, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data.json")), "UTF-8")
				.replace("img/expert/E1.png", "").getBytes("UTF-8"));
		server = StandInServer.start(new java.net.URL(AppConstants.SERVER).getPort(), seed.toFile());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertRecommendDetailActivity.class).putExtra("expertId", "E1");
		Activity page = Robolectric.buildActivity(ExpertRecommendDetailActivity.class, intent).setup().get();
		final ListView list = page.findViewById(R.id.recommendDetailListView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("张指导", ((TextView) page.findViewById(R.id.exportNameView)).getText().toString());
		// The expert name must still appear both on the page header and inside each list row.
		assertEquals("张指导", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.exportNameView)).getText().toString());
	}

	@Test
	public void dataChannelPagesPullsAndOpensTheMatch() throws Exception {
		// Only the type is set on the channel bean; the activity builds its tabs and requests from
		// it.
		HomeDataRecommendBean channel = new HomeDataRecommendBean();
		channel.setType("2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataRecommendListActivity.class)
				.putExtra("HomeDataRecommendBean", channel);
		Activity activity = Robolectric.buildActivity(DataRecommendListActivity.class, intent).setup().get();
		// adapters and refreshLayouts hold one entry per tab. The test expects tab 1 to load
		// without any switching, and it reaches tab 0 later through the ViewPager.
		final MatchRecommendAdapter[] adapters = ReflectionHelpers.getField(activity, "adapters");
		final TextView summary = activity.findViewById(R.id.dataRecommendSummaryView);
		waitFor(() -> adapters[1].getItemCount() == 3 && summary.getText().toString().startsWith("美洲赛事  命中率 "));

		View[] layouts = ReflectionHelpers.getField(activity, "refreshLayouts");
		final RecyclerView rows = layouts[1].findViewById(R.id.order_list_recycleView);
		// Scrolling to the last of the three rows and then pulling up asks for a next page. The
		// server has none, so the end-of-list toast appears and the count stays at 3.
		rows.scrollToPosition(2);
		waitFor(() -> true);
		pull(layouts[1], -500);
		waitFor(() -> "已至尾页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, adapters[1].getItemCount());
		// Advances the looper clock by 3 s so delayed work from the finished load runs before the
		// next drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		rows.scrollToPosition(0);
		// The pull-down is sent only once the list can no longer scroll up.
		waitFor(() -> !rows.canScrollVertically(-1));
		// The identity of the first item is kept. Replaced item objects reveal a reload even
		// though the count is still 3.
		Object first = adapters[1].getItems().get(0);
		pull(layouts[1], 500);
		waitFor(() -> adapters[1].getItems().get(0) != first);
		assertEquals(3, adapters[1].getItemCount());

		((ViewPager) activity.findViewById(R.id.slidingViewPager)).setCurrentItem(0);
		// Selecting tab 0 loads that tab's own five rows and changes the shared summary text.
		waitFor(() -> adapters[0].getItemCount() == 5 && summary.getText().toString().startsWith("欧洲赛事"));

		((RecyclerView) layouts[0].findViewById(R.id.order_list_recycleView)).getChildAt(0).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZqAnalysisActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("M106", open.getStringExtra("mfKey"));
		assertEquals("利物浦", open.getStringExtra("homeName"));
		assertEquals(1, open.getIntExtra("defaultIndex", -1));
	}

	@Test
	public void aiListReloadsWhenTheCountdownEnds() throws Exception {
		Activity activity = Robolectric.buildActivity(AIMatchRecommend.class).setup().get();
		final MatchRecommendAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
		final TextView summary = activity.findViewById(R.id.aiRecommendSummaryView);
		// Splitting on the hit-rate word into four pieces means the word occurs three times in the
		// summary.
		waitFor(() -> adapter.getItemCount() == 10 && summary.getText().toString().split("命中率").length == 4);
		final List<?> items = adapter.getItems();
		final Object first = items.get(0);

		Object timeService = ReflectionHelpers.getField(activity, "timeService");
		// A countdown of zero makes the next tick reload the list; afterwards the countdown
		// restarts above 50.
		ReflectionHelpers.setField(timeService, "countdownSeconds", 0L);
		waitFor(() -> items.get(0) != first);
		assertEquals(10, adapter.getItemCount());
		// The check is above 50 rather than an exact value, because ticks that run during waitFor
		// may already have counted it down.
		assertTrue((long) ReflectionHelpers.getField(timeService, "countdownSeconds") > 50);
	}

	@Test
	public void aiListLoadsMoreUpToTheLastPage() throws Exception {
		Activity activity = Robolectric.buildActivity(AIMatchRecommend.class).setup().get();
		final MatchRecommendAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
		View layout = activity.findViewById(R.id.smoothRefreshLayout);
		RecyclerView rows = activity.findViewById(R.id.aiRecommendRecyclerView);
		waitFor(() -> adapter.getItemCount() == 10);
		// Pulling up at row 9 loads page two, which adds exactly one row. A second pull at row 10
		// then gets the last-page toast and the count stays at 11.
		rows.scrollToPosition(9);
		waitFor(() -> true);
		pull(layout, -500);
		waitFor(() -> adapter.getItemCount() == 11);
		assertEquals("热刺 曼联", adapter.getItems().get(10).getHomeTeam() + " " + adapter.getItems().get(10).getGuestTeam());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		rows.scrollToPosition(10);
		waitFor(() -> true);
		pull(layout, -500);
		waitFor(() -> "已至尾页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, adapter.getItemCount());
	}
}
