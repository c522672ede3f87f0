/*
 * Robolectric tests of the news list, the rolling message adapter and the decrypt tab, with one
 * server for the whole class from AppRunner.startServer. Each test builds its activity directly
 * and inspects the starts recorded by its shadow rather than following them; only a detail page is
 * built from a captured intent, to check its WebView. settle polls the looper until a background
 * load shows rows or a toast.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.intelligence.activity.home.TabDecryptActivity;
import com.renlavel.intelligence.activity.information.ActionDetailActivity;
import com.renlavel.intelligence.activity.information.InformationActivity;
import com.renlavel.intelligence.adapter.RollingMessageAdapter;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.MsgBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import roboguice.activity.RoboActivity;
import stubserver.StandInServer;
import util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecryptTest {

	/**
	 * Null when a server was already listening, so stopServer stops only a server this class
	 * started.
	 */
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

	/** Runs the main looper until the background task has delivered (or the time is up). */
	private static void settle(ListView list) throws InterruptedException {
		// Stops once the list has rows or any toast has been shown, or after 250 rounds with a 20
		// ms sleep each, which is about five seconds of real time.
		for (int i = 0; i < 250 && list.getAdapter().getCount() == 0 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void newsListOpensTheTappedNewsInTheWebPage() throws Exception {
		InformationActivity news = Robolectric.buildActivity(InformationActivity.class).setup().get();
		ListView list = news.findViewById(R.id.informationListView);
		settle(list);
		assertEquals("足球资讯", ((TextView) news.findViewById(R.id.informationTitle)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("梅西领衔迈阿密国际首发", ((TextView) first.findViewById(R.id.informationItemTitle)).getText().toString());

		// The click uses position 0 and id 0. The started intent must carry a link built from
		// AppConstants.SERVER.
		list.performItemClick(first, 0, 0);
		Intent next = shadowOf(news).getNextStartedActivity();
		assertEquals(ActionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(AppConstants.SERVER + "page/news/N3", next.getStringExtra("linkUrl"));

		// The detail page is built from the captured intent so that the URL its WebView loaded can
		// be checked.
		ActionDetailActivity page = Robolectric.buildActivity(ActionDetailActivity.class, next).setup().get();
		assertEquals(AppConstants.SERVER + "page/news/N3", shadowOf((WebView) page.findViewById(R.id.actionDetailWebView)).getLastLoadedUrl());
	}

	@Test
	public void newsListToastsWhenTheServerIsUnreachable() throws Exception {
		String url = AppConstants.CALLBACK_URL;
		// The static URL is changed for this test only and is restored in finally, so later tests
		// in the same JVM see the original.
		AppConstants.CALLBACK_URL = "http://127.0.0.1:9/callback?";
		try {
			InformationActivity news = Robolectric.buildActivity(InformationActivity.class).setup().get();
			ListView list = news.findViewById(R.id.informationListView);
			settle(list);
			assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			AppConstants.CALLBACK_URL = url;
		}
	}

	@Test
	public void recycledRollingRowDropsTheLastMessagesIconAndArrow() {
		// A bare RoboActivity only hosts the adapter and records the starts it makes.
		Activity activity = Robolectric.buildActivity(RoboActivity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		RollingMessageAdapter adapter = new RollingMessageAdapter(activity, JsonUtils.parseArray(
				"[{\"content\":\"<font color='#e73f3f'>专家A</font> 命中\",\"link\":\"expert:E1\",\"iconUrl\":\"http://127.0.0.1:9/a.png\"},"
						+ "{\"content\":\"数据频道 命中\",\"link\":\"\",\"iconUrl\":\"\"}]", MsgBean.class));
		// The first message has a link and an icon, so both icons show and a click opens the
		// detail page with that link.
		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.labelIcon).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.turnIcon).getVisibility());
		row.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("expert:E1", opened.getStringExtra("linkUrl"));

		// The same row is passed back as convertView for a message with an empty link and icon.
		// The row must be reused, both icons must be GONE, and a click must start nothing, which
		// checks that the first message's listener is not kept.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals("数据频道 命中", ((TextView) row.findViewById(R.id.scrollText)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.labelIcon).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.turnIcon).getVisibility());
		row.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void decryptTabOpensNewsListForInformationAndWebPageForOtherLinks() {
		TabDecryptActivity tab = Robolectric.buildActivity(TabDecryptActivity.class).setup().get();
		assertEquals("专家", ((TextView) tab.findViewById(R.id.centerTopTitle)).getText().toString());
		RecyclerView rows = tab.findViewById(R.id.decryptListView);
		// The RecyclerView is measured and laid out by hand at 480×800 so that its children exist.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals(5, rows.getAdapter().getItemCount());
		assertEquals("竞彩资讯", ((TextView) rows.getChildAt(0).findViewById(R.id.decryptItemTitle)).getText().toString());

		rows.getChildAt(0).performClick();
		assertEquals(InformationActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		rows.getChildAt(1).performClick();
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertEquals(AppConstants.zqzlkLeagueListUrl, page.getStringExtra("linkUrl"));
		ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, page).setup().get();
		assertEquals(AppConstants.SERVER + "page/leagueList", shadowOf((WebView) detail.findViewById(R.id.actionDetailWebView)).getLastLoadedUrl());
	}

	@Test
	public void decryptTabExitsOnlyOnSecondBackPress() {
		TabDecryptActivity tab = Robolectric.buildActivity(TabDecryptActivity.class).setup().get();
		// The first back press only shows the exit tip; the second one finishes the tab.
		tab.onBackPressed();
		assertEquals(tab.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
		tab.onBackPressed();
		assertTrue(tab.isFinishing());
	}
}
