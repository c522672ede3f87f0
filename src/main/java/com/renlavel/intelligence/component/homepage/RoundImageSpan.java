/*
 * Replaces a text span with a bitmap scaled to the font's line height. scale() derives the factor
 * from the paint's font metrics. getSize reports the scaled width so the text after the span is
 * placed correctly. draw paints the bitmap through a BitmapShader inside a rounded rectangle.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import com.renlavel.intelligence.R;

/**
 * Draws a bitmap in place of the spanned text, as tall as the text (ascent to descent) with the
 * bitmap's proportions, its corners rounded.
 */
public class RoundImageSpan extends ReplacementSpan {

    private final Bitmap bitmap;
    private final float radius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageSpan(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.radius = context.getResources().getDimension(R.dimen.round_image_span_radius);
        // CLAMP never shows, because drawRoundRect covers exactly the bitmap's own bounds.
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    private float scale(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, ascent -30 and descent 10 on a 20 px tall bitmap give a scale of 2.
        return (fm.descent - fm.ascent) / bitmap.getHeight();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(bitmap.getWidth() * scale(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float scale = scale(paint);
        canvas.save();
        // y is the baseline, so adding the negative ascent puts the bitmap's top at the font's
        // ascent line.
        canvas.translate(x, y + paint.getFontMetrics().ascent);
        canvas.scale(scale, scale);
        // The radius is divided by the scale because the canvas is scaled, so the corners come out
        // at radius pixels on screen.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                radius / scale, radius / scale, bitmapPaint);
        canvas.restore();
    }
}
