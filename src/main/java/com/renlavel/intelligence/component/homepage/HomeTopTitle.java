/*
 * A plain RelativeLayout subclass with only the two-argument constructor, so it is meant to be
 * inflated from XML rather than created in code.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home page's title bar, laid over the top of the page. Its children come from the layout;
 * HomeNestedScrollView fades its background in as the page scrolls.
 */
public class HomeTopTitle extends RelativeLayout {

    public HomeTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
