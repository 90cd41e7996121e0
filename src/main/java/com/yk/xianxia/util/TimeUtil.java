/*
 * Formats millisecond timestamps with fixed patterns in the device's time zone, building a new
 * SimpleDateFormat on each call. formatTime is the one exception and passes its value to
 * DateUtils.
 */
package com.yk.xianxia.util;

import com.yk.xianxia.image.DateUtils;

import java.text.SimpleDateFormat;

/**
 * 时间格式化：毫秒时间戳转成显示用的字符串（设备默认时区）
 */
public class TimeUtil {

	/** 活动起止时间、已选场次，如 "2015-06-01 14:30" */
	public static String formatDateTime(long time) {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
		// between callers. Its format accepts the long as a Number.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
	}

	/** 只到日期，如 "2015-06-01" */
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}

	/** 场次滚轮的一项，如 "06月01日 14:30" */
	public static String formatDay(long time) {
		return new SimpleDateFormat("MM月dd日 HH:mm").format(time);
	}

	/** 报名页的活动时间和已选场次，如 "2015.06.01 14:30" */
	public static String formatForDisplay(long time) {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(time);
	}

	/** 报名页场次滚轮的一项，与 formatDay 相同 */
	public static String formatForWheel(long time) {
		return formatDay(time);
	}

	/** 订单里的时间，如 "2015-06-01 14:30:00" */
	public static String formatTime(long time) {
		return DateUtils.formatTimestamp(time);
	}
}
