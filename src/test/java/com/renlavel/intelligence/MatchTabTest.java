/*
 * Drives TabMatchActivity under Robolectric against a server that each test starts and stops. It
 * reads the activity's private adapters, listViews, pageLayouts and careListView by reflection,
 * with the array index selecting the tab. Most tests call open(), which waits until the first
 * tab's adapter holds a date group, then find rows by event key with row() and click views inside
 * them. Follow state sits in the CareStore under the key zqCareEvents; tests seed it before
 * opening and read it back afterwards. Background replies reach the UI only while waitFor idles
 * the main looper, so every wait for data goes through it.
 */
package com.renlavel.intelligence;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.analysis.ZqAnalysisActivity;
import com.renlavel.intelligence.activity.home.TabMatchActivity;
import com.renlavel.intelligence.adapter.MatchLiveExpandableAdapter;
import com.renlavel.intelligence.manager.CareMatchUtil;
import com.renlavel.intelligence.model.MatchLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import app.api.ApiClient;
import storage.CareStore;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 赛事 tab against the stand-in: date groups with live/finished/not-started rows, sub-tabs, follow
 * (and its limit of 40), the followed list, retry after an error, opening the analysis screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

	/**
	 * Reassigned in errorPageRetriesWhenTapped after a stop, so stopServer always stops the latest
	 * instance.
	 */
	private StandInServer server;
	private CareStore store;

	@Before
	public void startServer() throws Exception {
		// The follow checks read and seed through this instance with the zqCareEvents key.
		store = CareStore.getInstance(RuntimeEnvironment.getApplication());
		server = AppRunner.startServer();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Polls check for up to 10000 ms of wall time. Each pass advances the main looper by 50 ms of
	 * simulated time, so posted and delayed callbacks run, then sleeps 20 ms so background threads
	 * can answer. The final call decides the result, so a condition that turns true on the last
	 * pass still passes.
	 */
	private static void waitFor(Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		} while (!check.call() && System.currentTimeMillis() < end);
		assertTrue("timed out", check.call());
	}

	/**
	 * Builds and starts the activity, then blocks until tab 0's adapter has at least one group,
	 * meaning the first match list has arrived.
	 */
	private TabMatchActivity open() throws Exception {
		final TabMatchActivity activity = Robolectric.buildActivity(TabMatchActivity.class).setup().get();
		waitFor(() -> adapter(activity, 0).getGroupCount() > 0);
		return activity;
	}

	/**
	 * tab indexes the private adapters array; the tests use 0 for the first list and 1 for the
	 * list shown after tapping 赛果.
	 */
	private static MatchLiveExpandableAdapter adapter(TabMatchActivity activity, int tab) {
		return ((MatchLiveExpandableAdapter[]) ReflectionHelpers.getField(activity, "adapters"))[tab];
	}

	/** The bound row of match event in tab's date list, as the list would show it. */
	private static View row(TabMatchActivity activity, int tab, String event) {
		// Searches the adapter's data rather than the visible children, so a row is found even
		// when it is not laid out on screen.
		List<List<MatchLiveData>> groups = adapter(activity, tab).getGroups();
		ExpandableListView list = ((ExpandableListView[]) ReflectionHelpers.getField(activity, "listViews"))[tab];
		for (int g = 0; g < groups.size(); g++) {
			for (int c = 0; c < groups.get(g).size(); c++) {
				if (event.equals(groups.get(g).get(c).getEvent())) {
					// With convertView null, the adapter binds a new detached view for that
					// position. Clicks on it reach its listeners, but the test must call row()
					// again to see any changed state.
					return adapter(activity, tab).getChildView(g, c, false, null, list);
				}
			}
		}
		// Fails with the event key when no loaded match carries it.
		throw new AssertionError("no row " + event);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks every title whose text equals title and does nothing when none matches, so a wrong
	 * title only shows up later as a waitFor timeout.
	 */
	private static void tapTab(TabMatchActivity activity, String title) {
		ViewGroup titles = activity.findViewById(R.id.slidingTitleLayout);
		for (int i = 0; i < titles.getChildCount(); i++) {
			if (title.equals(((TextView) titles.getChildAt(i)).getText().toString())) {
				titles.getChildAt(i).performClick();
			}
		}
	}

	/**
	 * The tests expect a single key such as M105, and an empty string once nothing is followed.
	 */
	private String follows() {
		return CareMatchUtil.getCareMatchInfo(store, "zqCareEvents");
	}

	@Test
	public void listGroupsMatchesByDateWithTheirStates() throws Exception {
		TabMatchActivity activity = open();
		ExpandableListView list = ((ExpandableListView[]) ReflectionHelpers.getField(activity, "listViews"))[0];
		MatchLiveExpandableAdapter a = adapter(activity, 0);
		for (int g = 0; g < a.getGroupCount(); g++) {
			// Every date group must start expanded.
			assertTrue(list.isGroupExpanded(g));
			// Each group's title must equal the date of every match inside it, which is how
			// grouping by date is checked.
			String date = ((TextView) a.getGroupView(g, true, null, list).findViewById(R.id.groupTitle)).getText().toString();
			for (MatchLiveData m : a.getGroups().get(g)) {
				assertEquals(date, m.getDate());
			}
		}
		// A live match shows its minute as digits followed by an apostrophe, for example 67'.
		assertTrue(text(row(activity, 0, "M104"), R.id.matchStateMemo).matches("\\d+'"));
		assertEquals("中场", text(row(activity, 0, "M103"), R.id.matchStateMemo));
		assertEquals("完场", text(row(activity, 0, "M101"), R.id.matchStateMemo));
		View notStarted = row(activity, 0, "M105");
		assertEquals("未开赛", text(notStarted, R.id.matchStateMemo));
		assertEquals("马竞", text(notStarted, R.id.homeName));
		assertEquals("-1胜: 2.65  -1平: 3.2  -1负: 2.3 ", text(notStarted, R.id.resultRate));
		assertEquals("2", text(notStarted, R.id.recommendNum));
		// Tapping the first group header must leave it open.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue("a group tap must not collapse it", list.isGroupExpanded(0));
	}

	@Test
	public void resultTabListsFinishedMatchesOnly() throws Exception {
		final TabMatchActivity activity = open();
		tapTab(activity, "赛果");
		waitFor(() -> adapter(activity, 1).getGroupCount() > 0);
		for (List<MatchLiveData> group : adapter(activity, 1).getGroups()) {
			for (MatchLiveData m : group) {
				// Every match in tab 1 must have state 4; the event key is the failure message.
				assertEquals(m.getEvent(), "4", m.getState());
			}
		}
	}

	@Test
	public void starFollowsThenUnfollows() throws Exception {
		TabMatchActivity activity = open();
		// The first tap on an unfollowed match stores it and shows the success toast.
		row(activity, 0, "M105").findViewById(R.id.starBtn).performClick();
		assertEquals("已成功关注", ShadowToast.getTextOfLatestToast());
		assertEquals("M105", follows());
		// row() is called again so the star is bound to the now-followed state before the second
		// tap removes it.
		row(activity, 0, "M105").findViewById(R.id.starBtn).performClick();
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals("", follows());
	}

	@Test
	public void a41stFollowIsRefusedButUnfollowStillWorks() throws Exception {
		// Seeds 39 placeholder keys plus M101, 40 follows in all, so M105 would be the 41st.
		for (int i = 1; i <= 39; i++) {
			CareMatchUtil.addCareMatch(store, "X" + i, "zqCareEvents");
		}
		CareMatchUtil.addCareMatch(store, "M101", "zqCareEvents");
		TabMatchActivity activity = open();
		row(activity, 0, "M105").findViewById(R.id.starBtn).performClick();
		assertEquals("最多关注40场!", ShadowToast.getTextOfLatestToast());
		assertFalse(CareMatchUtil.isCareMatch(store, "M105", "zqCareEvents"));
		// Unfollowing still works at the limit: 40 minus M101 leaves 39.
		row(activity, 0, "M101").findViewById(R.id.starBtn).performClick();
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(39, CareMatchUtil.getCareMatchCount(store, "zqCareEvents"));
	}

	@Test
	public void followedTabListsFollowsAndUnfollowsToTheEmptyPage() throws Exception {
		CareMatchUtil.addCareMatch(store, "M101", "zqCareEvents");
		CareMatchUtil.addCareMatch(store, "M106", "zqCareEvents");
		final TabMatchActivity activity = open();
		tapTab(activity, "关注");
		final RecyclerView list = ReflectionHelpers.getField(activity, "careListView");
		// Waiting for 2 laid-out children means both seeded follows were loaded and bound.
		waitFor(() -> list.getChildCount() == 2);
		View finished = list.getChildAt(0);
		assertEquals("切尔西", text(finished, R.id.guestName));
		assertTrue(text(finished, R.id.recommendLabel).matches("荐中|未中"));
		// The second row hides its recommendation label, while the first shows one of two verdict
		// texts.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.recommendLabel).getVisibility());

		// The store drops M101 at once, but the list only shrinks after further looper passes.
		finished.findViewById(R.id.starBtn).performClick();
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals("M106", follows());
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.starBtn).performClick();
		// Element 2 of pageLayouts is the followed tab's empty page, which must appear once the
		// last follow is removed.
		final View empty = ((View[]) ReflectionHelpers.getField(activity, "pageLayouts"))[2];
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无关注赛事", ((TextView) empty.findViewById(R.id.defaultPageText)).getText().toString());
	}

	@Test
	public void errorPageRetriesWhenTapped() throws Exception {
		// Stopping the server before the activity is built makes its first load fail, so error
		// page 0 appears.
		server.stop();
		final TabMatchActivity activity = Robolectric.buildActivity(TabMatchActivity.class).setup().get();
		final View page = ((View[]) ReflectionHelpers.getField(activity, "pageLayouts"))[0];
		waitFor(() -> page.getVisibility() == View.VISIBLE);
		// opaque, so it hides the rows of a list shown before
		assertEquals(255, ((ColorDrawable) page.getBackground()).getAlpha());
		// The new server is stored in the field so stopServer stops it afterwards.
		server = AppRunner.startServer();
		// The tap must hide the page at once and start a reload that fills adapter 0.
		page.performClick();
		assertEquals(View.GONE, page.getVisibility());
		waitFor(() -> adapter(activity, 0).getGroupCount() > 0);
	}

	@Test
	public void unreadableReplyClosesTheLoadingDialog() throws Exception {
		TabMatchActivity activity = open();
		// Swaps the client inside matchLiveService for one whose getUrlWithSuffix returns HTML
		// instead of JSON, so the next load gets a reply that cannot be parsed.
		ReflectionHelpers.setField(ReflectionHelpers.getField(activity, "matchLiveService"), "httpCommonInterface", new ApiClient() {
			public String getUrlWithSuffix(String url) {
				return "<html>502 Bad Gateway</html>";
			}
		});
		ReflectionHelpers.callInstanceMethod(activity, "loadData");
		final ProgressDialog dialog = ReflectionHelpers.getField(activity, "progressDialog");
		// The progress dialog must close even though the reply cannot be read.
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void rowsOpenTheAnalysisScreen() throws Exception {
		// M105 is followed first so the followed tab later has exactly one row.
		CareMatchUtil.addCareMatch(store, "M105", "zqCareEvents");
		final TabMatchActivity activity = open();
		row(activity, 0, "M104").findViewById(R.id.itemLayout).performClick();
		Intent live = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZqAnalysisActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("M104", live.getStringExtra("event"));
		assertEquals("M104", live.getStringExtra("mfKey"));
		assertEquals("R104", live.getStringExtra("radarId"));
		assertEquals("204", live.getStringExtra("lottId"));
		assertEquals("曼城", live.getStringExtra("homeName"));
		assertEquals("热刺", live.getStringExtra("guestName"));
		// -1 as the fallback makes a missing extra fail the check; the live M104 row must send 0.
		assertEquals(0, live.getIntExtra("defaultIndex", -1));
		row(activity, 0, "M105").findViewById(R.id.itemLayout).performClick();
		// The M105 row from the main list must send defaultIndex 1.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("defaultIndex", -1));

		tapTab(activity, "关注");
		final RecyclerView list = ReflectionHelpers.getField(activity, "careListView");
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		Intent followed = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZqAnalysisActivity.class.getName(), followed.getComponent().getClassName());
		assertEquals("205", followed.getStringExtra("lottId"));
		// Opening the same match from the followed tab must send lottId 205 and defaultIndex 2.
		assertEquals(2, followed.getIntExtra("defaultIndex", -1));
	}
}
