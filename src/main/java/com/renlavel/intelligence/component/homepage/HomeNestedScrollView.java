/*
 * Extends NestedScrollView to drive a title fade and to forward scroll events. The title view is
 * attached later by setHomeTopTitle, which applies the fade for the current position at once. From
 * then on, onScrollChanged updates the title background's alpha and calls the listener on every
 * scroll.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.renlavel.intelligence.R;

/**
 * The home page's scroll container. The top title's background goes from clear at the top to
 * opaque once the page has scrolled home_top_title_fade_distance, and every scroll is passed to
 * the OnScrollChangedListener.
 */
public class HomeNestedScrollView extends NestedScrollView {

    private final int fadeDistance;
    private View homeTopTitle;
    private OnScrollChangedListener onScrollChangedListener;

    public HomeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeDistance = context.getResources().getDimensionPixelSize(R.dimen.home_top_title_fade_distance);
    }

    public void setHomeTopTitle(View homeTopTitle) {
        this.homeTopTitle = homeTopTitle;
        // Applied immediately, so a title set after the page has already scrolled starts at the
        // matching alpha.
        fadeTitle(getScrollY());
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (homeTopTitle != null) {
            fadeTitle(scrollY);
        }
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    private void fadeTitle(int scrollY) {
        Drawable background = homeTopTitle.getBackground();
        if (background != null) {
            // mutate keeps the alpha change from reaching other users of the same drawable. For
            // example, with a fade distance of 200, scrollY 100 gives alpha 127, and any scroll
            // past 200 stays at 255.
            background.mutate().setAlpha(Math.min(255, 255 * scrollY / fadeDistance));
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(HomeNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
