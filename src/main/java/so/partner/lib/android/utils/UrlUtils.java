package so.partner.lib.android.utils;

import android.net.Uri;

/**
 * URL helpers.
 */
public class UrlUtils {
	/**
	 * @return the URL's host, e.g. "example.com" for "http://example.com:8080/a?b=c", or null
	 *         when the URL has none.
	 */
	public static String getHost(String url) {
		return Uri.parse(url).getHost();
	}
}
