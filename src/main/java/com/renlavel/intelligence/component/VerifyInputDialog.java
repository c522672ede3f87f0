/*
 * A titleless dialog with a code field and three buttons; onClick maps each button to one Callback
 * method and never closes the dialog itself.
 */
package com.renlavel.intelligence.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavel.intelligence.R;

/**
 * 图形验证码输入框。The buttons only report to the callback; the screen decides when the
 * dialog closes (dismiss, or setShowing(false) to hide it and show it again later).
 */
public class VerifyInputDialog extends Dialog implements View.OnClickListener {

	public interface Callback {
		void onCodeEntered(String code);

		void onCancelled();

		void onResend();
	}

	private final Callback callback;
	private final EditText codeEdit;

	public VerifyInputDialog(Context context, Callback callback) {
		super(context);
		this.callback = callback;
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verify_input_dialog);
		// The back key and outside touches are ignored, so the dialog goes away only when the
		// screen closes it.
		setCancelable(false);
		codeEdit = (EditText) findViewById(R.id.verifyCodeEdit);
		findViewById(R.id.verifyConfirmBtn).setOnClickListener(this);
		findViewById(R.id.verifyCancelBtn).setOnClickListener(this);
		findViewById(R.id.verifyResendBtn).setOnClickListener(this);
	}

	/** Shows the picture code that the server sent. */
	public void setPictureCode(String code) {
		((TextView) findViewById(R.id.verifyPictureCode)).setText(code);
	}

	public void setShowing(boolean showing) {
		if (showing) {
			show();
		} else {
			// hide keeps the dialog and its typed text, unlike dismiss, so show can bring it back.
			hide();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.verifyConfirmBtn) {
			// Blank input, after trimming spaces, sends nothing and leaves the dialog waiting.
			String code = codeEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(code)) {
				callback.onCodeEntered(code);
			}
		} else if (id == R.id.verifyCancelBtn) {
			callback.onCancelled();
		} else if (id == R.id.verifyResendBtn) {
			// Clears the old entry before asking for a new code, since that entry belonged to the
			// previous picture.
			codeEdit.setText("");
			callback.onResend();
		}
	}
}
