package com.renlavel.intelligence;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.component.analysis.AroundPlayerPopWindow;
import com.renlavel.intelligence.controller.service.CountdownService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Match analysis (ZqAnalysisActivity) against the stand-in: a live, a finished and a not-started
 * match, the six tabs, live-score polling and its end, pull to refresh, back, a missing match.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

	private StandInServer server;
	/**
	 * Kept so a test can drive the lifecycle itself, for example pausing through destroy to check
	 * that the countdown stops.
	 */
	private ActivityController<ZqAnalysisActivity> controller;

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

	/** Opens the screen as the match list does (AnalysisOpenListener's extras). */
	private ZqAnalysisActivity open(String event, String lottId, String home, String guest, int tab) {
		// radarId is the event with its first character replaced by R, so M104 becomes R104; mfKey
		// repeats the event.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZqAnalysisActivity.class)
				.putExtra("event", event).putExtra("mfKey", event).putExtra("radarId", "R" + event.substring(1))
				.putExtra("lottId", lottId).putExtra("homeName", home).putExtra("guestName", guest).putExtra("defaultIndex", tab);
		// setup runs create through resume and visible, so the first requests are already sent
		// when open returns.
		controller = Robolectric.buildActivity(ZqAnalysisActivity.class, intent).setup();
		return controller.get();
	}

	private static void waitFor(Callable<Boolean> check) throws Exception {
		// Gives up after 10 s of real time; each round runs 50 ms of looper time and sleeps 20 ms.
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		} while (!check.call() && System.currentTimeMillis() < end);
		// The check is called once more, so a condition met exactly at the deadline still passes;
		// a failure reports timed out.
		assertTrue("timed out", check.call());
	}

	/** Waits until shown holds and the screen's analysis requests are answered; then no loading dialog may be left. */
	private static void repliedWithNoDialogLeft(ZqAnalysisActivity a, Callable<Boolean> shown) throws Exception {
		// pending holds the data service's submitted request futures. It is read once, by
		// reference, before the wait begins.
		java.util.List<java.util.concurrent.Future<?>> sent = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "zqAnalysisDataService"), "pending");
		waitFor(() -> shown.call() && sent.stream().allMatch(java.util.concurrent.Future::isDone));
		// A final idle runs whatever the finished replies posted before the shown dialogs are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (android.app.Dialog loading : ShadowDialog.getShownDialogs()) {
			assertFalse("a loading dialog outlives the analysis replies", loading.isShowing());
		}
	}

	private static String text(ZqAnalysisActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** All texts shown in a view, joined by "|". */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// isShown also requires every ancestor to be visible, so text in a hidden sub-tab is
		// skipped; visible texts A and B give "A|B|".
		if (view instanceof TextView && view.isShown()) {
			out.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	private static String page(ZqAnalysisActivity a, String field) {
		// field names one of the activity's private layouts, so its text can be read without a
		// view id.
		return texts(ReflectionHelpers.getField(a, field));
	}

	/** Taps a tab title, as a user switches tabs. */
	private static void tab(ZqAnalysisActivity a, String title) {
		ViewGroup titles = a.findViewById(R.id.slidingTitleLayout);
		for (int i = 0; i < titles.getChildCount(); i++) {
			// Every title equal to the given text is clicked. An unknown title clicks nothing, and
			// the wait that follows then times out.
			if (title.equals(((TextView) titles.getChildAt(i)).getText().toString())) {
				titles.getChildAt(i).performClick();
			}
		}
	}

	/** Drags a finger over the refresh layout: down (refresh) when toY > fromY, else up (load more). */
	private static void drag(ZqAnalysisActivity a, float fromY, float toY) {
		View layout = a.findViewById(R.id.refresh_layout);
		long t = SystemClock.uptimeMillis();
		// Twenty moves are spread evenly between fromY and toY, 10 ms apart, and the up event
		// comes at 300 ms. For example, 600 to 100 moves in steps of -25 px, which is a pull up.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 20, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static int countdowns(ZqAnalysisActivity a) {
		// runningTasks counts the service's live countdowns: 1 while the live score is polled, 0
		// after destroy.
		return ((CountdownService) ReflectionHelpers.getField(a, "jcAnalysisLiveService")).runningTasks.size();
	}

	@Test
	public void liveMatchShowsScoreAndWebLiveAndPollsUntilClosed() throws Exception {
		final ZqAnalysisActivity a = open("M104", "204", "曼城", "热刺", 0);
		// Waits for a match minute ending in ' together with the home name, then expects a
		// digits:digits score.
		waitFor(() -> text(a, R.id.game_time).endsWith("'") && "曼城".equals(text(a, R.id.home_team_name)));
		assertTrue(text(a, R.id.tv_vs), text(a, R.id.tv_vs).matches("\\d+:\\d+"));
		assertEquals("英超", text(a, R.id.analysis_title));
		WebView web = a.findViewById(R.id.liveWebView);
		// The live page URL carries lottid, event and the radarId built in open.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("live?lottid=204&event=M104&radarId=R104"));
		waitFor(() -> countdowns(a) == 1);

		// Driving the lifecycle to destroy must leave no running countdown.
		controller.pause().stop().destroy();
		assertEquals(0, countdowns(a));
	}

	@Test
	public void finishedMatchStartsNoCountdown() throws Exception {
		final ZqAnalysisActivity a = open("M101", "201", "曼联", "切尔西", 0);
		waitFor(() -> "已完赛".equals(text(a, R.id.game_time)));
		assertTrue(text(a, R.id.tv_vs).matches("\\d+:\\d+"));
		// The sleep and idle give any late countdown start time to happen before the count is
		// checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, countdowns(a));
	}

	@Test
	public void notStartedMatchShowsEachTab() throws Exception {
		final ZqAnalysisActivity a = open("M105", "205", "马竞", "塞维利亚", 1);
		// Index 1 opens the plan tab. A match that has not started shows a two-digit date and time
		// pattern instead of a minute.
		waitFor(() -> text(a, R.id.game_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d") && page(a, "analysisRecommendPlanLayout").contains("马竞主场稳守"));
		assertEquals("VS", text(a, R.id.tv_vs));
		assertTrue(page(a, "analysisRecommendPlanLayout").contains("免费|"));
		assertTrue(page(a, "analysisRecommendPlanLayout").contains("38红料"));
		assertEquals("总 ", text(a, R.id.home_team_ranking).substring(0, 2));

		tab(a, "对阵");
		// For 对阵 the test also waits for every pending request to finish and checks that no
		// loading dialog is left showing.
		repliedWithNoDialogLeft(a, () -> page(a, "analysisAgainstContentLayout").contains("马竞"));
		tab(a, "赛事");
		waitFor(() -> page(a, "analysisMatchContentLayout").contains("塞维利亚"));
		tab(a, "赔率");
		waitFor(() -> page(a, "analysisOddsContentLayout").contains("澳门"));
		tab(a, "情报");
		waitFor(() -> page(a, "analysisInfoLayout").contains("主场防守联赛最佳"));
		assertTrue(page(a, "analysisInfoLayout").contains("近5轮仅1胜"));
	}

	@Test
	public void tabShownBeforeAReplyStillLoadsItsOwnData() throws Exception {
		ZqAnalysisActivity a;
		// Once the lock is released, the against tab that opened first must still fill, and going
		// back and forth must still load 情报 with no dialog left.
		synchronized (ReflectionHelpers.getField(server, "backend")) { // a slow stand-in: no reply until 情报 is shown
			a = open("M105", "205", "马竞", "塞维利亚", 2);
			tab(a, "情报");
		}
		waitFor(() -> page(a, "analysisAgainstContentLayout").contains("马竞"));
		tab(a, "对阵");
		tab(a, "情报");
		repliedWithNoDialogLeft(a, () -> page(a, "analysisInfoLayout").contains("主场防守联赛最佳"));
	}

	@Test
	public void liveScoreIsFetchedAgainWhenTheCountdownEnds() throws Exception {
		final ZqAnalysisActivity a = open("M104", "204", "曼城", "热刺", 0);
		waitFor(() -> countdowns(a) == 1 && text(a, R.id.tv_vs).matches("\\d+:\\d+"));
		((TextView) a.findViewById(R.id.tv_vs)).setText("");
		Object timer = ReflectionHelpers.getField(a, "jcAnalysisLiveService");
		// Zeroing countdownSeconds ends the countdown at once. The cleared score text shows
		// whether a new fetch filled it again, and the countdown must restart above 50 seconds.
		ReflectionHelpers.setField(timer, "countdownSeconds", 0L);
		waitFor(() -> text(a, R.id.tv_vs).matches("\\d+:\\d+"));
		assertTrue((long) ReflectionHelpers.getField(timer, "countdownSeconds") > 50);
	}

	@Test
	public void planTabPullsUpToTheLastPage() throws Exception {
		final ZqAnalysisActivity a = open("M105", "205", "马竞", "塞维利亚", 1);
		waitFor(() -> page(a, "analysisRecommendPlanLayout").contains("马竞主场稳守"));
		((AppBarLayout) a.findViewById(R.id.app_bar)).setExpanded(false, false);
		shadowOf(Looper.getMainLooper()).idle();
		drag(a, 600, 100);
		assertEquals("已至尾页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullDownReloadsTheTab() throws Exception {
		final ZqAnalysisActivity a = open("M105", "205", "马竞", "塞维利亚", 2);
		waitFor(() -> ReflectionHelpers.getField(a, "againstDataBean") != null);
		// The comparison is by reference: a reload must assign a new bean object even when its
		// content is the same.
		final Object before = ReflectionHelpers.getField(a, "againstDataBean");
		drag(a, 100, 600);
		waitFor(() -> ReflectionHelpers.getField(a, "againstDataBean") != before);
	}

	@Test
	public void backClosesThePlayerPopupThenTheScreen() throws Exception {
		final ZqAnalysisActivity a = open("M101", "201", "曼联", "切尔西", 2);
		waitFor(() -> ReflectionHelpers.getField(a, "againstDataBean") != null);
		a.findViewById(R.id.againstLineupTab).performClick();
		ViewGroup rows = a.findViewById(R.id.againstContentLayout);
		View player = null;
		// Takes the first clickable row whose text contains the player's name. player stays null
		// when none matches, and the click below then throws.
		for (int i = 0; i < rows.getChildCount() && player == null; i++) {
			player = texts(rows.getChildAt(i)).contains("B费") && rows.getChildAt(i).isClickable() ? rows.getChildAt(i) : null;
		}
		player.performClick();
		assertTrue(((AroundPlayerPopWindow) ReflectionHelpers.getField(a, "aroundViewPopWindow")).isShowing());
		// The first back press only closes the popup; the second one finishes the activity.
		a.findViewById(R.id.backFinishBtn).performClick();
		assertFalse(((AroundPlayerPopWindow) ReflectionHelpers.getField(a, "aroundViewPopWindow")).isShowing());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.backFinishBtn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void missingMatchLeavesTabsEmptyAndTeamNewsTabOpens() throws Exception {
		// An unknown event and lottId make every reply empty.
		final ZqAnalysisActivity a = open("M999", "999", "甲队", "乙队", 2);
		waitFor(() -> page(a, "analysisAgainstContentLayout").contains("暂无数据"));
		tab(a, "情报");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page(a, "analysisInfoLayout").contains("暂无情报"));
		// Tapping 情报 selects the last of the six tabs, index 5.
		assertEquals(5, (int) ReflectionHelpers.getField(a, "currentTab"));
	}
}
