/*
 * Gives the load-more footer the same spinner-and-text row as the refresh header and changes only
 * the four strings it shows.
 */
package com.renlavel.intelligence.component.refreshlayout.extra.footer;

import android.content.Context;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;

/**
 * Footer of a SmoothRefreshLayout: the header's spinner and text, with the load-more lines
 * 上拉加载更多, 释放立即加载, 正在加载…, 加载完成.
 */
public class QmcRefreshFooter extends QmcRefreshHeader {

    public QmcRefreshFooter(Context context) {
        // Keep the order pull, release, loading, complete, because the header picks entries 0 to 3
        // by phase.
        super(context, new int[]{R.string.widgets_refresh_pull_up, R.string.widgets_refresh_release_load,
                R.string.widgets_refresh_loading, R.string.widgets_refresh_load_complete});
    }
}
