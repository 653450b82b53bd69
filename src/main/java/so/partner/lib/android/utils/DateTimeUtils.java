package so.partner.lib.android.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 날짜, 시간 유틸.
 *
 */
public class DateTimeUtils {

	/*
	 * time utils
	 */
	/** 1초 */
	public static final long ONE_SEC_MILLIS = 1000;
	/** 1분 */
	public static final long ONE_MINUTE_MILLIS = ONE_SEC_MILLIS * 60;
	/** 1시간 */
	public static final long ONE_HOUR_MILLIS = ONE_MINUTE_MILLIS * 60;
	/** 1일 */
	public static final long ONE_DAY_MILLIS = ONE_HOUR_MILLIS * 24;
	/** 1주 */
	public static final long ONE_WEEK_MILLIS = ONE_DAY_MILLIS * 7;

	/*
	 * date utils
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Date date, String pattern, Locale locale, TimeZone timezone) {
		SimpleDateFormat dateFormat = null;
		if (locale == null) {
			dateFormat = new SimpleDateFormat(pattern);
		} else {
			dateFormat = new SimpleDateFormat(pattern, locale);
		}
		if(timezone != null){
			dateFormat.setTimeZone(timezone);
		}
		return dateFormat.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Long date, String pattern, Locale locale, TimeZone timezone) {
		SimpleDateFormat dateFormat = null;
		if (locale == null) {
			dateFormat = new SimpleDateFormat(pattern);
		} else {
			dateFormat = new SimpleDateFormat(pattern, locale);
		}
		if(timezone != null){
			dateFormat.setTimeZone(timezone);
		}
		return dateFormat.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Date date, String pattern, Locale locale) {
		return formatToString(date, pattern, locale, null);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Long date, String pattern, Locale locale) {
		return formatToString(date, pattern, locale, null);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Date date, String pattern, TimeZone timezone) {
		return formatToString(date, pattern, null, timezone);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToString(Long date, String pattern, TimeZone timezone) {
		return formatToString(date, pattern, null, timezone);
	}

	public static String formatToString(Date date, String pattern) {
		return formatToString(date, pattern, null, null);
	}

	public static String formatToString(Long date, String pattern) {
		return formatToString(date, pattern, null, null);
	}

	@SuppressLint("SimpleDateFormat")
	public static Date formatToDate(String date, String pattern, Locale locale) {
		Date result = null;

		try {
			SimpleDateFormat dateFormat = null;
			if (locale == null) {
				dateFormat = new SimpleDateFormat(pattern);
			} else {
				dateFormat = new SimpleDateFormat(pattern, locale);
			}
			result = dateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date formatToDate(String date, String pattern) {
		return formatToDate(date, pattern, null);
	}

	/**
	 * 한국의 timezone값을 가져온다 .
	 * @return
	 */
	public static TimeZone getKoTimeZone() {
		return TimeZone.getTimeZone("GMT+09:00");
	}

	/**
	 * 보편적인 timezone값을 가져온다.
	 * @return GMT표준시.
	 */
	public static TimeZone getStandardTimeZone() {
		return TimeZone.getTimeZone("GMT+00:00");
	}

