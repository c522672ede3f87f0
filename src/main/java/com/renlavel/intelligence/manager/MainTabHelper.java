/*
 * Supplies the pieces of a four-tab bottom bar for a TabHost. Parallel arrays give each position
 * its icon, title and tag. createTabView inflates an indicator from them and keeps it in tabViews,
 * and getTabIntent maps the same position to the tab's activity. playBounceAnimation scales a view
 * through a keyframed bounce whose value holders are built on first use and shared by every later
 * call. Positions run from 0 to 3.
 */
package com.renlavel.intelligence.manager;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.home.TabIndexActivity;
import com.renlavel.intelligence.activity.home.TabMatchActivity;
import com.renlavel.intelligence.activity.home.TabMineActivity;

public class MainTabHelper {

    /**
     * Index order must match tabTitles, tabTags, tabViews and the cases in getTabIntent; reorder
     * them together.
     */
    public static final int[] tabIcons = new int[]{R.drawable.tab_home_selector, R.drawable.tab_match_selector,R.drawable.tab_decrypt_selector , R.drawable.tab_mine_selector};

    public static final String[] tabTitles = new String[]{"首页", "赛事", "专家", "我的"};

    public static final String[] tabTags = new String[]{"first", "second" , "third" , "fourth"};

    private static ObjectAnimator bounceAnimator;
    private static PropertyValuesHolder scaleXHolder, scaleYHolder;

    /**
     * Holds the view last created for each position; a later createTabView call for the same
     * position replaces it.
     */
    public static final View[] tabViews = new View[4];

    /* 创建选项卡控件（图片+文字）*/
    public static View createTabView(Context context, int position) {
        // Inflated with no parent, so the caller attaches the returned view; a position outside 0
        // to 3 throws ArrayIndexOutOfBoundsException at the icon lookup.
        View tabContent = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView imgContent = (ImageView) tabContent.findViewById(R.id.tab_content_image);
        imgContent.setImageResource(tabIcons[position]);
        TextView textContent = (TextView) tabContent.findViewById(R.id.tab_content_text);
        textContent.setText(tabTitles[position]);
        tabViews[position] = tabContent;
        return tabViews[position];
    }

    /* 创建Intent */
    public static Intent getTabIntent(Context context, int position) {
        Intent intent = new Intent();
        // Any other position falls through and returns an intent with no target class.
        switch (position) {
            case 0:
                intent.setClass(context, TabIndexActivity.class);
                break;
            case 1:
                intent.setClass(context, TabMatchActivity.class);
                break;
            case 2:
                intent.setClass(context, TabExpertActivity.class);
                break;
            case 3:
                intent.setClass(context, TabMineActivity.class);
                break;
        }
        return intent;
    }

    public static String getTabTag(int position) {
        return tabTags[position];
    }

    public static void updateTabWidget(TabHost tabHost, int position) {

        TabWidget tabWidget = tabHost.getTabWidget();

        for (int i = 0; i < tabWidget.getTabCount(); i++) {

            View tabCont = tabWidget.getChildTabViewAt(i);
            ImageView imgCont = (ImageView) tabCont.findViewById(R.id.tab_content_image);
            TextView textCont = (TextView) tabCont.findViewById(R.id.tab_content_text);
        }
    }

    public static void playBounceAnimation(View view) {
        if (scaleXHolder == null || scaleYHolder == null) {
            initBounceAnimation();
        }
        // A new animator is built on each call from the shared holders and replaces the one in
        // bounceAnimator.
        bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder);
        bounceAnimator.setDuration(500);
        bounceAnimator.start();
    }

    private static void initBounceAnimation() {
        // Over the 500 ms run the fractions become times: scale 1 at 0 ms, dips to 0.95 by 50 ms
        // and holds to 100 ms, grows to 1.05 at 150 ms, falls to 0.95 at 300 ms, eases through
        // 0.96 and 0.97 at 350 and 400 ms, and ends at 1 at 500 ms.
        scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.1f, 0.95f),
                Keyframe.ofFloat(0.2f, 0.95f),
                Keyframe.ofFloat(0.3f, 1.05f),
                Keyframe.ofFloat(0.6f, 0.95f),
                Keyframe.ofFloat(0.7f, 0.96f),
                Keyframe.ofFloat(0.8f, 0.97f),
                Keyframe.ofFloat(1, 1f));
        // Same keyframes as the X holder, so the view keeps its proportions while it bounces.
        scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.1f, 0.95f),
                Keyframe.ofFloat(0.2f, 0.95f),
                Keyframe.ofFloat(0.3f, 1.05f),
                Keyframe.ofFloat(0.6f, 0.95f),
                Keyframe.ofFloat(0.7f, 0.96f),
                Keyframe.ofFloat(0.8f, 0.97f),
                Keyframe.ofFloat(1, 1f));
    }

}
