/*
 * Bottom-anchored text input built on an AlertDialog. initView must run before show or setContent,
 * because it fills view, input and sendButton. show builds a fresh AlertDialog each time and
 * attaches InputShowListener and InputDismissListener, which read and write this object's fields,
 * above all sent. A send click passes the trimmed text to callback.sendMessage and sets sent, so
 * the dismiss listener skips dialogMiss. Any other close reports the draft through dialogMiss, so
 * callback must be set before either can happen.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavel.intelligence.R;

/**
 * 输入dialog
 */
public class InputDialog implements android.view.View.OnClickListener {

	EditText input;

	TextView sendButton;

	public Context context;

	private AlertDialog dialog;
	
	InputCallback callback;
	
	/**
	 * True from a send click until the dismiss listener resets it; while true, closing does not
	 * report a draft.
	 */
	boolean sent=false;
	
	public void setCallback(InputCallback callback){
		this.callback=callback;
	}

	private View view;

	public InputDialog(Context context) {
		this.context = context;
	}

	/**
	 * Inflates with no parent, so the same view can be moved into each new dialog window that
	 * showDialog creates.
	 */
	public void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.input_dialog_layout, null);
		sendButton = (Button) view.findViewById(R.id.sendBtn);
		input = (EditText) view.findViewById(R.id.inputEdit);
		sendButton.setOnClickListener(this);
		
		input.addTextChangedListener(new InputTextWatcher(this));
	}

	public void show() {
		try {
			showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any dialog still showing is dismissed first, so at most one window from this object is open
	 * at a time.
	 */
	private void showDialog() {
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
				.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);// 点击外面，取消弹窗
		bindListeners();
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(null);// 创建一个透明的背景
		// Set after show(), because AlertDialog installs its own layout while showing and would
		// replace this view. The view is first taken out of the window of an earlier show.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		dialog.getWindow().setContentView(view);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		
		// Clearing these lets the EditText inside the custom view take focus and bring up the soft
		// keyboard.
		dialog.getWindow().clearFlags(
		WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// The keyboard starts hidden here and is opened by InputShowListener; ADJUST_RESIZE lets
		// the bottom-gravity window move up above it.
		dialog.getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	
	private void bindListeners() {
		dialog.setOnShowListener(new InputShowListener(this));
		dialog.setOnDismissListener(new InputDismissListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendBtn:

			// The check uses untrimmed text, so "   " passes and sends "" after trim, while "  hi
			// " sends "hi".
			if (!TextUtils.isEmpty(input.getText().toString())) {
				// Dialog delivers its dismiss listener through a queued message, so that listener
				// runs after this handler has set sent to true.
				dismiss();
				String msg = input.getText().toString().trim();
				callback.sendMessage(msg);
				sent=true;
			}
			break;
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * With empty content only a non-empty hint is applied and existing text is kept; with content,
	 * the cursor moves to its end.
	 */
	public void setContent(String hint, String content) {
		if (!TextUtils.isEmpty(content)) {
			input.setHint(hint);
			input.setText(content);
			input.setSelection(content.length());
		} else {
			if (!TextUtils.isEmpty(hint)) {
				input.setHint(hint);
			}
		}
	}

	public static class KeyboardUtils {
		/**
		 * 显示键盘
		 * 
		 * @param context
		 */
		public static void showKeyboard(Context context) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the current state, so a keyboard already open would be hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

		/**
		 * 隐藏键盘
		 * 
		 * @param v
		 * @param context
		 */
		public static void hideKeyboard(View v, Context context) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	// 回调
	public interface InputCallback {

		/**
		 * Gets the unsent text, or "" when the field is empty, when the dialog closes without
		 * sending.
		 */
		public void dialogMiss(String content);
		
		public void sendMessage(String msg);
	}

	
}