	/**
	 *
	 * Calendar에서 입력받은 월, 일의 시작시간(00:00:00.000)을 얻기 <br>
	 *
	 * @param cal
	 * @return 일의 시작시간
	 *
	 *
	 */
	public static Calendar startTimeOfDay(Calendar cal){
		return startTimeOfDay(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 입력받은 월, 일의 시작시간(00:00:00.000)을 얻기 <br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return 일의 시작시간
	 *
	 *
	 */
	public static Calendar startTimeOfDay(long dateTimeMillis, TimeZone timezone){
		Calendar cal = Calendar.getInstance();
		if (timezone != null) {
			cal.setTimeZone(timezone);
		}
		cal.setTimeInMillis(dateTimeMillis);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 *
	 * 해당일 마지막시간(23:59:59.999)을 얻기 <br>
	 *
	 * @param cal
	 * @return 일의 마지막 시간
	 *
	 *
	 */
	public static Calendar endTimeOfDay(Calendar cal) {
		return endTimeOfDay(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 해당일 마지막시간(23:59:59.999)을 얻기 <br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return 일의 종료시간
	 *
	 */
	public static Calendar endTimeOfDay(long dateTimeMillis, TimeZone timezone) {
		Calendar cal = Calendar.getInstance();
		if (timezone != null) {
			cal.setTimeZone(timezone);
		}
		cal.setTimeInMillis(dateTimeMillis);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return cal;
	}

	/**
	 *
	 * 해당 월의 시작시간(1일 00:00:00.000)을 얻기 <br>
	 *
	 * @param cal
	 * @return  1일 00:00:00.000 시간
	 *
	 *
	 */
	public static Calendar startTimeOfMonth(Calendar cal) {
		return startTimeOfMonth(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 해당 월의 시작시간(1일 00:00:00.000)을 얻기 <br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return  1일 00:00:00.000 시간
	 *
	 *
	 */
	public static Calendar startTimeOfMonth(long dateTimeMillis, TimeZone timezone) {
		Calendar cal = startTimeOfDay(dateTimeMillis, timezone);
		cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_MONTH));
		return cal;
	}

	/**
	 *
	 * 해당 월의 마지막시간을 얻기<br>
	 *
	 * @param cal
	 * @return 일의 마지막시간(ex> 30일 23:59:59.999)
	 *
	 *
	 */
	public static Calendar endTimeOfMonth(Calendar cal) {
		return endTimeOfMonth(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 해당 월의 마지막시간을 얻기<br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return 일의 마지막시간(ex> 30일 23:59:59.999)
	 *
	 *
	 */
	public static Calendar endTimeOfMonth(long dateTimeMillis, TimeZone timezone) {
		Calendar cal = endTimeOfDay(dateTimeMillis, timezone);
		cal.add(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH));
		return cal;
	}

	/**
	 *
	 * 년월달력에서 해당 월의 시작시간(1일 00:00:00.000)을 얻기 <br>
	 *
	 * @param cal
	 * @return 일의 시작시간
	 *
	 *
	 */
	public static Calendar startTimeOfMonthOnCalendar(Calendar cal) {
		return startTimeOfMonthOnCalendar(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 년월달력에서 해당 월의 시작시간(1일 00:00:00.000)을 얻기 <br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return 일의 시작시간
	 *
	 *
	 */
	public static Calendar startTimeOfMonthOnCalendar(long dateTimeMillis, TimeZone timezone) {
		Calendar cal = startTimeOfMonth(dateTimeMillis, timezone);
		cal.add(Calendar.DAY_OF_WEEK, 1 - cal.get(Calendar.DAY_OF_WEEK));
		return cal;
	}

	/**
	 *
	 * 년월달력에서 해당 월의 마지막시간을 얻기<br>
	 *
	 * @param cal
	 * @return 일의 마지막시간(ex> 30일 23:59:59.999)
	 *
	 *
	 */
	public static Calendar endTimeOfMonthOnCalendar(Calendar cal) {
		return endTimeOfMonthOnCalendar(cal.getTimeInMillis(), cal.getTimeZone());
	}

	/**
	 *
	 * 년월달력에서  해당 월의 마지막시간을 얻기<br>
	 *
	 * @param dateTimeMillis 시간(ms)
	 * @param timezone TimeZone
	 * @return 일의 마지막시간(ex> 30일 23:59:59.999)
	 *
	 *
	 */
	public static Calendar endTimeOfMonthOnCalendar(long dateTimeMillis, TimeZone timezone) {
		Calendar cal = endTimeOfMonth(dateTimeMillis, timezone);
		cal.add(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK) - cal.get(Calendar.DAY_OF_WEEK));
		return cal;
	}
}
