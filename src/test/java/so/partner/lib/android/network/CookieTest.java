/*
 * Checks SessionCookieManager's stored session cookie and CookieHelper's per-domain cookie store.
 * Cookies are saved from a Cookie, a CookieInfo or a client's cookie store, then read back by
 * domain, loaded into a DefaultHttpClient and removed. The round trip must keep name, value,
 * domain, path and expiry.
 */
package so.partner.lib.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.partner.lib.android.network.bean.CookieInfo;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class CookieTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * The value is derived from the name, for example "a-value", and the path is always "/".
	 */
	static BasicClientCookie cookie(String name, String domain) {
		BasicClientCookie cookie = new BasicClientCookie(name, name + "-value");
		cookie.setDomain(domain);
		cookie.setPath("/");
		return cookie;
	}

	@Test
	public void sessionCookieKeptUntilCleared() {
		SessionCookieManager.saveSessionCookie(mContext, "JSESSIONID=abc");
		assertEquals("JSESSIONID=abc", SessionCookieManager.getSessionCookie(mContext));
		SessionCookieManager.clearSessionCookie(mContext);
		assertNull(SessionCookieManager.getSessionCookie(mContext));
	}

	@Test
	public void cookiesPersistByDomainAndLoadIntoClient() {
		BasicClientCookie a = cookie("a", "a.com");
		// A fixed expiry in milliseconds lets the round trip through CookieInfo's Long be compared
		// exactly.
		a.setExpiryDate(new Date(4102444800000L));
		// Each of the three ways of storing is used once, for a different domain: a.com, b.com and
		// c.com.
		CookieHelper.setCookie(mContext, a);
		CookieHelper.addCookie(mContext, new CookieInfo(cookie("b", "b.com")));
		DefaultHttpClient client = new DefaultHttpClient();
		client.getCookieStore().addCookie(cookie("c", "c.com"));
		CookieHelper.addCookie(mContext, client);

		Cookie stored = CookieHelper.getCookie(mContext, "a.com");
		// All five kept fields are joined into one string, so a single assertion covers the round
		// trip.
		assertEquals("a=a-value a.com / 4102444800000", stored.getName() + "=" + stored.getValue() + " "
				+ stored.getDomain() + " " + stored.getPath() + " " + stored.getExpiryDate().getTime());
		assertEquals("b", CookieHelper.getCookieInfo(mContext, "b.com").getCookie().getName());

		DefaultHttpClient loaded = new DefaultHttpClient();
		// Without a domain, updateCookie loads every stored cookie, so all three arrive.
		CookieHelper.updateCookie(mContext, loaded);
		assertEquals(3, loaded.getCookieStore().getCookies().size());
		// With a domain, the client ends with only that domain's cookie, so its store is replaced
		// rather than added to.
		CookieHelper.updateCookie(mContext, loaded, "b.com");
		List<Cookie> one = loaded.getCookieStore().getCookies();
		assertEquals(1, one.size());
		assertEquals("b.com", one.get(0).getDomain());

		CookieHelper.rmCookie(mContext, "a.com");
		assertNull(CookieHelper.getCookie(mContext, "a.com"));
		// setCookie from a client replaces the stored set with that client's cookies (only c.com
		// here), so b.com disappears, unlike with addCookie.
		CookieHelper.setCookie(mContext, client);
		assertNull(CookieHelper.getCookieInfo(mContext, "b.com"));
		CookieHelper.rmAllCookie(mContext);
		assertNull(CookieHelper.getCookieInfo(mContext, "c.com"));
	}
}
