/*
 * Implements pull-to-refresh as a ViewGroup that intercepts vertical drags and translates all its
 * children by one shared offset. checkDrag, used by both touch handlers, decides when a gesture
 * becomes a pull and fixes its side. onTouchEvent then feeds scaled finger movement into
 * applyOffset, and a release either enters refreshing and calls the listener or springs back.
 * animateTo runs every automatic movement, and onScrollEnd returns the status to idle once the
 * offset reaches 0. A new pull can start only from STATE_NONE.
 */
package com.renlavel.intelligence.component.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.refreshheader.RefreshHeader;
import bi.RefreshItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container around one content view (the child given in the layout). Pulling
 * down at the top of the content shows the header, pulling up at its bottom shows the footer;
 * releasing past the header's (footer's) height starts a refresh (load-more) and tells the
 * RefreshLayoutListener, and the layout stays busy until refreshComplete(). The content, header
 * and footer move together by the offset, which position listeners receive.
 * Status values are RefreshHeader's: STATE_NONE idle, STATE_DOWN / STATE_UP while the finger pulls
 * the header / footer, STATE_RELEASE while springing back, STATE_REFRESHING, STATE_COMPLETE.
 */
public class SmoothRefreshLayout extends ViewGroup {

    /** Content moves half the finger's distance. */
    private static final float RESISTANCE = 0.5f;
    /**
     * Milliseconds for every spring-back, open and close animation.
     */
    private static final long DURATION = 300L;

    public interface OnUIPositionChangedListener {
        void onChanged(byte status, RefreshItem item);
    }

    /** Lets the caller hold the close of a refresh (load-more) until it calls hook.onHookComplete(). */
    public interface OnHookRefreshCompleteCallback {
        void onHook(RefreshCompleteHook hook);
    }

    /**
     * An inner class, so it can read status and call finishRefresh. The status check makes a late
     * or repeated onHookComplete do nothing once the refresh has closed.
     */
    public class RefreshCompleteHook {
        public void onHookComplete() {
            if (status == RefreshHeader.STATE_REFRESHING) {
                finishRefresh();
            }
        }
    }

    private final int touchSlop;
    /**
     * Shared with the header, footer and position listeners; applyOffset updates it before each
     * notification, so they always see the current offset.
     */
    private final RefreshItem item = new RefreshItem();
    private final List<OnUIPositionChangedListener> positionListeners = new ArrayList<OnUIPositionChangedListener>();
    private RefreshHeader<RefreshItem> headerView;
    private RefreshHeader<RefreshItem> footerView;
    private RefreshLayoutListener refreshListener;
    private OnHookRefreshCompleteCallback headerHook;
    private OnHookRefreshCompleteCallback footerHook;
    private boolean disableRefresh;
    private boolean disableLoadMore;
    private boolean enableOverScroll;
    private boolean keepRefreshView;
    private boolean disableWhenAnotherDirectionMove;

    /**
     * Goes from NONE to DOWN or UP when a drag starts, then to REFRESHING or RELEASE on release,
     * then to COMPLETE after refreshComplete, and back to NONE when the offset reaches 0.
     */
    private byte status = RefreshHeader.STATE_NONE;
    /** Which side the current pull or refresh belongs to: true header, false footer. */
    private boolean headerSide;
    /**
     * Translation of every child in pixels: positive shows the header, negative shows the footer.
     */
    private float offset;
    private float downX, downY, lastY;
    /**
     * dragging marks the gesture as a pull; ignoreGesture marks it as refused, so checkDrag stops
     * testing it until the next down event.
     */
    private boolean dragging, ignoreGesture;
    /**
     * The running animation, if any. animateTo and the end listener compare against it to ignore
     * animations that have been replaced.
     */
    private ValueAnimator animator;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    /** With over-scroll the content can be pulled even on a side whose refresh is off; it springs back. */
    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** true: the header (footer) stays open while refreshing; false: it closes at once. */
    public void setEnableKeepRefreshView(boolean keep) {
        keepRefreshView = keep;
    }

    /** true: a gesture that starts sideways (e.g. paging) never pulls. */
    public void setDisableWhenAnotherDirectionMove(boolean disable) {
        disableWhenAnotherDirectionMove = disable;
    }

    public void setHeaderView(RefreshHeader<RefreshItem> header) {
        headerView = replaceView(headerView, header);
    }

