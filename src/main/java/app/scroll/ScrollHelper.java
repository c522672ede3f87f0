/*
 * Static helpers that tell whether a scrollable view can move further up or down or already shows
 * its first or last item, and that scroll or fling it, choosing behavior by the view's class. The
 * scroll-direction checks pick an implementation by platform version: hand-written geometry before
 * Ice Cream Sandwich, ViewCompat before Oreo, and View.canScrollVertically from Oreo on.
 * RecyclerView branches sit inside try blocks that catch NoClassDefFoundError, so the code still
 * runs when the RecyclerView class is absent at runtime.
 */
package app.scroll;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ScrollView;

import java.lang.reflect.Method;

/**
 * scroll helper
 */
public class ScrollHelper {

    /**
     * Only static methods exist; the private constructor prevents instances.
     */
    private ScrollHelper() {
    }

    /**
     * check if the view can scroll down
     */
    public static boolean canScrollDown(View view) {
        // An AbsListView or ScrollView with no children counts as able to scroll down in every
        // version branch.
        boolean can = false;

        if (view instanceof AbsListView) {
            AbsListView absView = (AbsListView) view;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Pre-ICS list: true when it has no children or no adapter, when the last visible
                // position is before the adapter's last item, or when the last child's bottom lies
                // below the height minus bottom padding. Example: 20 items with position 19
                // visible and that child's bottom at 980 in a 1000-high view with 40 bottom
                // padding gives 980 > 960, so true.
                return (absView.getChildCount() == 0)
                        || (absView.getAdapter() == null)
                        || ((absView.getChildCount() > 0) && (absView
                                .getLastVisiblePosition() < absView
                                .getAdapter().getCount() - 1))
                        || absView
                                .getChildAt(absView.getChildCount() - 1)
                                .getBottom() > absView.getHeight()
                                - absView.getPaddingBottom();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                can = absView.getChildCount() == 0
                        || ViewCompat.canScrollVertically(absView, 1);
            } else {
                can = absView.getChildCount() == 0
                        || absView.canScrollVertically(1);
            }

        } else if (view instanceof ScrollView) {
            ScrollView sview = (ScrollView) view;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Pre-ICS scroll view: scrollable while scrollY is less than content height minus
                // view height. Example: child 1500, view 1000, scrollY 400 gives 400 < 500, true;
                // at scrollY 500 it becomes false.
                return (sview.getChildCount() == 0)
                        || ((sview.getChildCount() != 0) && (sview
                                .getScrollY() < sview.getChildAt(0).getHeight()
                                - sview.getHeight()));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                can = sview.getChildCount() == 0
                        || ViewCompat.canScrollVertically(sview, 1);
            } else {
                can = sview.getChildCount() == 0
                        || sview.canScrollVertically(1);
            }
        } else {
            // If the RecyclerView class cannot be loaded, the instanceof check throws
            // NoClassDefFoundError, which is printed, and the view is then checked as a plain
            // View.
            try {
                if (view instanceof RecyclerView) {
                    RecyclerView rview = (RecyclerView) view;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        return rview.getChildCount() == 0
                                || ViewCompat.canScrollVertically(rview, 1);
                    } else {
                        return rview.getChildCount() == 0
                                || rview.canScrollVertically(1);
                    }
                }
            } catch (NoClassDefFoundError e) {
            	e.printStackTrace();
            }
            // Reached for any other view type, and for RecyclerView only when its class failed to
            // load, since the RecyclerView branch returns directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                can = ViewCompat.canScrollVertically(view, 1);
            } else {
                can = view.canScrollVertically(1);
            }
        }
        return can;
    }

    public static boolean isAtBottom(View view) {
        // Only AbsListView and RecyclerView can report true; any other view type returns false.
        boolean isAtBottom = false;

        if (view instanceof AbsListView) {
            AbsListView absView = (AbsListView) view;

            // Last item in view
            int lastVisibleItemPosition = absView.getLastVisiblePosition();

            // Check that we have an adapter
            Adapter adapter = (absView.getAdapter());

            // Check that we have elements
            if (adapter != null && lastVisibleItemPosition > 0) {

                // Check that we are not just at the top with few elements
                if (lastVisibleItemPosition >= (adapter.getCount() - 1)) {
                    // Needs an adapter and a last visible position above 0 that is at or past the
                    // last index. Example: 10 items with position 9 visible gives 9 >= 9, true; a
                    // single-item list, whose last position is 0, never counts as at the bottom.
                    isAtBottom = true;
                }

            }
        } else {

            try {
                if (view instanceof RecyclerView) {
                    RecyclerView rview = (RecyclerView) view;

                    // Get LayoutManager.
                    RecyclerView.LayoutManager layoutManager = rview
                            .getLayoutManager();

                    // Check it will not crash the method.
                    if (layoutManager == null) {
                        return isAtBottom;
                    }

                    // Get the last visible item position.
                    // If the position is not found, it will return -1.
                    int lastVisibleItemPosition = -1;

                    // GridLayoutManager extends LinearLayoutManager and is handled here; any other
                    // manager leaves -1 and the method returns false.
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = new int[staggeredGridLayoutManager
                                .getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                        // A staggered grid reports one last position per span and the largest is
                        // used. Example: spans reporting 7, 9 and 8 give 9.
                        lastVisibleItemPosition = positions[0];
                        for (int pos : positions) {
                            if (pos > lastVisibleItemPosition) {
                                lastVisibleItemPosition = pos;
                            }
                        }
                    }

                    // Check if we got position.
                    if (lastVisibleItemPosition == -1) {
                        return isAtBottom;
                    }

                    // Check we have adapter.
                    RecyclerView.Adapter adapter = rview.getAdapter();
                    if (adapter == null) {
                        return isAtBottom;
                    }

                    // Check we have items in RecyclerView, and find if we
                    // reached last element position.
                    if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= adapter.getItemCount() - 1) {
                        // Same rule as the list branch: position 0 alone is not the bottom, so a
                        // one-item RecyclerView returns false.
                        isAtBottom = true;
                    }
                }
            } catch (NoClassDefFoundError e) {
            	e.printStackTrace();
            }
        }

        return isAtBottom;
    }

    /**
     * True only when an adapter exists and position 0 is found. For AbsListView the test reads the
     * first visible position.
     */
    public static boolean isAtTop(View view) {
        boolean isAtTop = false;
        if (view instanceof AbsListView) {

            AbsListView absView = (AbsListView) view;

            // First item in view.
            int firstVisibleItemPosition = absView.getFirstVisiblePosition();

            // Check we have an adapter.
            Adapter adapter = (absView.getAdapter());
            if (adapter != null && firstVisibleItemPosition == 0) {

                isAtTop = true;
            }
        } else {
            try {
                if (view instanceof RecyclerView) {
                    RecyclerView rview = (RecyclerView) view;

                    // Get LayoutManager.
                    RecyclerView.LayoutManager layoutManager = rview
                            .getLayoutManager();

                    // Check it will not crash the method.
                    if (layoutManager == null) {
                        return isAtTop;
                    }

                    // Get the first visible item position.
                    // If the position is not found, it will return -1.
                    int firstVisibleItemPosition = -1;

                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                                .findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = new int[staggeredGridLayoutManager
                                .getSpanCount()];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                        // The grid counts as at the top if any span shows position 0; otherwise
                        // the first span's value is kept, which cannot be 0 here, so the result is
                        // false.
                        firstVisibleItemPosition = positions[0];
                        for (int pos : positions) {
                            if (pos == 0) {
                                firstVisibleItemPosition = 0;
                                break;
                            }
                        }
                    }

                    // Check that we have an adapter.
                    RecyclerView.Adapter adapter = rview.getAdapter();

                    // Unknown layout managers leave -1, so only LinearLayoutManager, its
                    // subclasses and StaggeredGridLayoutManager can reach true.
                    if (adapter != null && firstVisibleItemPosition == 0) {

                        // Reached Top!
                        isAtTop = true;
                    }
                }
            } catch (NoClassDefFoundError e) {
            	e.printStackTrace();
            }
        }
        return isAtTop;
    }

    public static boolean canScrollUp(View view) {
        // Direction -1 asks about upward scrolling; only before Ice Cream Sandwich does the result
        // depend on the view type.
        boolean can = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView absView = (AbsListView) view;
                // Pre-ICS list: scrollable up when it has children and either the first visible
                // position is past 0 or the first child's top sits above the top padding, e.g. a
                // top of -30 with padding 0.
                can = absView.getChildCount() > 0
                        && (absView.getFirstVisiblePosition() > 0 || absView
                                .getChildAt(0).getTop() < absView
                                .getPaddingTop());
            } else {
                // Other pre-ICS views also count as scrollable up whenever scrollY is positive.
                can = ViewCompat.canScrollVertically(view, -1)
                        || view.getScrollY() > 0;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            can = ViewCompat.canScrollVertically(view, -1);
        } else {
            can = view.canScrollVertically(-1);
        }

        return can;
    }

    public static boolean scrollBy(View view, float diff) {
        // Returns true only for an AbsListView that scrolled without error and for a RecyclerView;
        // null and every other type return false.
        if (view == null) {
            return false;
        }

        if (view instanceof AbsListView) {
            AbsListView absView = (AbsListView) view;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                absView.scrollListBy((int) diff);
            } else {
                try {

                    // Before KitKat there is no public scrollListBy, so AbsListView's private
                    // trackMotionScroll is called by reflection with the amount negated; any
                    // exception, such as the method not existing, returns false.
                    Method method = AbsListView.class.getDeclaredMethod("trackMotionScroll", int.class, int.class);
                    if (method != null) {
                        method.setAccessible(true);
                        method.invoke(absView, -(int) diff, -(int) diff);
                    }

                } catch (Exception e) {
                    return false;
                }

            }

            return true;
        } else if (view instanceof WebView || view instanceof ScrollView || view instanceof NestedScrollView) {
            // WebView, ScrollView and NestedScrollView are scrolled by diff truncated to int
            // pixels, yet the method still falls through to return false.
            view.scrollBy(0, (int) diff);
        } else {
            // A NoClassDefFoundError for RecyclerView is swallowed here, leaving the view
            // unscrolled and returning false.
            try {
                if (view instanceof RecyclerView) {
                    view.scrollBy(0, (int) diff);
                    return true;
                }
            } catch (NoClassDefFoundError e) {
            	
            }

        }

        return false;
    }

    public static void fling(View view, int velocity) {
        // Each supported type uses its own fling call with a vertical velocity; other view types
        // are left untouched.
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocity);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocity);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocity);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocity);
        } else if (view instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) view).fling(velocity);
            } else {
                // Before Lollipop AbsListView has no public fling method, so ScrollCompat handles
                // it.
                ScrollCompat.flingAbsListView((AbsListView) view, velocity);
            }

        }
    }
}
