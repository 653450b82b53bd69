/*
 * Converts Date or epoch-millisecond values to text, and text to Date, with SimpleDateFormat.
 * Callers may leave out the locale or time zone. Each shorter overload passes null for what it
 * leaves out to the four-argument or three-argument form, where null means the platform default.
 * Each call builds a new formatter, so calls share no formatter state. Parsing catches any
 * failure, prints the stack trace and returns null.
 */
package so.partner.lib.java.date;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Use to process time
 */
@Deprecated
public class DateFormatHelper {

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Date date, final String format,
			final Locale locale, final TimeZone timeZone) {
		SimpleDateFormat sdf;

		// With no locale, locale-dependent text such as month names in "dd MMM" follows the
		// default locale.
		if (locale == null) {
			sdf = new SimpleDateFormat(format);
		} else {
			sdf = new SimpleDateFormat(format, locale);
		}

		// The zone is replaced only when one is given; otherwise the formatter keeps the default
		// zone.
		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
		}

		return sdf.format(date);
	}

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Long date, final String format,
			final Locale locale, final TimeZone timeZone) {
		SimpleDateFormat sdf;

		if (locale == null) {
			sdf = new SimpleDateFormat(format);
		} else {
			sdf = new SimpleDateFormat(format, locale);
		}

		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
		}

		// DateFormat.format(Object) takes a Number as epoch milliseconds, so 0L gives 1970-01-01
		// in UTC; a null Long is not a Number and throws IllegalArgumentException.
		return sdf.format(date);
	}

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Date date, final String format,
			final Locale locale) {
		return formatToString(date, format, locale, null);
	}

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Long date, final String format,
			final Locale locale) {
		return formatToString(date, format, locale, null);
	}

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Date date, final String format,
			final TimeZone timeZone) {
		return formatToString(date, format, null, timeZone);
	}

	/**
	 * Format a date to string
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToString(final Long date, final String format,
			final TimeZone timeZone) {
		return formatToString(date, format, null, timeZone);
	}

	/**
	 * Format a date to string
	 */
	public static String formatToString(final Date date, final String format) {
		return formatToString(date, format, null, null);
	}

	/**
	 * Format a date to string
	 */
	public static String formatToString(final Long date, final String format) {
		return formatToString(date, format, null, null);
	}

	// formatToDate

	/**
	 * Parse a string to date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date formatToDate(final String date, final String format,
			final Locale locale) {
		Date result = null;
		try {
			SimpleDateFormat sdf;
			if (locale == null) {
				sdf = new SimpleDateFormat(format);
			} else {
				sdf = new SimpleDateFormat(format, locale);
			}
			// The parse uses the default zone, and a ParseException or a null argument lands in
			// the catch below, leaving result null.
			result = sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parse a string to date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date formatToDate(final String date, final String format) {
		return formatToDate(date, format, null);
	}

}
