package com.veltelor.util;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

/**
 * Solar to Korean lunar (Dangi) dates, computed by the platform's ICU calendar.
 */
public class DaLyeok {
	/**
	 * Dangi years count from 2333 BC, so the extended year of a lunar year that starts in 2024 is
	 * 4357.
	 */
	private static final int DANGI_EPOCH = 2333;

	private final Calendar eum = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("ko_KR@calendar=dangi"));
	private final GregorianCalendar yang = new GregorianCalendar(java.util.TimeZone.getTimeZone("GMT"));

	public String yangToEum(String date) {
		return yangToEum(date, "-");
	}

	/**
	 * date is "yyyy-MM-dd". Returns the lunar year, month and day joined by sep, month and day not
	 * zero-padded: "2024-02-10" gives "2024-1-1". A leap month keeps the number of the month it
	 * follows.
	 */
	public String yangToEum(String date, String sep) {
		String[] ymd = date.split("-");
		yang.clear();
		yang.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), 12, 0);
		eum.setTimeInMillis(yang.getTimeInMillis());
		return (eum.get(Calendar.EXTENDED_YEAR) - DANGI_EPOCH) + sep + (eum.get(Calendar.MONTH) + 1) + sep
				+ eum.get(Calendar.DAY_OF_MONTH);
	}
}
