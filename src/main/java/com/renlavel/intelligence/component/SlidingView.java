/*
 * initTabs inflates a title row and a ViewPager into the caller's container, adds one equal-width
 * title per entry, and sets an adapter that hands out the caller's own page views. A single
 * page-change listener keeps the title colours in step and forwards the index to the
 * PageChangeListener. Every other method uses the views found by initTabs, so initTabs must run
 * first.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;

import java.util.List;

/**
 * A row of titles over a ViewPager of pages, built into a host layout by initTabs. Callers create
 * it in a field initializer, before the activity has a context to read, so the constructor only
 * keeps the context. The selected title takes the color given to initTabs; selecting a page, by
 * swipe, by title tap or by setCurrentTab, tells the listener only when the page changes.
 */
public class SlidingView {

    private final Context context;
    private LinearLayout titleLayout;
    private ViewPager viewPager;
    /**
     * Entry i is the title of page i; filled by initTabs.
     */
    private TextView[] titleViews;
    private int selectedColor;
    private int normalColor;
    /**
     * Optional; while it is null, page changes only recolour the titles.
     */
    private PageChangeListener pageChangeListener;

    public SlidingView(Context context) {
        this.context = context;
    }

    /**
     * Fills container with one title per page and the pager; titles and pages match index for
     * index. textSize is in sp.
     */
    public void initTabs(String[] titles, final List<View> pages, LinearLayout container, int textSize, int color) {
        // The view is attached to container, so the call returns container and the find calls
        // below search within it.
        View root = LayoutInflater.from(context).inflate(R.layout.sliding_view_layout, container, true);
        titleLayout = (LinearLayout) root.findViewById(R.id.slidingTitleLayout);
        viewPager = (ViewPager) root.findViewById(R.id.slidingViewPager);
        selectedColor = color;
        normalColor = context.getResources().getColor(R.color.sliding_view_title_normal);

        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            // textSize is read as sp: 16 gives 16 sp, scaled by the user's font setting.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through the pager means a tap fires onPageSelected, which recolours
                    // the titles and informs the listener.
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly: with three titles, each gets a third.
            titleLayout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            titleViews[i] = title;
        }

        // Keeps every page attached at once, so no page view is removed while the user moves
        // between pages.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                // The caller's same view object is added each time, so it must have no parent
                // here; destroyItem removes it first.
                pager.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
                if (pageChangeListener != null) {
                    pageChangeListener.SlidingViewPageChange(position);
                }
            }
        });
        // The pager opens on page 0 without calling onPageSelected, so the first title is coloured
        // here.
        selectTitle(0);
    }

    private void selectTitle(int position) {
        // Every title is recoloured, so at most one is in selectedColor; a position past the last
        // title leaves all of them in normalColor.
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    /**
     * Height of the title row in dp.
     */
    public void setTitleHeight(float height) {
        // Converts dp to px for this screen and truncates: 44 dp at density 2 gives 88 px.
        titleLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, context.getResources().getDisplayMetrics());
        titleLayout.requestLayout();
    }

    public void setTitleBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    /**
     * Shows page index without animation; the listener hears of it only if index is not the page
     * already shown.
     */
    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index, false);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public interface PageChangeListener {
        void SlidingViewPageChange(int index);
    }
}
