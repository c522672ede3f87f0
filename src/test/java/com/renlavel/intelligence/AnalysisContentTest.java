package com.renlavel.intelligence;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.analysis.BiFaBusinessRankingActivity;
import com.renlavel.intelligence.component.analysis.AnalysisAgainstContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisChartColumnLayout;
import com.renlavel.intelligence.component.analysis.AnalysisChartTransverseLayout;
import com.renlavel.intelligence.component.analysis.AnalysisMatchContentLayout;
import com.renlavel.intelligence.component.analysis.AnalysisOddsContentLayout;
import com.renlavel.intelligence.component.analysis.BaseAnalysisLayout;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.analysis.AgainstDataBean;
import com.renlavel.intelligence.model.analysis.AnalysisOddsBean;
import com.renlavel.intelligence.model.analysis.BiFaRankingBean;
import com.renlavel.intelligence.model.analysis.MatchDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import roboguice.RoboGuice;
import storage.CareStore;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The analysis screen's 对阵, 赛事 and 赔率 contents, built as ZqAnalysisActivity builds them from the
 * stand-in's replies for a finished match (M101 曼联-切尔西), and the Betfair ranking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisContentTest {

	/**
	 * Both values are passed as lottId and event to every fetch; EVENT is the finished match most
	 * tests use.
	 */
	private static final String LOTT = "201", EVENT = "M101";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Collects the action names each layout reports through its tab click listener, in click
	 * order; tests compare it with exact lists.
	 */
	private final List<String> actions = new ArrayList<>();
	private StandInServer server;
	private CareStore store;
	private ApiClient api;
	private Activity host;

	@Before
	public void startServer() throws Exception {
		server = AppRunner.startServer();
		store = CareStore.getInstance(app);
		api = RoboGuice.getInjector(app).getInstance(ApiClient.class);
		// A plain activity that has gone through setup gives the inflater a themed context. It
		// also lets getNextStartedActivity see the intent the odds layout sends.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// server stays null when startServer failed before assigning it, and stop is then skipped.
		if (server != null) {
			server.stop();
		}
	}

	private static <T> T result(String reply, Class<T> type) {
		// Each reply is a ReturnBean envelope whose result is itself JSON text. That text is
		// parsed a second time into type, and an empty result gives null.
		return JsonUtils.fromJson(JsonUtils.fromJson(reply, ReturnBean.class).getResult(), type);
	}

	@SuppressWarnings("unchecked")
	private <T extends BaseAnalysisLayout> T inflate(int layout) {
		// The unchecked cast trusts the layout file's root to be the caller's type. A wrong root
		// fails with ClassCastException where the caller assigns the result.
		T view = (T) LayoutInflater.from(host).inflate(layout, null);
		view.setTabClickListener(actions::add);
		return view;
	}

	/** The text of every visible TextView under view, one per line. */
	private static String shown(View view) {
		// Hidden or gone views add nothing, and neither does anything under them, so text on an
		// inactive sub-tab never reaches the result.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Text is taken only from TextViews, so visible TextViews "2" and "胜" inside one group
		// give "2\n胜\n".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder out = new StringBuilder();
		// Because the instanceof test sits in the loop condition, a leaf that is neither a
		// TextView nor a group adds an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(shown(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	@Test
	public void againstTabShowsHeadToHeadAndSubTabsSwitchIt() {
		// The head-to-head bean comes from the analysis fetch. The chart header is built the way
		// the activity builds it, and it is set before the data.
		AgainstDataBean bean = result(api.fetchNewAnalysis(LOTT, EVENT), AgainstDataBean.class);
		AnalysisAgainstContentLayout layout = inflate(R.layout.analysis_zq_against_layout);
		layout.setRwSharePreference(store);
		layout.setDefaultTab(true);
		AnalysisChartTransverseLayout chart = new AnalysisChartTransverseLayout(app);
		chart.setNeutralFlag(bean.getNeutrality());
		chart.setContentData(bean.getHomeAway());
		layout.setHeaderData(Arrays.<View>asList(chart));
		layout.setAgainstData(bean);

		// Today's finished M101 (2:1) counts as the latest of the four meetings.
		String text = shown(layout);
		// Four meetings split 2 wins, 2 draws and 0 losses for the home side, and the summary line
		// below restates that split. No action is reported before any sub-tab is clicked.
		assertTrue(text, text.contains("历史交锋\n曼联\n切尔西\n2\n胜\n0\n2\n平\n2\n"));
		assertTrue(text, text.contains("近4次交锋，曼联 2胜2平0负"));
		assertTrue(text, text.contains("英超\n曼联\n2:2\n切尔西\n平\n"));
		assertTrue(actions.isEmpty());

		// Restricting the list to same-home meetings cuts it to two. The choice is saved as "1"
		// under recordFilter and sameHome in the store.
		layout.findViewById(R.id.againstSameHomeCheck).performClick();
		assertTrue(shown(layout).contains("近2次交锋，曼联 1胜1平0负"));
		assertEquals("1", store.getString("recordFilter", "sameHome", ""));

		// The reference and lineup sub-tabs replace the head-to-head text. Only these two clicks
		// report actions, in the order they were made.
		layout.findViewById(R.id.againstReferenceTab).performClick();
		text = shown(layout);
		assertTrue(text, text.contains("曼联近期战绩") && text.contains("切尔西近期战绩") && !text.contains("交锋，"));
		layout.findViewById(R.id.againstLineupTab).performClick();
		assertTrue(shown(layout).contains("B费"));
		assertEquals(Arrays.asList("action_against_reference", "action_against_lineup"), actions);

		// Null data swaps every sub-tab's content for the empty message.
		layout.setAgainstData(null);
		assertTrue(shown(layout).contains("暂无数据"));
	}

	@Test
	public void matchTabShowsLeagueChartsAndStandingsPerSubTab() {
		MatchDataBean bean = result(api.fetchLeague(LOTT, EVENT), MatchDataBean.class);
		AnalysisMatchContentLayout layout = inflate(R.layout.analysis_zq_match_layout);
		AnalysisChartColumnLayout spf = new AnalysisChartColumnLayout(app);
		bean.getSpf().setChartTitle(bean.getLeagueName() + "胜、平、负");
		spf.setContentData(bean.getSpf());
		AnalysisChartTransverseLayout other = new AnalysisChartTransverseLayout(app);
		bean.getOther().setChartTitle(bean.getLeagueName() + "最常见赛果");
		other.setContentData(bean.getOther());
		layout.setHeaderData(Arrays.<View>asList(spf, other));
		layout.setData(bean);

		String text = shown(layout);
		assertTrue(text, text.contains("英超胜、平、负\n" + bean.getSpf().getItems().get(0).getValue() + "\n主胜\n"));
		assertTrue(text, text.contains("英超最常见赛果\n" + bean.getOther().getItems().get(0).getName()));
		MatchDataBean.Standing top = bean.getAll().get(0);
		// A standings row renders its rank, team and matches played first; rank 1 is the first
		// entry of getAll.
		assertTrue(text, text.contains("1\n" + top.getTeam() + "\n" + top.getPlayed() + "\n"));

		// The guest tab switches the table to getGuest. The six-match tab is checked only through
		// its reported action.
		layout.findViewById(R.id.matchGuestTab).performClick();
		MatchDataBean.Standing guestTop = bean.getGuest().get(0);
		assertTrue(shown(layout).contains("1\n" + guestTop.getTeam() + "\n" + guestTop.getPlayed() + "\n"));
		layout.findViewById(R.id.matchSixTab).performClick();
		assertEquals(Arrays.asList("action_match_guest_integral", "action_match_six_integral"), actions);

		layout.setData(null);
		assertTrue(shown(layout).contains("暂无数据"));
	}

	@Test
	public void oddsTabShowsEachMarketAndOpensTheRanking() {
		AnalysisOddsBean bean = result(api.fetchOdds(LOTT, EVENT), AnalysisOddsBean.class);
		AnalysisOddsContentLayout layout = inflate(R.layout.analysis_zq_ya_pan_layout);
		layout.setLottId(LOTT);
		layout.setShellRw(store);
		// setData takes the event and lottId again; the ranking button below puts them into its
		// intent.
		layout.setData(bean, EVENT, LOTT);

		AnalysisOddsBean.OddsItem asia = bean.getHandicap().get(0);
		assertTrue(shown(layout).contains(asia.getCompany() + "\n0.92\n0.5\n0.94\n0.86\n0.5\n1.00\n"));

		layout.findViewById(R.id.oddsOuPeiTab).performClick();
		String text = shown(layout);
		assertTrue(text, text.contains(bean.getOuPei().get(0).getCompany()) && text.contains(bean.getOuPei().get(1).getCompany()));
		// The second company's cid is saved under the layout's own file and key, then
		// reFreshOuPeiAdapter is called. Only that company is left in the list, so the first
		// company's name no longer appears as a line.
		store.putString(AnalysisOddsContentLayout.OUPEI_FILE, AnalysisOddsContentLayout.OUPEI_KEY, bean.getOuPei().get(1).getCid());
		layout.reFreshOuPeiAdapter();
		text = shown(layout);
		assertFalse(text, text.contains(bean.getOuPei().get(0).getCompany() + "\n"));
		assertTrue(text, text.contains(bean.getOuPei().get(1).getReturnRate()));

		layout.findViewById(R.id.oddsProfitLossTab).performClick();
		text = shown(layout);
		assertTrue(text, text.contains("必发总成交量：309000") && text.contains("主胜\n2.02\n156000\n"));
		assertEquals(Arrays.asList("action_odds_ouPei", "action_odds_profitLoss"), actions);

		// The button starts the ranking activity from host, with event and lottId as extras.
		layout.findViewById(R.id.oddsRankingBtn).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(BiFaBusinessRankingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(EVENT, next.getStringExtra("event"));
		assertEquals(LOTT, next.getStringExtra("lottId"));
	}

	/**
	 * Polls for at most 60 rounds until the rank text is filled or the no-data view shows. Each
	 * round runs 50 ms of main-looper time, which delivers what was posted, and sleeps 30 ms of
	 * real time so background work can post. It returns even if neither condition happened,
	 * leaving the assertions to fail.
	 */
	private BiFaBusinessRankingActivity openRanking(String event) throws Exception {
		Intent intent = new Intent(app, BiFaBusinessRankingActivity.class).putExtra("lottId", LOTT).putExtra("event", event);
		BiFaBusinessRankingActivity activity = Robolectric.buildActivity(BiFaBusinessRankingActivity.class, intent).setup().get();
		for (int i = 0; i < 60 && ((TextView) activity.findViewById(R.id.rankText)).length() == 0
				&& activity.findViewById(R.id.noDataView).getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(30);
		}
		return activity;
	}

	@Test
	public void rankingTabsShowTheTradesAndAnEmptyViewWithoutData() throws Exception {
		BiFaRankingBean bean = result(api.fetchBetfairRanking(LOTT, EVENT), BiFaRankingBean.class);
		BiFaBusinessRankingActivity activity = openRanking(EVENT);
		ListView list = activity.findViewById(R.id.rankingListView);
		// The trade tab is the starting tab, and the list holds one row per transRanking entry.
		assertEquals("本场交易量排名：", ((TextView) activity.findViewById(R.id.rankText)).getText().toString());
		assertEquals(bean.getTransRanking().size(), list.getAdapter().getCount());
		assertTrue(((TextView) activity.findViewById(R.id.currentRank)).getText().toString().contains("当前比分 2:1"));

		// The loss tab swaps the header row and switches the list to deficitRanking, keeping the
		// reply's order.
		activity.findViewById(R.id.tab_loss).performClick();
		assertEquals("本场亏损排名：", ((TextView) activity.findViewById(R.id.rankText)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lossRankingHeader).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.dealRankingHeader).getVisibility());
		assertEquals(bean.getDeficitRanking().size(), list.getAdapter().getCount());
		assertEquals(bean.getDeficitRanking().get(0).getProfit(), ((BiFaRankingBean.Trade) list.getAdapter().getItem(0)).getProfit());

		// Not started (M105): trades so far but no profit or loss yet, so that tab is empty.
		BiFaBusinessRankingActivity early = openRanking("M105");
		// The current score line says the match has not started. The profit tab then has no rows,
		// so the empty view replaces the list.
		assertTrue(((TextView) early.findViewById(R.id.currentRank)).getText().toString().contains("未开赛"));
		early.findViewById(R.id.tab_profit).performClick();
		assertEquals(View.VISIBLE, early.findViewById(R.id.noDataView).getVisibility());
		assertEquals(View.GONE, early.findViewById(R.id.rankingListView).getVisibility());

		BiFaBusinessRankingActivity none = openRanking("M999");
		assertEquals(View.VISIBLE, none.findViewById(R.id.noDataView).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.rankingListView).getVisibility());
	}
}
