/*
 * Checks DateTimeUtils formatting, parsing and day, month and calendar-grid bounds against one
 * fixed instant in the Korean time zone. It also checks that the older DateFormatHelper and
 * PartnerTimeZone give the same strings. Bounds are read back as Korean-time text through text().
 * at() builds noon of a named Korean date.
 */
package so.partner.lib.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

import so.partner.lib.java.date.DateFormatHelper;
import so.partner.lib.java.date.PartnerTimeZone;

public class DateTimeUtilsTest {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final TimeZone KO = DateTimeUtils.getKoTimeZone();
	/** 2024-02-15 13:45:30.123 in Korea, a Thursday. */
	private static final long TIME = 1707972330123L;

	/**
	 * The millisecond pattern makes end bounds show exactly, as 23:59:59.999.
	 */
	private static String text(Calendar cal) {
		return DateTimeUtils.formatToString(cal.getTime(), PATTERN, KO);
	}

	/**
	 * Noon at +0900 keeps the parsed instant on the named date in Korean time; the Z in the
	 * pattern reads the offset.
	 */
	private static long at(String date) {
		Calendar cal = Calendar.getInstance(KO);
		cal.setTime(DateTimeUtils.formatToDate(date + " 12:00:00.000 +0900", PATTERN + " Z", Locale.US));
		return cal.getTimeInMillis();
	}

	@Test
	public void formatParseAndDayAndMonthBounds() {
		assertEquals("2024-02-15 13:45:30.123", DateTimeUtils.formatToString(TIME, PATTERN, Locale.US, KO));
		// 13:45 in Korea is 04:45 in the standard zone, nine hours earlier.
		assertEquals("Thu 04:45", DateTimeUtils.formatToString(new Date(TIME), "EEE HH:mm", Locale.US, DateTimeUtils.getStandardTimeZone()));
		assertEquals(TIME, DateTimeUtils.formatToDate("2024-02-15 13:45:30.123 +0900", PATTERN + " Z", Locale.US).getTime());
		// Text that does not parse gives null rather than throwing.
		assertNull(DateTimeUtils.formatToDate("someday", PATTERN));

		Calendar cal = Calendar.getInstance(KO);
		cal.setTimeInMillis(TIME);
		assertEquals("2024-02-15 00:00:00.000", text(DateTimeUtils.startTimeOfDay(cal)));
		assertEquals("2024-02-15 23:59:59.999", text(DateTimeUtils.endTimeOfDay(cal)));
		assertEquals("2024-02-01 00:00:00.000", text(DateTimeUtils.startTimeOfMonth(cal)));
		// 2024 is a leap year, so February ends on the 29th.
		assertEquals("2024-02-29 23:59:59.999", text(DateTimeUtils.endTimeOfMonth(cal)));
		// The grid runs Sunday to Saturday around the month: 1 Feb 2024 is a Thursday, so it
		// starts on Sunday 28 Jan; 29 Feb is a Thursday, so it ends on Saturday 2 Mar.
		assertEquals("2024-01-28 00:00:00.000", text(DateTimeUtils.startTimeOfMonthOnCalendar(cal)));
		assertEquals("2024-03-02 23:59:59.999", text(DateTimeUtils.endTimeOfMonthOnCalendar(cal)));
	}

	@Test
	public void calendarGridKeepsWeeksThatAlreadyStartOrEndTheMonth() {
		// 1 Sep 2024 is already a Sunday, so the grid start stays on the 1st.
		assertEquals("2024-09-01 00:00:00.000", text(DateTimeUtils.startTimeOfMonthOnCalendar(at("2024-09-30"), KO)));
		// 30 Sep 2024 is a Monday, so the grid end runs to Saturday 5 Oct.
		assertEquals("2024-10-05 23:59:59.999", text(DateTimeUtils.endTimeOfMonthOnCalendar(at("2024-09-01"), KO)));
		// 31 Aug 2024 is already a Saturday, so the end stays in August.
		assertEquals("2024-08-31 23:59:59.999", text(DateTimeUtils.endTimeOfMonthOnCalendar(at("2024-08-31"), KO)));
		// 31 Dec 2024 is a Tuesday, so the grid end crosses into the next year.
		assertEquals("2025-01-04 23:59:59.999", text(DateTimeUtils.endTimeOfMonthOnCalendar(at("2024-12-01"), KO)));
		// 2023 is not a leap year, so February ends on the 28th.
		assertEquals("2023-02-28 23:59:59.999", text(DateTimeUtils.endTimeOfMonth(at("2023-02-01"), KO)));
	}

	@Test
	public void olderHelpersGiveTheSameStrings() {
		assertEquals("2024-02-15 13:45:30.123", DateFormatHelper.formatToString(TIME, PATTERN, Locale.US, PartnerTimeZone.getKoTimeZone()));
		assertEquals("2024-02-15 04:45", DateFormatHelper.formatToString(new Date(TIME), "yyyy-MM-dd HH:mm", PartnerTimeZone.getStandardTimeZone()));
		assertEquals(TIME, DateFormatHelper.formatToDate("2024-02-15 13:45:30.123 +0900", PATTERN + " Z").getTime());
		// Null text gives null.
		assertNull(DateFormatHelper.formatToDate(null, PATTERN));
	}
}
