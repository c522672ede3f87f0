/*
 * Custom LinearLayout that inflates its picture and caption into itself and has one setter for
 * both. It is always vertical and centered, whatever the XML sets.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;

/**
 * The page shown in place of a list that has nothing to show: a picture over a line of text.
 * Callers show and hide it with setVisibility and may set a click listener on it to retry.
 */
public class CommonDefaultPageLayout extends LinearLayout {

    private ImageView pictureView;
    private TextView textView;

    /**
     * Only the XML-inflation constructor exists, so the view is declared in layouts.
     */
    public CommonDefaultPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views directly to this layout, so the two ids are
        // found on it without a wrapper.
        LayoutInflater.from(context).inflate(R.layout.common_default_page_layout, this, true);
        pictureView = (ImageView) findViewById(R.id.defaultPageImage);
        textView = (TextView) findViewById(R.id.defaultPageText);
    }

    /**
     * Fills the page with picture drawableId and text.
     */
    public void setNoBetDataLayoutShow(int drawableId, String text) {
        pictureView.setImageResource(drawableId);
        textView.setText(text);
    }
}
