package app.refreshheader;

import android.support.annotation.NonNull;
import android.view.View;

import bi.RefreshItem;

import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callbacks a SmoothRefreshLayout makes into its header: prepare, position changes, finger
 * release, refresh begin and complete, and reset. T carries the header's position data.
 */
public interface RefreshHeader<T extends RefreshItem> {
	
	/*
	 * Position status
	 */
	public final static byte STATE_NONE = 0;
	/**
	 * Status values run 0 to 5. STATE_NONE shares 0 with STATE_INIT, so a byte alone does not tell
	 * which group it came from.
	 */
	public final static byte STATE_UP = 1;
	public final static byte STATE_DOWN = 2;
	public final static byte STATE_RELEASE = 3;
	public final static byte STATE_REFRESHING = 4;
	public final static byte STATE_COMPLETE = 5;

	/**
	 * Source retention only: the marker is dropped at compile time and checks nothing at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface StyleMarker {}

	/*
	 * Position state
	 */
	public final static byte STATE_INIT = 0;
	/**
	 * These 0 and 1 overlap STATE_NONE and STATE_UP in value.
	 */
	public final static byte STATE_VISIBLE = 1;

	/**
	 * Like StyleMarker, this marker only documents and restricts nothing.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface TypeMarker {}

	/**
	 * Get the special render style of contents container.
	 *
	 * @return style value 样式
	 */
	@StyleMarker
	int getStyle();

	/**
	 * Get the default show type for header.
	 *
	 * @return show type 展示的形式
	 */
	@TypeMarker
	int getType();

	/**
	 * Get the view of header.
	 *
	 * @return header view 视图
	 */
	@NonNull
	View getView();

	/**
	 * Get customized header which contains it's height.
	 *
	 * @return customized header height
	 */
	int getCustomHeight();

	/**
	 * Prepare for refreshing.
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
     */
	void onRefreshPrepare(SmoothRefreshLayout in);

	/**
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
	 * @param direction
	 * @param headerItem
     */
	void onPureScrollPositionChanged(SmoothRefreshLayout in, byte direction, T headerItem);
	/**
	 * 不释放的时候的布局offset变法
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
	 * @param moveOffset 滚动的偏移量
	 * @param headerItem
	 */
	void onRefreshPositionChanged(SmoothRefreshLayout in, byte moveOffset, T headerItem);

	/**
	 * Reset after refresh complete.
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
     */
	void onReset(SmoothRefreshLayout in);

	/**
	 *  用户手指松开
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
	 * @param headerItem
     */
	void onFingerUp(SmoothRefreshLayout in, T headerItem);

	/**
	 * Start refreshing.
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
	 * @param headerItem
     */
	void onRefreshBegin(SmoothRefreshLayout in, T headerItem);

	/**
	 * When refresh complete.
	 *
	 * @param in the instance of view which implements {@link com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout}
	 * @param isSuccess is success
     */
	void onRefreshComplete(SmoothRefreshLayout in, boolean isSuccess);
}
