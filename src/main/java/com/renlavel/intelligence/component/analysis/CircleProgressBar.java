/*
 * Draws a progress ring with text in its middle. The constructor reads the stroke width, colors
 * and text sizes from resources once. setProgress and setProgressDescribeText only store values
 * and call invalidate. onDraw turns the stored values into a background ring, a progress arc and
 * up to two lines of text.
 */
package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renlavel.intelligence.R;

/**
 * A ring filled clockwise from the top by progress percent (0 to 100), with the label in its
 * middle and the describe text under the label.
 */
public class CircleProgressBar extends View {

    /**
     * Full background circle in circle_progress_ring_bg, with the same stroke width as the
     * progress arc so the arc covers it exactly.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint describePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every onDraw, so drawing allocates no rectangle.
     */
    private final RectF ringRect = new RectF();
    /**
     * A percent, not a fraction: onDraw multiplies it by 360 and divides by 100.
     */
    private float progress;
    private String label;
    private String describeText;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        float ringWidth = res.getDimension(R.dimen.circle_progress_ring_width);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(res.getColor(R.color.circle_progress_ring_bg));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        // Round caps reach half the stroke width past each end, so the arc looks slightly longer
        // than its sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(res.getColor(R.color.circle_progress_ring));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(res.getDimension(R.dimen.circle_progress_label_size));
        labelPaint.setColor(res.getColor(R.color.circle_progress_ring));
        describePaint.setTextAlign(Paint.Align.CENTER);
        describePaint.setTextSize(res.getDimension(R.dimen.circle_progress_describe_size));
        describePaint.setColor(res.getColor(R.color.circle_progress_describe));
    }

    public void setProgressDescribeText(String text) {
        this.describeText = text;
        invalidate();
    }

    /**
     * percent 85 fills 306 of the ring's 360 degrees; label is shown as given, e.g. "85%".
     */
    public void setProgress(float percent, String label) {
        this.progress = percent;
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the arc's path, so the rectangle is inset by half the stroke
        // width to keep the ring inside the view. For example, a 200 px square view with a 20 px
        // stroke gives a path from 10 to 190.
        float half = ringPaint.getStrokeWidth() / 2;
        // The ring is sized to the shorter side and centered, so a non-square view leaves space on
        // its longer side.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringRect.set(cx - size / 2 + half, cy - size / 2 + half, cx + size / 2 - half, cy + size / 2 - half);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        // Android angles start at three o'clock, so -90 puts the start at the top; useCenter false
        // draws an open arc, not a wedge.
        canvas.drawArc(ringRect, -90, 360 * progress / 100, false, progressPaint);
        if (label != null) {
            // cy is the label's baseline, so the label sits just above the center rather than
            // being centered on it.
            canvas.drawText(label, cx, cy, labelPaint);
        }
        if (describeText != null) {
            // The describe baseline lies one describe text size plus half the ring width below the
            // label's baseline.
            canvas.drawText(describeText, cx, cy + describePaint.getTextSize() + half, describePaint);
        }
    }
}
