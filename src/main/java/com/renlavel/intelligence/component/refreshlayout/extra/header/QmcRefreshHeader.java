/*
 * Builds a centered horizontal row holding a small spinner and a line of text, and switches both
 * as the layout reports each phase. The string array given at construction is indexed by phase.
 * Prepare and reset hide the spinner and show entry 0. Position changes pick entry 0 or 1 by
 * whether the item is past the refresh height. Begin shows the spinner with entry 2, and complete
 * hides it with entry 3.
 */
package com.renlavel.intelligence.component.refreshlayout.extra.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.refreshheader.RefreshHeader;
import bi.RefreshItem;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

/**
 * Header of a SmoothRefreshLayout: a spinner and a line of text, 下拉刷新 while pulling, 释放立即刷新
 * once the pull is far enough, 正在刷新… with the spinner while refreshing, 刷新完成 when done.
 * Its measured height (padding included) is the pull distance that starts a refresh.
 */
public class QmcRefreshHeader extends LinearLayout implements RefreshHeader<RefreshItem> {

    private final ProgressBar progressBar;
    private final TextView textView;
    /** pull, release, refreshing, complete */
    private final int[] texts;

    public QmcRefreshHeader(Context context) {
        this(context, new int[]{R.string.widgets_refresh_pull_down, R.string.widgets_refresh_release_refresh,
                R.string.widgets_refresh_refreshing, R.string.widgets_refresh_refresh_complete});
    }

    /**
     * Subclasses pass their own strings here; the array needs at least four entries, or a later
     * phase that reads index 1, 2 or 3 throws an index error.
     */
    protected QmcRefreshHeader(Context context, int[] texts) {
        super(context);
        this.texts = texts;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Stays hidden until onRefreshBegin, so a pull shows only the text.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(getResources().getColor(R.color.widgets_refresh_text));
        // The left padding stays in place when the spinner is GONE, so the text then sits slightly
        // right of center.
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.widgets_refresh_text_gap), 0, 0, 0);
        textView.setText(texts[0]);
        addView(textView);
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getType() {
        return STATE_INIT;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getCustomHeight() {
        // This is 0 until the view has been measured.
        return getMeasuredHeight();
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout in) {
        progressBar.setVisibility(GONE);
        textView.setText(texts[0]);
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout in, byte direction, RefreshItem headerItem) {
        // The layout only springs back here; the text keeps what the pull last showed.
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout in, byte status, RefreshItem headerItem) {
        // Runs on every move, so the text goes back to entry 0 if the user pulls back under the
        // refresh height before letting go.
        textView.setText(headerItem.isOverRefreshHeight() ? texts[1] : texts[0]);
    }

    @Override
    public void onReset(SmoothRefreshLayout in) {
        onRefreshPrepare(in);
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout in, RefreshItem headerItem) {
        // Release is shown by onRefreshBegin (far enough) or by springing back (not far enough).
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout in, RefreshItem headerItem) {
        progressBar.setVisibility(VISIBLE);
        textView.setText(texts[2]);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout in, boolean isSuccess) {
        // isSuccess is not read; success and failure both show entry 3.
        progressBar.setVisibility(GONE);
        textView.setText(texts[3]);
    }
}
