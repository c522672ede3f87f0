/*
 * Robolectric checks on four widgets that need no backend: SlidingView tab switching and its
 * page-change callback, ScrollHelper.isAtTop on a ListView, the title fade driven by
 * HomeNestedScrollView's scroll position, and MoveHelper's clamped header translation. Each test
 * builds its views on the shared Application, lays them out at a fixed size through layout where
 * measuring matters, then drives the widget and asserts on what its listener heard or on drawn
 * state.
 */
package com.renlavel.intelligence;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.component.analysis.MoveHelper;
import com.renlavel.intelligence.component.homepage.HomeNestedScrollView;

import org.junit.Test;

import app.scroll.ScrollHelper;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagesWidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * EXACTLY specs force the view to exactly width by height whatever its content holds. Calling
	 * this again after a state change, such as a new list selection, is what makes a ListView
	 * recompute its visible rows.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	@Test
	public void slidingViewTellsOnlyRealPageChanges() {
		// Holds every index the listener receives, in order, so a suppressed call or a duplicate
		// shows up in the final list comparison.
		final List<Integer> heard = new ArrayList<>();
		LinearLayout host = new LinearLayout(app);
		SlidingView slidingView = new SlidingView(app);
		slidingView.initTabs(new String[]{"全部推荐", "专家推荐", "智能推荐"},
				Arrays.asList(new View(app), new View(app), new View(app)), host, 15, 0xFFFF0000);
		slidingView.setPageChangeListener(new SlidingView.PageChangeListener() {
			@Override
			public void SlidingViewPageChange(int index) {
				heard.add(index);
			}
		});
		ViewGroup titles = host.findViewById(R.id.slidingTitleLayout);

		// The expected result is [2, 1]. Setting tab 0 and the repeated setCurrentTab(2) report
		// nothing; only the move to 2 and the click on title 1 are heard.
		slidingView.setCurrentTab(0);
		slidingView.setCurrentTab(2);
		slidingView.setCurrentTab(2);
		// A click on a title view must reach the same listener as setCurrentTab.
		titles.getChildAt(1).performClick();

		assertEquals(Arrays.asList(2, 1), heard);
		// The clicked title takes the colour passed to initTabs, and the previously selected title
		// falls back to the normal colour resource.
		assertEquals(0xFFFF0000, ((TextView) titles.getChildAt(1)).getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.sliding_view_title_normal),
				((TextView) titles.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void listShowingManyRowsFromTheFirstIsAtTop() throws Exception {
		String[] rows = new String[40];
		Arrays.fill(rows, "row");
		ListView list = new ListView(app);
		list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, rows));
		layout(list, 300, 600);
		// Confirms several rows were really laid out, so the isAtTop result is not true merely
		// because the list is empty.
		assertTrue(list.getLastVisiblePosition() > 0);
		assertTrue(ScrollHelper.isAtTop(list));

		// Selecting row 20 and laying out again moves the first visible row away from position 0,
		// so isAtTop must now be false.
		list.setSelection(20);
		layout(list, 300, 600);
		assertFalse(ScrollHelper.isAtTop(list));
	}

	@Test
	public void homeScrollFadesTitleInAndTellsListener() {
		// A one-element array lets the anonymous listener store the latest y; -1 means no scroll
		// event has arrived yet.
		final int[] lastY = {-1};
		HomeNestedScrollView scrollView = new HomeNestedScrollView(app, null);
		View content = new View(app);
		// 3000 px of content in a 600 px viewport leaves room to scroll well past the fade
		// distance.
		content.setMinimumHeight(3000);
		scrollView.addView(content);
		View title = new View(app);
		// The GradientDrawable background gives the title an alpha that the scroll view sets and
		// the test reads back.
		title.setBackground(new GradientDrawable());
		scrollView.setHomeTopTitle(title);
		scrollView.setOnScrollChangeListener(new HomeNestedScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(HomeNestedScrollView view, int x, int y, int oldX, int oldY) {
				lastY[0] = y;
			}
		});
		layout(scrollView, 300, 600);
		// The alpha is expected to rise linearly from 0 at y = 0 to 255 at this distance. At half
		// the distance that is 255 / 2 = 127 in integer arithmetic.
		int distance = app.getResources().getDimensionPixelSize(R.dimen.home_top_title_fade_distance);
		assertEquals(0, title.getBackground().getAlpha());

		scrollView.scrollTo(0, distance / 2);
		assertEquals(distance / 2, lastY[0]);
		assertEquals(255 / 2, title.getBackground().getAlpha());

		// At three times the distance the alpha stays at 255 and does not keep growing.
		scrollView.scrollTo(0, distance * 3);
		assertEquals(255, title.getBackground().getAlpha());
	}

	@Test
	public void moveHeaderFollowsAppBarWithinDistance() {
		View header = new View(app);
		// 200 is the largest distance the header may follow the app bar.
		MoveHelper helper = MoveHelper.create(app, header, 200);
		// -50 lies within the 200 limit and passes through unchanged; the later -500 is clamped to
		// -200.
		helper.updateOffset(-50);
		assertEquals(-50f, header.getTranslationY(), 0f);
		helper.updateOffset(-500);
		assertEquals(-200f, header.getTranslationY(), 0f);

		// A translation set from outside is overwritten by update with the value derived from the
		// last offset, so update reapplies stored state and does not read the view.
		header.setTranslationY(30);
		helper.update();
		assertEquals(-200f, header.getTranslationY(), 0f);
	}
}