    public void setFooterView(RefreshHeader<RefreshItem> footer) {
        footerView = replaceView(footerView, footer);
    }

    public void setOnRefreshListener(RefreshLayoutListener listener) {
        refreshListener = listener;
    }

    public void setOnHookHeaderRefreshCompleteCallback(OnHookRefreshCompleteCallback callback) {
        headerHook = callback;
    }

    public void setOnHookFooterRefreshCompleteCallback(OnHookRefreshCompleteCallback callback) {
        footerHook = callback;
    }

    public void addOnUIPositionChangedListener(OnUIPositionChangedListener listener) {
        positionListeners.add(listener);
    }

    /**
     * Ends the running refresh or load-more: through the side's hook when one is set, otherwise at
     * once. Outside a refresh it does nothing.
     */
    public void refreshComplete() {
        if (status != RefreshHeader.STATE_REFRESHING) {
            return;
        }
        // headerSide still holds the side chosen when the pull started, so completion goes to that
        // side's hook.
        OnHookRefreshCompleteCallback hook = headerSide ? headerHook : footerHook;
        if (hook != null) {
            // A new hook object each time; the callback may call onHookComplete at once or later.
            hook.onHook(new RefreshCompleteHook());
        } else {
            finishRefresh();
        }
    }

    private RefreshHeader<RefreshItem> replaceView(RefreshHeader<RefreshItem> old, RefreshHeader<RefreshItem> view) {
        if (old != null) {
            removeView(old.getView());
        }
        // getContentView skips this view by identity, so the order of children does not matter.
        addView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first child that is neither the header view nor the footer view counts as
            // content.
            if ((headerView == null || child != headerView.getView()) && (footerView == null || child != footerView.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // All children are measured so header and footer heights are known for layout, but
            // only the content sets this view's size.
            if (child == getContentView()) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        // resolveSize honors EXACTLY and AT_MOST specs; for example, an exact 600 px height wins
        // over 900 px of content.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Header sits just above the content, footer just below it; the offset moves all three. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        View content = getContentView();
        int contentBottom = top;
        if (content != null) {
            contentBottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        if (headerView != null) {
            View v = headerView.getView();
            // The header's bottom edge meets the content's top, so at offset 0 it lies outside
            // this view's bounds and comes into view only by translation.
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            View v = footerView.getView();
            // Likewise, the footer starts just below the content's bottom edge.
            v.layout(left, contentBottom, left + v.getMeasuredWidth(), contentBottom + v.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a pull starts takes the rest of the gesture from the child, which
        // receives ACTION_CANCEL.
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also run here because, when no child took the down event, later events reach
        // onTouchEvent directly and skip onInterceptTouchEvent.
        checkDrag(ev);
        int action = ev.getActionMasked();
        if (!dragging) {
            // Keeps the gesture when no child took the down event, so a pull can still start.
            return action == MotionEvent.ACTION_DOWN;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // For example, a 40 px finger move changes the offset by 20 px.
            float delta = (ev.getY() - lastY) * RESISTANCE;
            lastY = ev.getY();
            // Clamped at 0, so a header pull cannot swing past rest into footer territory, and a
            // footer pull cannot swing into header territory.
            applyOffset(headerSide ? Math.max(0, offset + delta) : Math.min(0, offset + delta));
            // Told after applyOffset, so the side view reads the updated item; it is null when an
            // over-scroll pull happens on a side with no view.
            if (sideView() != null) {
                sideView().onRefreshPositionChanged(this, status, item);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // UP and CANCEL are handled alike, so a cancelled pull past the threshold still starts
            // a refresh.
            onRelease();
        }
        return true;
    }

    /** Starts a pull once the finger has moved past the touch slop toward a side that may pull. */
    private boolean checkDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A down event resets the gesture flags but not status, so no new pull can start
                // while a refresh or animation is unfinished.
                dragging = false;
                ignoreGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Decides once per gesture, and only while idle.
                if (dragging || ignoreGesture || status != RefreshHeader.STATE_NONE) {
                    break;
                }
                // dx is absolute but dy keeps its sign: a positive dy is a downward finger move
                // toward the header.
                float dx = Math.abs(ev.getX() - downX), dy = ev.getY() - downY;
                // Below the slop on both axes the gesture stays undecided and is tested again on
                // the next move.
                if (dx < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                // Horizontal wins when dx exceeds |dy|; for example, dx 30 with dy 10 marks the
                // gesture ignored.
                if (disableWhenAnotherDirectionMove && dx > Math.abs(dy)) {
                    ignoreGesture = true;
                } else if (canPull(dy > 0)) {
                    dragging = true;
                    headerSide = dy > 0;
                    status = headerSide ? RefreshHeader.STATE_DOWN : RefreshHeader.STATE_UP;
                    // lastY starts where the pull began, so the slop distance itself does not move
                    // the content.
                    lastY = ev.getY();
                    if (sideView() != null) {
                        sideView().onRefreshPrepare(this);
                    }
                } else {
                    // Once refused, the gesture stays refused even if the content reaches its edge
                    // later.
                    ignoreGesture = true;
                }
                break;
        }
        return dragging;
    }

    private boolean canPull(boolean down) {
        View content = getContentView();
        // A pull starts only at the edge the finger moves toward: canScrollVertically(-1) being
        // true means the content is not at its top, so no header pull.
        if (content == null || content.canScrollVertically(down ? -1 : 1)) {
            return false;
        }
        boolean enabled = down ? !disableRefresh && headerView != null : !disableLoadMore && footerView != null;
        // With over-scroll on, the pull may start even when that side is disabled or has no view.
        return enabled || enableOverScroll;
    }

    private RefreshHeader<RefreshItem> sideView() {
        return headerSide ? headerView : footerView;
    }

    private void onRelease() {
        // Only the disable flag is checked here; the threshold comes from item, which applyOffset
        // gave the side's custom height.
        boolean disabled = headerSide ? disableRefresh : disableLoadMore;
        if (!disabled && item.isOverRefreshHeight()) {
            status = RefreshHeader.STATE_REFRESHING;
            sideView().onRefreshBegin(this, item);
            int height = sideView().getCustomHeight();
            // With keepRefreshView, the offset settles at the side's height, for example 120 for a
            // 120 px header or -120 for the footer. Without it, the offset returns to 0 while
            // status stays REFRESHING.
            animateTo(keepRefreshView ? (headerSide ? height : -height) : 0);
            if (refreshListener != null) {
                // Called after the open animation starts, so the listener may call refreshComplete
                // at once; that cancels the animation and closes the side.
                refreshListener.onRefreshBegin(headerSide);
            }
        } else {
            status = RefreshHeader.STATE_RELEASE;
            animateTo(0);
        }
    }

    private void finishRefresh() {
        status = RefreshHeader.STATE_COMPLETE;
        // Status becomes COMPLETE before the close starts, so onScrollEnd resets it to NONE when
        // the offset reaches 0.
        sideView().onRefreshComplete(this, true);
        animateTo(0);
    }

    /** Back at rest after springing back or closing a finished refresh. */
    private void onScrollEnd() {
        // A REFRESHING status, or a spring-back that has not reached 0, is left alone; only a
        // finished return to 0 makes pulling possible again.
        if (offset == 0 && (status == RefreshHeader.STATE_RELEASE || status == RefreshHeader.STATE_COMPLETE)) {
            status = RefreshHeader.STATE_NONE;
            if (sideView() != null) {
                sideView().onReset(this);
            }
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            // animator is cleared before cancel because cancel fires onAnimationEnd, whose
            // identity check then skips onScrollEnd for the replaced animation.
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
        // Already at the target: no animation runs, and the rest handling happens at once.
        if (offset == target) {
            onScrollEnd();
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofFloat(offset, target);
        anim.setDuration(DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through applyOffset, so animated movement notifies listeners
                // just as dragging does.
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                    onScrollEnd();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void applyOffset(float value) {
        offset = value;
        // The offset's sign picks the side whose height goes into item; for example, offset -50
        // uses the footer's height, and at 0 the height is 0.
        RefreshHeader<RefreshItem> side = value > 0 ? headerView : footerView;
        item.setOffset((int) value, value == 0 || side == null ? 0 : side.getCustomHeight());
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, header and footer included, gets the same translation, so their layout
            // positions never change.
            getChildAt(i).setTranslationY(value);
        }
        for (OnUIPositionChangedListener listener : positionListeners) {
            // Called on every drag move and every animation frame, with the status as it is at
            // that moment.
            listener.onChanged(status, item);
        }
    }
}
