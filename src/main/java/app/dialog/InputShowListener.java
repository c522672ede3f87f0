/*
 * On each show, clears sent, focuses the input and toggles the keyboard open, because the window
 * starts with it hidden.
 */
package app.dialog;

import android.content.DialogInterface;

class InputShowListener implements DialogInterface.OnShowListener {
		
		public InputShowListener(InputDialog inputDialog) {
			
			this.owner=inputDialog;
		}

		final InputDialog owner;
		
		@Override
		public void onShow(DialogInterface dialog) {
			owner.sent=false;
			
			owner.input.requestFocus();
			InputDialog.KeyboardUtils.showKeyboard(owner.context);
		}
	}
