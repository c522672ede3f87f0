/*
 * Builds its view in the constructor from confirm_dialog_layout with the given title and message,
 * and routes both buttons and its own dismissal to one ConfirmCallback.
 */
package com.renlavel.intelligence.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renlavel.intelligence.R;

/**
 * 确认对话框：确定或取消都先关闭对话框，再把结果交给回调；无论怎样关闭，最后都回调onDismiss。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	public interface ConfirmCallback {
		void onConfirm();

		void onCancel();

		void onDismiss();
	}

	private final ConfirmCallback callback;

	public ConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
		super(context);
		this.callback = callback;
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog_layout);
		((TextView) findViewById(R.id.confirmTitle)).setText(title);
		((TextView) findViewById(R.id.confirmMessage)).setText(message);
		findViewById(R.id.confirmCancelBtn).setOnClickListener(this);
		findViewById(R.id.confirmOkBtn).setOnClickListener(this);
		// Registers itself so that dismissals by back key or outside tap also reach
		// callback.onDismiss.
		setOnDismissListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.confirmOkBtn) {
			// Any click other than the OK button counts as cancel.
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onDismiss();
	}
}
