/*
 * Every setter and show call initView first, so the popup, its text views and its button listeners
 * exist whichever is called first. setOnConfirmListener only stores the listener and needs no
 * view. The popup fills the screen on both axes and is shown centered. Button clicks come back to
 * this object, which dismisses the popup and then forwards confirm taps.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;

/**
 * 通用提示弹窗：标题、内容、取消和确定。任一按钮都会关闭弹窗，确定再通知确定监听。
 * The view is built on first use, because the context is injected after construction.
 */
public class CommonPopWindow implements View.OnClickListener {

	@Inject
	private Context context;

	private PopupWindow popupWindow;
	private TextView titleView;
	private TextView contentView;
	private TextView cancelButton;
	private TextView confirmButton;
	private View.OnClickListener confirmListener;

	/**
	 * The guard builds the view once, so every later show reuses the same popup and keeps earlier
	 * texts and visibilities.
	 */
	private void initView() {
		if (popupWindow != null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.common_pop_window, null);
		titleView = (TextView) view.findViewById(R.id.commonPopTitle);
		contentView = (TextView) view.findViewById(R.id.commonPopContent);
		cancelButton = (TextView) view.findViewById(R.id.commonPopCancel);
		confirmButton = (TextView) view.findViewById(R.id.commonPopConfirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setContent(String title, String content) {
		initView();
		titleView.setText(title);
		contentView.setText(content);
	}

	public void setConfirmVisible(boolean visible) {
		initView();
		confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCancelVisible(boolean visible) {
		initView();
		cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setConfirmText(String text) {
		initView();
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		initView();
		cancelButton.setText(text);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	/**
	 * Showing while already shown is a no-op. The anchor only supplies the window the popup
	 * attaches to.
	 */
	public void show(View anchor) {
		initView();
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	public boolean isShowing() {
		// Reports false before first use without building the view.
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismiss() {
		if (isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing first lets the confirm listener show the popup again with new content, since
		// show skips only a popup already showing.
		dismiss();
		// Compared by identity with confirmButton; cancel, or any other view, only dismisses.
		if (v == confirmButton && confirmListener != null) {
			confirmListener.onClick(v);
		}
	}
}
