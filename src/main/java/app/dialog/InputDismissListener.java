/*
 * On close, hides the keyboard and, unless sent is set, reports the draft (or "") through
 * callback.dialogMiss; it then clears sent for the next show.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

class InputDismissListener implements DialogInterface.OnDismissListener {
		final InputDialog owner;
		public InputDismissListener(InputDialog inputDialog) {
			
			this.owner=inputDialog;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			InputDialog.KeyboardUtils.hideKeyboard(owner.input, owner.context);
			if (!owner.sent) {
				String msg=!TextUtils.isEmpty(owner.input.getText().toString())?owner.input.getText().toString():"";
				owner.callback.dialogMiss(msg);
			}
			owner.sent=false;
		}
	}
