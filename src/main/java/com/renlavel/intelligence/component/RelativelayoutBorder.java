/*
 * Draws a rectangle stroke after dispatchDraw has drawn the children, so the border lies on top of
 * them; width and colour are read from resources when the view is built.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renlavel.intelligence.R;

/**
 * RelativeLayout with a thin line drawn around its edge over its children (a badge frame).
 */
public class RelativelayoutBorder extends RelativeLayout {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RelativelayoutBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.widgets_refresh_border_width));
        borderPaint.setColor(getResources().getColor(R.color.widgets_refresh_border));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A stroke is centred on its path, so the rectangle is pulled in by half the width: a 2 px
        // stroke on a 100 px wide view gets x from 1 to 99, and its outer edge lands on 0 and 100.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
