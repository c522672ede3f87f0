/*
 * Static helpers for the screens. init stores the device id in a static field and records the
 * manifest channel once. Progress dialogs show only on a live context, and one fixed error code
 * clears the session. Passwords become MD5 hex, and server values pass through formatValue, which
 * formatNumber, formatAmount, formatMoney, formatPrice and format all reach.
 */
package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renlavel.intelligence.component.ToastHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;

import storage.CareStore;

/**
 * Device information, progress dialogs, messages and the display form of server values.
 */
public class DialogUtils {

	/**
	 * Empty until init runs, and still empty when the platform gives no ANDROID_ID.
	 */
	private static String deviceId = "";

	/**
	 * Takes the device id and stores the manifest channel under phoneInfo/channel when none is
	 * stored yet.
	 */
	public static void init(Activity activity, CareStore store) {
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceId = androidId == null ? "" : androidId;
		if (TextUtils.isEmpty(store.getString("phoneInfo", "channel", ""))) {
			try {
				// A missing key makes getInt return 0, which is stored as "0". A missing metaData
				// bundle throws here and is only logged, so nothing is stored and the next init
				// tries again.
				int channel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("QMC_CHANNEL");
				store.putString("phoneInfo", "channel", String.valueOf(channel));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getDeviceId() {
		return deviceId;
	}

	/** The review-mode shell flag, set when this channel and version are under store review. */
	public static boolean isReviewMode(Context context) {
		return context.getSharedPreferences("addInfo", Context.MODE_PRIVATE).getBoolean("advertSwichFlag", false);
	}

	public static boolean isContextAlive(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// A finishing or destroyed activity counts as dead, so no dialog is shown on it.
			return !activity.isFinishing() && !activity.isDestroyed();
		}
		return context != null;
	}

	public static ProgressDialog showProgressDialog(Context context, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(cancelable);
		// The dialog is returned even when it is not shown, so callers can pass it to
		// dismissDialog without a null check.
		if (isContextAlive(context)) {
			dialog.show();
		}
		return dialog;
	}

	public static void dismissDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				// dismiss can throw when the dialog's window is already gone; the error is logged
				// instead of ending the app.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void dismiss(ProgressDialog dialog) {
		dismissDialog(dialog);
	}

	/**
	 * Handles the codes that need more than a message: an expired login ("9001") empties the
	 * stored session and tells the user to log in again. Returns false for any other code.
	 */
	public static boolean handleErrorCode(Context context, String code, String message) {
		if (!"9001".equals(code) || context == null) {
			return false;
		}
		// Writes blank accessToken and userno into the userInfo file rather than removing the
		// keys.
		context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("accessToken", "").putString("userno", "").commit();
		ToastHelper.showToast(context, "登录已失效，请重新登录");
		return true;
	}

	public static void showMessage(Context context, String message) {
		ToastHelper.showToast(context, message);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** The MD5 of a password, as 32 lower-case hex digits; the server keeps only this form. */
	public static String encode(String password) {
		if (password == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			// BigInteger(1, …) keeps the value positive, and %032x pads with leading zeros, so a
			// digest whose top byte is 0 still gives 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A server value for display: a missing number shows as "0" and a missing text as "-"; a number
	 * loses its trailing zeros ("1.50" shows as "1.5").
	 */
	public static String formatValue(String value, boolean number) {
		// CommonUtils.isEmpty also treats the text "null" as missing.
		if (CommonUtils.isEmpty(value)) {
			return number ? "0" : "-";
		}
		if (!CommonUtils.isNumber(value)) {
			return value;
		}
		// For example, "1.50" strips to 1.5 with scale 1. "100.00" strips to 1E+2 with scale -2,
		// setScale(0) turns that into 100, and it shows as "100".
		BigDecimal decimal = new BigDecimal(value.trim()).stripTrailingZeros();
		return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
	}

	public static String format(String value, boolean number) {
		return formatValue(value, number);
	}

	/** A text value for display; missing shows as "". */
	public static String formatValue(String value) {
		// The text counterpart: null, empty and the text "null" all become "".
		return CommonUtils.isEmpty(value) ? "" : value;
	}

	public static String toDisplayText(String value) {
		return formatValue(value);
	}

	public static String formatNumber(String value) {
		return formatValue(value, true);
	}

	public static String formatAmount(String value) {
		return formatValue(value, true);
	}

	public static String formatMoney(String value) {
		return formatValue(value, true);
	}

	public static String formatPrice(String value) {
		return formatValue(value, true);
	}
}
