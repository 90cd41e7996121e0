package com.yk.xianxia.image;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug logging and short user messages for the whole app.
 */
public class LogUtil {

	private static final String TAG = "xianxia";

	public static void log(String tag, String msg) {
		Log.d(tag == null ? TAG : tag, msg + "");
	}

	/**
	 * Logs under the name of the screen or component that reports.
	 */
	public static void log(Context context, String msg) {
		log(context == null ? TAG : context.getClass().getSimpleName(), msg);
	}

	public static void logInfo(Context context, String msg) {
		Log.i(context == null ? TAG : context.getClass().getSimpleName(), msg + "");
	}

	public static void logEvent(String event, String msg) {
		Log.i(TAG, event + ": " + msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showShort(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, String msg) {
		showLong(context, msg);
	}

	/**
	 * Joins the sorted "name=value&" pieces in order; SignUtil hashes the result into the sign
	 * parameter.
	 */
	public static String joinParams(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}
}
