/*
 * Moves a header view vertically by a clamped offset. updateOffset stores the offset and applies
 * it. update only reapplies the stored value, so it can restore the header after something else
 * has changed the header's translation.
 */
package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.view.View;

/**
 * Keeps the analysis screen's move header level with the collapsing app bar: the app bar's
 * offset runs from 0 (open) to -distance (collapsed) and the header is moved up by as much.
 */
public class MoveHelper {

    private final View moveHeader;
    private final int distance;
    /**
     * Last clamped offset, always between -distance and 0; it starts at 0.
     */
    private int offset;

    private MoveHelper(View moveHeader, int distance) {
        this.moveHeader = moveHeader;
        this.distance = distance;
    }

    public static MoveHelper create(Context context, View moveHeader, int distance) {
        return new MoveHelper(moveHeader, distance);
    }

    /**
     * Takes the app bar's new offset, kept within 0 and -distance, and moves the header to it.
     */
    public void updateOffset(int offset) {
        // For example, with distance 300 an offset of 50 becomes 0 and -400 becomes -300.
        this.offset = Math.max(-distance, Math.min(0, offset));
        update();
    }

    /**
     * Puts the header back at the last offset, e.g. after a refresh pull has moved it.
     */
    public void update() {
        moveHeader.setTranslationY(offset);
    }
}
