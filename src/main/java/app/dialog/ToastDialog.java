/*
 * Toast-like dialogs: showText builds a ToastDialog through Builder, shows it and posts a
 * DismissTask on a Handler to close it after the given milliseconds. The resource variants look up
 * the string first; every entry point prints exceptions instead of throwing. Builder shows the
 * message in a TextView at the bottom center, raised 70 dp, with no dimming behind.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtil;

import com.renlavel.intelligence.R;

public class ToastDialog extends Dialog {

	public ToastDialog(@NonNull Context context) {
		super(context);
	}

	public ToastDialog(@NonNull Context context,
			@StyleRes int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Display times in milliseconds, used as the postDelayed delay.
	 */
	public static final int LENGTH_SHORT=1500;
	public static final int LENGTH_LONG=3500;
	
	/**
	 * 显示资源文件
	 * @param context
	 * @param id 资源文件id
	 */
	public static void showResource(Context context,int id){
		try {
			showText(context, context.getResources().getString(id), LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示资源文件
	 * @param context
	 * @param id 资源文件id
	 * @param time 显示时长
	 */
	public static void showResourceFor(Context context,int id,int time){
		try {
			showText(context, context.getResources().getString(id), time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showText(Context context,String info){
		showText(context, info, LENGTH_SHORT);
	}
	
	/**
	 * 显示文字
	 * @param context
	 * @param info 显示内容
	 * @param time 显示时长
	 */
	public static void showText(Context context,String info,int time){
		try {
			Builder builder = new Builder(context);
			builder.setMessage(info);
			ToastDialog smartDialog = builder.build();
			smartDialog.show();
			// new Handler() uses the calling thread's Looper, so this needs a Looper thread such
			// as the main thread; without one the exception is only printed and no dismissal is
			// scheduled.
			new Handler().postDelayed(new DismissTask(smartDialog, context),time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static class Builder {
		private Context context;
		private String message;

		/**
		 * Constructor.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public ToastDialog build() {

			// Each call makes a new dialog. A failure while filling it is printed and the dialog
			// is still returned, maybe without its text.
			final ToastDialog dialog = new ToastDialog(context, R.style.custom_toast_dialog);
			try {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// set the message
				TextView layout = (TextView) inflater.inflate(R.layout.custom_toast_textview, null);
				dialog.addContentView(layout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// A null or empty message leaves the layout's own text in place.
				if (!TextUtils.isEmpty(message)) {
					layout.setText(message);
				}
				
				try {
					Window mWindow = dialog.getWindow();
					mWindow.setWindowAnimations(R.style.custom_toast_dialog_window_anim);
					WindowManager.LayoutParams lp = mWindow.getAttributes();
					mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					mWindow.setGravity(Gravity.BOTTOM| Gravity.CENTER);
					// With BOTTOM gravity, y counts upward from the bottom edge.
					lp.y = DensityUtil.dpToPx(70,context);
					mWindow.setAttributes(lp);
					
					// The window stays focusable, and this flag keeps it from interacting with the
					// input method, so a keyboard already open is left as it is.
					mWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, 
							WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				dialog.setContentView(layout);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return dialog;
		}

	}
}
