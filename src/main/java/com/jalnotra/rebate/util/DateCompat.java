/*
 * Formats timestamps into display date strings. The String overloads accept either a 10-digit
 * seconds value or a milliseconds value. The long overload takes milliseconds only.
 */
package com.jalnotra.rebate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCompat {

	// 返回格式为：2014-05-21 10:20
	public static String getDateString(String msec) {
		// 需要保持长度一致，当时间为10位时补足3个0
		if(msec != null && msec.length() == 10) {
			msec = msec + "000";
		}
		// Throws NumberFormatException on null or non-numeric input. For example, "1400638800" is
		// padded to "1400638800000" milliseconds before it is parsed.
		long time = Long.parseLong(msec);
		// Uses the device's default time zone and locale, so the same input can print differently
		// on different devices.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(time);
		return formatter.format(curDate);
	}
	
	/**
	 * 根据指定参数返回是否带年份的时间字符串
	 * @param msec
	 * @param isNeedYear
	 * @return
	 */
	public static String getDateString(String msec, boolean isNeedYear) {
		// 需要保持长度一致，当时间为10位时补足3个0
		if(msec != null && msec.length() == 10) {
			msec = msec + "000";
		}
		long time = Long.parseLong(msec);
		// When isNeedYear is false, the year is dropped, giving output such as "05-21 10:20".
		SimpleDateFormat formatter = new SimpleDateFormat(isNeedYear ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm");
		Date curDate = new Date(time);
		return formatter.format(curDate);
	}
	
	/**
	 * Takes milliseconds directly with no seconds padding, and prints the date only.
	 */
	public static String getDateString(long msec) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(msec);
		return formatter.format(curDate);
	}
	
	// 根据毫秒返回格式为yyyy-MM-dd的时间字符串
	public static String getDateYMD(String msec) {
		// 需要保持长度一致，当时间为10位时补足3个0
		if(msec != null && msec.length() == 10) {
			msec = msec + "000";
		}
		long time = Long.parseLong(msec);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(time);
		return formatter.format(curDate);
	}
}
