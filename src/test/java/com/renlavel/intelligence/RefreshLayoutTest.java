/*
 * Drives SmoothRefreshLayout with synthetic drags inside a bare Robolectric Activity to check when
 * refresh or load-more begins, what QmcRefreshHeader and QmcRefreshFooter display, and where the
 * content rests. setUp wires one content view, both refresh views, a listener that records each
 * begin and a position listener that records offsets, then lays the layout out at 480×800. Every
 * drag and completion ends with idle, which advances the main looper by 500 ms so that animations
 * settle before anything is asserted.
 */
package com.renlavel.intelligence;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavel.intelligence.component.refreshlayout.RefreshLayoutListener;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bi.RefreshItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    /**
     * One entry per onRefreshBegin: true for a pull-down refresh, false for load more.
     */
    private final List<Boolean> begun = new ArrayList<>();
    /**
     * Every offset the layout reports; the last entry is where the refresh view came to rest.
     */
    private final List<Integer> offsets = new ArrayList<>();
    private SmoothRefreshLayout layout;
    private QmcRefreshHeader header;
    private QmcRefreshFooter footer;
    private View content;
    /**
     * The hook handed over by the completion callback, released by the test when it chooses.
     */
    private SmoothRefreshLayout.RefreshCompleteHook held;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmoothRefreshLayout(activity);
        content = new View(activity);
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setHeaderView(header = new QmcRefreshHeader(activity));
        layout.setFooterView(footer = new QmcRefreshFooter(activity));
        // Keeps the header or footer open while it works, so the content stays shifted by that
        // view's height until completion.
        layout.setEnableKeepRefreshView(true);
        // A drag that mostly moves along the other axis is ignored, which the 400 px sideways drag
        // relies on.
        layout.setDisableWhenAnotherDirectionMove(true);
        layout.setOnRefreshListener(new RefreshLayoutListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                begun.add(isRefresh);
            }
        });
        layout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            @Override
            public void onChanged(byte status, RefreshItem item) {
                offsets.add(item.getOffset());
            }
        });
        // Attaching the layout to the window comes before measuring, so the layout is measured
        // while attached.
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void drag(float dx, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            // Both axes are interpolated over 20 moves. For example, drag(400, 100, 300) steps 20
            // px right and 10 px down each time, so horizontal motion dominates.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    100 + dx * i / 20, fromY + (toY - fromY) * i / 20, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100 + dx, toY, 0));
        idle();
    }

    private void complete() {
        layout.refreshComplete();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String text(QmcRefreshHeader view) {
        // The status text is taken to be the header's second child, so the test depends on that
        // child order.
        return ((TextView) view.getChildAt(1)).getText().toString();
    }

    @Test
    public void pullDownRefreshesOnceAndStaysOpenUntilComplete() {
        drag(0, 100, 500);
        assertEquals("[true]", begun.toString());
        assertEquals("正在刷新…", text(header));
        // While refreshing, the content sits exactly one header height down, and the last reported
        // offset agrees.
        assertEquals(header.getMeasuredHeight(), content.getTranslationY(), 0.5f);
        assertEquals(header.getMeasuredHeight(), (int) offsets.get(offsets.size() - 1));
        // A second pull during the refresh must not start another one.
        drag(0, 100, 500);
        assertEquals("a pull while refreshing starts nothing", 1, begun.size());

        layout.refreshComplete();
        // refreshComplete changes the text at once; only after idle does the content return to 0
        // and the text reset.
        assertEquals("刷新完成", text(header));
        idle();
        assertEquals(0f, content.getTranslationY(), 0f);
        assertEquals("下拉刷新", text(header));
        drag(0, 100, 500);
        assertEquals("[true, true]", begun.toString());
    }

    @Test
    public void shortPullSpringsBackAndDisabledSidesNeverBegin() {
        // A drag of just the header's height counts as too short; begun stays empty, as the later
        // assertion shows.
        drag(0, 100, 100 + header.getMeasuredHeight());
        offsets.clear();
        layout.setDisableRefresh(true);
        // With refresh disabled, a pull down reports no offsets at all.
        drag(0, 100, 500);
        assertEquals("a disabled side does not move", "[]", offsets.toString());
        layout.setDisableRefresh(false);
        // This drag is mostly sideways and must start nothing.
        drag(400, 100, 300);
        layout.setDisableLoadMore(true);
        // An upward drag with load more disabled must start nothing either.
        drag(0, 600, 100);
        assertEquals("[]", begun.toString());
        assertEquals(0f, content.getTranslationY(), 0f);
        // Completing when nothing is running leaves the header at its resting text.
        complete();
        assertEquals("下拉刷新", text(header));
    }

    @Test
    public void pullUpLoadsMoreThroughFooter() {
        drag(0, 600, 100);
        assertEquals("[false]", begun.toString());
        assertEquals("正在加载…", text(footer));
        // Load more shifts the content up by the footer's height, hence the negative value.
        assertEquals(-footer.getMeasuredHeight(), content.getTranslationY(), 0.5f);
        complete();
        assertEquals("上拉加载更多", text(footer));
    }

    @Test
    public void hookHoldsCompletionUntilItAnswers() {
        // While a hook is set, completion waits until onHookComplete is called.
        layout.setOnHookHeaderRefreshCompleteCallback(new SmoothRefreshLayout.OnHookRefreshCompleteCallback() {
            @Override
            public void onHook(SmoothRefreshLayout.RefreshCompleteHook hook) {
                held = hook;
            }
        });
        drag(0, 100, 500);
        complete();
        // After complete, the hooked header is still refreshing and the content stays shifted.
        assertEquals("正在刷新…", text(header));
        assertTrue(content.getTranslationY() > 0);
        held.onHookComplete();
        idle();
        assertEquals(0f, content.getTranslationY(), 0f);
        assertEquals("下拉刷新", text(header));
    }
}
