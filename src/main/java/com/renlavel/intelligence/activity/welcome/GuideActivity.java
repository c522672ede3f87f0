/*
 * Shows the first-run guide as a swipeable pager of full-image pages, one per drawable in
 * guidePictures. initViews builds one ImageView per picture into guideViews, then hands them to an
 * inner adapter that adds and removes those same views as the pager asks, so each page is built
 * once and reused. The first page is selected and a page-change listener built with this activity
 * is attached last.
 */
package com.renlavel.intelligence.activity.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends QmBaseActivity {

    TextView turnButton;
    private List<View> guideViews;
    /**
     * One drawable per guide page; getCount follows guideViews, which initViews fills from this
     * array, so adding a drawable adds a page.
     */
    int[] guidePictures = new int[]{R.drawable.guid_first_pic, R.drawable.guid_second_pic, R.drawable.guid_third_pic};
    private ViewPager guideViewPager;
    private LinearLayout indicatorLayout;

    public GuideActivity() {
        guideViews = new ArrayList();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    protected int getContentView() {
        return R.layout.activity_guide_layout;
    }

    private void initViews() {
        this.guideViewPager = (ViewPager)this.findViewById(R.id.guideViewPager);
        this.turnButton = (TextView)this.findViewById(R.id.turnBtn);
        int i = 0;
        while(i < this.guidePictures.length) {
            ImageView imageView = new ImageView(this);
            // Set as the background, so each picture stretches to fill its page.
            imageView.setBackgroundResource(this.guidePictures[i]);
            this.guideViews.add(imageView);
            ++i;
        }

        this.guideViewPager.setAdapter(new GuidePagerAdapter());
        this.guideViewPager.setCurrentItem(0);
        this.guideViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    // 引导页适配器
    private class GuidePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages never move or go away, so a data-set change leaves each one where it is.
            return POSITION_UNCHANGED;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in guideViews for instantiateItem to add again.
            container.removeView(guideViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view doubles as the page key that isViewFromObject compares against.
            container.addView(guideViews.get(position), 0);
            return guideViews.get(position);
        }
    }
}
