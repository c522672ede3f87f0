/*
 * Robolectric tests that open TabIndexActivity against a StandInServer started once for the class,
 * poll until its network-filled blocks appear, then check their text and the intents their taps
 * start. Several tests replace a static URL in AppConstants and put it back in a finally block, so
 * a failed wait cannot leave later tests in the same JVM on the wrong endpoint. Others seed
 * SharedPreferences and remove the active network so that the activity builds its expert block
 * from the cache.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import com.renlavel.intelligence.activity.home.TabIndexActivity;
import com.renlavel.intelligence.activity.tuijian.DataRecommendListActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.contansts.ActivityNames;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (首页) opened on its own against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppRunner.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// Stays null if startup threw, so teardown does not add a second exception.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
	 * round so replies handed back from other threads can run; the last idle and assert let a late
	 * result pass and make a timeout fail the test.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	private static ViewGroup group(Activity a, int id) {
		return a.findViewById(id);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Throws NullPointerException if the id is absent and ClassCastException if the view is not a
	 * TextView.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Removes and returns the oldest intent the activity started, or null when none is left, so
	 * each call must match one start in order.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void adSlidesOpenTheirLinks() throws Exception {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		// The slides live in the first child of the ad layout, not in the layout itself.
		ViewGroup flipper = (ViewGroup) group(home, R.id.homeAdFlipperLayout).getChildAt(0);
		waitFor(() -> flipper.getChildCount() == 3);
		flipper.getChildAt(0).performClick();
		Intent open = next(home);
		assertEquals(ActivityNames.PageActivityNames.ACTION_DETAIL_ACTIVITY, open.getComponent().getClassName());
		// The slide's link is the server path for ad A1, passed in the linkUrl extra.
		assertEquals(AppConstants.SERVER + "page/advert/A1", open.getStringExtra("linkUrl"));
	}

	@Test
	public void newsBlockListsNewestFirstAndOpensTheList() throws Exception {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		waitFor(() -> group(home, R.id.homeInfoList).getChildCount() == 3);
		assertEquals("足球资讯", text(home, R.id.homeInfoTitleView));
		assertEquals("梅西领衔迈阿密国际首发", text(group(home, R.id.homeInfoList).getChildAt(0), R.id.infoTitleView));
		home.findViewById(R.id.homeInfoMoreView).performClick();
		assertEquals(ActivityNames.PageActivityNames.INFORMATION_ACTIVITY, next(home).getComponent().getClassName());
	}

	@Test
	public void rollingFeedShowsRecentHits() throws Exception {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		AdapterViewFlipper feed = home.findViewById(R.id.homeRollingFlipper);
		// Checks whichever row the flipper shows at that moment until it contains the hit marker.
		waitFor(() -> text(feed.getCurrentView(), R.id.scrollText).contains("命中"));
		// More than one item means the feed has something to rotate through.
		assertTrue(feed.getAdapter().getCount() > 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeRollingLayout).getVisibility());
	}

	@Test
	public void unreadableFeedHidesItUntilPullToRefreshLoadsIt() throws Exception {
		String url = AppConstants.TYPE_URL;
		// Points the feed at an image path, whose body is not feed data; the finally restores the
		// URL so the pull-to-refresh below reads the real feed.
		AppConstants.TYPE_URL = AppConstants.SERVER + "img/feed";
		TabIndexActivity home;
		try {
			home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
			waitFor(() -> home.findViewById(R.id.homeRollingLayout).getVisibility() == View.GONE);
		} finally {
			AppConstants.TYPE_URL = url;
		}
		View layout = home.findViewById(R.id.smoothRefreshLayout);
		long t = SystemClock.uptimeMillis();
		// One down, twenty moves of 20 px and an up 300 ms later drag from y=100 to y=500, a 400
		// px downward pull that starts the refresh.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + 20 * i, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 500, 0));
		// The block can only reappear because the refresh used the restored URL.
		waitFor(() -> home.findViewById(R.id.homeRollingLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void cachedExpertBlockShowsOfflineUntilTheServerAnswers() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so create() below already sees this cached body.
		app.getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).edit().putString("exportResult",
				"{\"starList\":[{\"expertId\":\"X1\",\"expertName\":\"缓存专家\"}],\"list\":[]}").commit();
		// With no active network the app sees itself as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Only create() runs, so the offline toast and the single cached expert both come from
		// onCreate.
		ActivityController<TabIndexActivity> controller = Robolectric.buildActivity(TabIndexActivity.class).create();
		TabIndexActivity home = controller.get();
		assertEquals("网络断开链接", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeExportRecommendLayout).getVisibility());
		assertEquals("缓存专家", text(group(home, R.id.homeExpertRow).getChildAt(0), R.id.exportNameView));

		controller.start().resume().visible();
		waitFor(() -> group(home, R.id.homeRecommendList).getChildCount() > 0);
		assertEquals(4, group(home, R.id.homeExpertRow).getChildCount());
		// The seed had no recommendId, so finding one shows that the cache now holds the server's
		// reply.
		assertTrue(app.getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).getString("exportResult", "").contains("\"recommendId\""));
	}

	@Test
	public void expertAndPickRowsOpenTheirPages() throws Exception {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		waitFor(() -> group(home, R.id.homeRecommendList).getChildCount() > 0);
		group(home, R.id.homeExpertRow).getChildAt(0).performClick();
		Intent expert = next(home);
		assertEquals(ActivityNames.PageActivityNames.EXPERT_DETAIL_ACTIVITY, expert.getComponent().getClassName());
		assertTrue(expert.getStringExtra("expertId").startsWith("E"));

		// A pick row opens ExpertRecommendDetailActivity with both the expert id and a non-empty
		// recommendId.
		group(home, R.id.homeRecommendList).getChildAt(0).performClick();
		Intent pick = next(home);
		assertEquals(ExpertRecommendDetailActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getStringExtra("expertId").startsWith("E"));
		assertFalse(pick.getStringExtra("recommendId").isEmpty());
	}

	@Test
	public void dataChannelsShowHitRatesAndOpenTheirList() throws Exception {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		ViewGroup channels = group(home, R.id.homeDataChannelRow);
		waitFor(() -> channels.getChildCount() == 3);
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeIntelligentRecommendLayout).getVisibility());
		assertEquals("欧洲赛事", text(channels.getChildAt(0), R.id.recommendChannelNameView));
		channels.getChildAt(0).performClick();
		Intent open = next(home);
		assertEquals(DataRecommendListActivity.class.getName(), open.getComponent().getClassName());
		// The channel passes its whole bean as a Parcelable extra, and the first channel's type is
		// "1".
		assertEquals("1", ((HomeDataRecommendBean) open.getParcelableExtra("HomeDataRecommendBean")).getType());
	}

	@Test
	public void serverErrorHidesItsBlock() throws Exception {
		ActivityController<TabIndexActivity> controller = Robolectric.buildActivity(TabIndexActivity.class).setup();
		TabIndexActivity home = controller.get();
		View experts = home.findViewById(R.id.homeExportRecommendLayout), data = home.findViewById(R.id.homeIntelligentRecommendLayout);
		// Both blocks must be visible first, so that turning GONE later is the effect of the error
		// reply.
		waitFor(() -> experts.getVisibility() == View.VISIBLE && data.getVisibility() == View.VISIBLE);
		String homeUrl = AppConstants.USER_HOME_URL, settingsUrl = AppConstants.SETTINGS_URL;
		// The stand-in answers 9998 "未知的类型" for a type request without a type.
		AppConstants.USER_HOME_URL = AppConstants.SERVER + "type";
		AppConstants.SETTINGS_URL = AppConstants.SERVER + "type?";
		try {
			// Pausing and resuming makes the activity request both blocks again, this time from
			// the error endpoint.
			controller.pause().resume();
			waitFor(() -> experts.getVisibility() == View.GONE && data.getVisibility() == View.GONE);
			// The server's error message is shown as a toast.
			assertEquals("未知的类型", ShadowToast.getTextOfLatestToast());
		} finally {
			AppConstants.USER_HOME_URL = homeUrl;
			AppConstants.SETTINGS_URL = settingsUrl;
		}
	}

	@Test
	public void shortcutsSwitchTabOrOpenTheNews() {
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
		// The expert shortcut starts the main activity with the internal-turn flag and tab index 2
		// instead of opening a page.
		home.findViewById(R.id.homeShortcutExpert).performClick();
		Intent tab = next(home);
		assertEquals(ActivityNames.PageActivityNames.MAIN_ACTIVITY, tab.getComponent().getClassName());
		assertTrue(tab.getBooleanExtra("isAppInternalTurn", false));
		assertEquals(2, tab.getIntExtra("mainTabIndex", -1));
		assertEquals("足球资讯", text(home, R.id.homeShortcutForth));
		home.findViewById(R.id.homeShortcutForth).performClick();
		assertEquals(ActivityNames.PageActivityNames.INFORMATION_ACTIVITY, next(home).getComponent().getClassName());
	}

	@Test
	public void backClosesTheHallPopupThenNeedsTwoPressesToExit() {
		// Seeds one stored popup for the buyHall location; windowFocusChanged(true) below is what
		// lets it show.
		RuntimeEnvironment.getApplication().getSharedPreferences("popInfoState", Context.MODE_PRIVATE).edit().putString("alertPopMsg",
				"[{\"id\":\"1\",\"location\":\"buyHall\",\"type\":\"1\",\"pictureUrl\":\"http://127.0.0.1/img/p.png\",\"link\":\"\"}]").commit();
		TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().windowFocusChanged(true).get();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// The first back press only closes the popup and shows no toast.
		home.onBackPressed();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// The second press only toasts the exit tip, and the third finishes the activity.
		home.onBackPressed();
		assertEquals(home.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/** The home tab, offline, showing the expert block cached as json. */
	private static TabIndexActivity cachedHome(String json) {
		// Seeds the cached expert body, goes offline and runs only create(), so what the view
		// shows comes from json alone.
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).edit().putString("exportResult", json).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		return Robolectric.buildActivity(TabIndexActivity.class).create().get();
	}

	@Test
	public void expertAndPickWithoutHeadPictureStillShowAndOpen() {
		// Both the star expert and the pick's people have an empty headpic string.
		TabIndexActivity home = cachedHome("{\"starList\":[{\"expertId\":\"X1\",\"expertName\":\"缓存专家\",\"headpic\":\"\"}],"
				+ "\"list\":[{\"people\":{\"expertId\":\"X1\",\"expertName\":\"缓存专家\",\"headpic\":\"\"},\"predict\":{\"recommendId\":\"R1\"}}]}");
		View expert = group(home, R.id.homeExpertRow).getChildAt(0), pick = group(home, R.id.homeRecommendList).getChildAt(0);
		assertEquals("缓存专家", text(expert, R.id.exportNameView));
		assertEquals("缓存专家", text(pick, R.id.exportNameView));
		expert.performClick();
		assertEquals("X1", next(home).getStringExtra("expertId"));
		pick.performClick();
		assertEquals("R1", next(home).getStringExtra("recommendId"));
	}

	@Test
	public void pickWithoutPredictIgnoresATap() {
		// The pick has people but no predict, so it has no recommendId and tapping it starts
		// nothing.
		TabIndexActivity home = cachedHome("{\"starList\":[],\"list\":[{\"people\":{\"expertId\":\"X1\",\"expertName\":\"缓存专家\"}}]}");
		group(home, R.id.homeRecommendList).getChildAt(0).performClick();
		assertNull(next(home));
	}

	@Test
	public void cachedExpertBodyWithOneListShowsIt() {
		// A body with a list but no starList still shows the pick.
		TabIndexActivity home = cachedHome("{\"list\":[{\"describe\":\"缓存方案\"}]}");
		assertEquals("缓存方案", text(group(home, R.id.homeRecommendList).getChildAt(0), R.id.recommendDescribeView));
	}

	@Test
	public void unreadableExpertReplyIsNotKeptForTheNextStart() throws Exception {
		String homeUrl = AppConstants.USER_HOME_URL;
		// The pay types answer 0000 with a JSON list, not the expert body.
		AppConstants.USER_HOME_URL = AppConstants.SERVER + "pay/types";
		try {
			TabIndexActivity home = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
			// Reads the private homeRecommendService field and its pending futures by reflection,
			// so the wait ends when every sent request has finished rather than on a view change.
			java.util.List<java.util.concurrent.Future<?>> sent = org.robolectric.util.ReflectionHelpers.getField(
					org.robolectric.util.ReflectionHelpers.getField(home, "homeRecommendService"), "pending");
			waitFor(() -> sent.stream().allMatch(java.util.concurrent.Future::isDone));
		} finally {
			AppConstants.USER_HOME_URL = homeUrl;
		}
		// An empty stored value shows that the unreadable reply was not cached.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userSwitchRw", Context.MODE_PRIVATE).getString("exportResult", ""));
		// Creating a fresh activity afterwards must not throw on what was stored.
		Robolectric.buildActivity(TabIndexActivity.class).create();
	}
}
