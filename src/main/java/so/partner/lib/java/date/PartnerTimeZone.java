/*
 * Returns fixed-offset zones for UTC+9 and UTC, with no daylight-saving rules.
 */
package so.partner.lib.java.date;

import java.util.TimeZone;

@Deprecated
public class PartnerTimeZone {
	public static TimeZone getKoTimeZone() {
		return TimeZone.getTimeZone("GMT+09:00");
	}

	public static TimeZone getStandardTimeZone() {
		return TimeZone.getTimeZone("GMT+00:00");
	}
}
