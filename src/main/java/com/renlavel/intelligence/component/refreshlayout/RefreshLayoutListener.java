/*
 * Implemented by callers to start loading. The layout calls it once for each release past the
 * threshold, after its open animation has started.
 */
package com.renlavel.intelligence.component.refreshlayout;

/**
 * Told by SmoothRefreshLayout when a pull is released far enough: isRefresh is true for a
 * pull-down refresh and false for a pull-up load-more. The layout stays busy until
 * refreshComplete() is called on it.
 */
public abstract class RefreshLayoutListener {

    public abstract void onRefreshBegin(boolean isRefresh);
}
