/*
 * Reads the active network from the system connectivity service to tell whether the device is
 * connected and what kind of network it uses. A missing service and no active network are treated
 * the same way.
 */
package com.yk.xianxia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	/** 是否有已连接的网络 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前网络类型，如 "WIFI"、"MOBILE"；没有网络时为 "" */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	/**
	 * Returns null when the connectivity service is unavailable or no network is active, so both
	 * callers check for null.
	 */
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
