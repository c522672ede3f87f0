/*
 * Reserves lineHeight px under every row but the last and draws a line of that height there,
 * starting lineInset px in from the left padding. Size, inset and colour come from resources read
 * once in the constructor.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlavel.intelligence.R;

/**
 * Thin lines between the rows of the personal center list, inset from the left; none after the
 * last row.
 */
public class PersonalItemDecoration extends RecyclerView.ItemDecoration {

    private final int lineHeight;
    private final int lineInset;
    private final Paint paint = new Paint();

    public PersonalItemDecoration(Context context) {
        lineHeight = context.getResources().getDimensionPixelSize(R.dimen.personal_item_line_height);
        lineInset = context.getResources().getDimensionPixelSize(R.dimen.personal_item_line_inset);
        paint.setColor(context.getResources().getColor(R.color.personal_item_line));
    }

    /**
     * A row is last when its adapter position is the adapter's final index, so the rule follows
     * the data, not which rows are on screen.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row gets no bottom space, matching onDraw, which draws no line for it.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // Drawn right at the child's bottom edge, inside the space that getItemOffsets
                // reserved.
                int top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft() + lineInset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + lineHeight, paint);
            }
        }
    }
}
