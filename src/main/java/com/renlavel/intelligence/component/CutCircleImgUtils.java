/*
 * Shows the image cut to a circle by drawing it into an offscreen layer, then erasing the layer
 * outside the largest circle centred in the view. onSizeChanged rebuilds that circle and onDraw
 * uses it.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image cut to the largest circle centred in the view. Whatever is set (a Picasso load,
 * setImageBitmap, setImageResource) is drawn, then everything outside the circle is cleared; the
 * background (e.g. the "more" icon) is drawn whole.
 */
public class CutCircleImgUtils extends ImageView {

    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CutCircleImgUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // The radius is half the shorter side: a 120x80 view gets centre (60, 40) and radius 40.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer keeps the erase to the image alone; without it DST_OUT would also clear the
        // background and whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(outside, cutPaint);
        canvas.restoreToCount(layer);
    }
}
