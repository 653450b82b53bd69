package so.partner.lib.android.network.bean;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * A cookie's name, value, domain, path and expiry in plain fields, so that CookieHelper can store
 * it as JSON and build the cookie again.
 */
public class CookieInfo {
	private String mName;
	private String mValue;
	private String mDomain;
	private String mPath;
	/**
	 * Milliseconds since the epoch, or null for a cookie that ends with the session.
	 */
	private Long mExpiryDate;

	public CookieInfo(Cookie cookie) {
		mName = cookie.getName();
		mValue = cookie.getValue();
		mDomain = cookie.getDomain();
		mPath = cookie.getPath();
		if (cookie.getExpiryDate() != null)
			mExpiryDate = cookie.getExpiryDate().getTime();
	}

	public String getDomain() {
		return mDomain;
	}

	public Cookie getCookie() {
		BasicClientCookie cookie = new BasicClientCookie(mName, mValue);
		cookie.setDomain(mDomain);
		cookie.setPath(mPath);
		if (mExpiryDate != null)
			cookie.setExpiryDate(new Date(mExpiryDate));
		return cookie;
	}
}
