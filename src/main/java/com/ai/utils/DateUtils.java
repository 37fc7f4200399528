/*
 * Formats a date-like object with a new SimpleDateFormat on each call, so no formatter instance is
 * shared between threads.
 */
package com.ai.utils;

import java.text.SimpleDateFormat;

public class DateUtils {

	/* 按格式输出日期：Timestamp、java.sql.Date、java.sql.Time、java.util.Date */
	public static String formatDate(Object date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
