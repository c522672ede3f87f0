/*
 * Posted by ToastDialog.showText to close a toast later: it dismisses only a dialog still showing
 * whose context DialogUtils.isContextAlive accepts, printing any exception.
 */
package app.dialog;

import android.content.Context;

import util.DialogUtils;

final class DismissTask implements Runnable {
		final ToastDialog dialog;
		final Context context;
		
		DismissTask(ToastDialog dialog,Context context){
			this.dialog=dialog;
			this.context=context;
		}
		
		@Override
		public void run() {
			try {
				if (dialog!=null&&dialog.isShowing()&&DialogUtils.isContextAlive(context)) {
					dialog.dismiss();
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
