/*
 * Replaces the view's background with a single GradientDrawable whose fill and corner radius are
 * set in the constructor; setSolidColor later changes only the fill.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlavel.intelligence.R;

/**
 * Text on a rounded, filled background. A plain colour given as android:background in the layout
 * becomes the first fill; setSolidColor changes it (e.g. a login button turning red once the
 * input is complete).
 */
public class ShapeTextView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor has already applied the layout's background, so it can be
        // read here before it is replaced; anything other than a plain colour gives a transparent
        // fill.
        Drawable background = getBackground();
        shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT);
        shape.setCornerRadius(getResources().getDimension(R.dimen.widgets_refresh_shape_radius));
        setBackgroundDrawable(shape);
    }

    public void setSolidColor(int color) {
        shape.setColor(color);
    }
}
