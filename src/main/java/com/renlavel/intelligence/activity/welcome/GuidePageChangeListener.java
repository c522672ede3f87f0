/*
 * Couples GuideActivity's pager to its enter button. The constructor registers itself as the
 * button's click listener, and a page change shows or hides the button. A click starts
 * MainActivity and then finishes the guide, so back does not return to it.
 */
package com.renlavel.intelligence.activity.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlavel.intelligence.activity.home.MainActivity;

/**
 * 引导页翻页监听：最后一页显示进入按钮，点击进入主界面
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener, View.OnClickListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
        activity.turnButton.setOnClickListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the index guidePictures.length - 1 shows the button; with four pictures that is
        // position 3.
        activity.turnButton.setVisibility(position == activity.guidePictures.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
