/*
 * Keeps cookies in a map keyed by domain, saved as Gson JSON under one key in a SharedPreferences
 * file named after the app package plus ".cookie". The add overloads read the saved map, merge
 * into it and save it again. The set overloads build a new map and replace the saved one. The
 * update overloads clear an Apache DefaultHttpClient's cookie store and fill it from the saved
 * map. Every change rereads and rewrites the whole map, so the map holds at most one cookie per
 * domain.
 */
package so.partner.lib.android.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

import so.partner.lib.android.SharedPreferencesHelper;
import so.partner.lib.android.network.bean.CookieInfo;

@Deprecated
public class CookieHelper {
	private static final String SHARED_PREFERENCES_FILE_NAME = ".cookie";
	private static final String SHARED_PREFERENCES_KEY_COOKIE = "cookie";
	
	/**
	 * The HttpClient overloads cast to DefaultHttpClient, so any other client type throws
	 * ClassCastException.
	 */
	public static void addCookie(Context context, HttpClient httpClient) {
		addCookie(context, ((DefaultHttpClient)httpClient).getCookieStore());
	}
	public static void addCookie(Context context, CookieStore cookieStore) {
		addCookie(context, cookieStore.getCookies());
	}
	public static void addCookie(Context context, List<Cookie> cookies) {
		addCookie(context, cookies.toArray(new Cookie[0]));
	}
	public static void addCookie(Context context, Cookie...cookies) {
		Hashtable<String, CookieInfo> cookieInfoList = getAllCookie(context);
		// The domain is the key, so a later cookie replaces an earlier one for the same domain.
		// For two cookies on "a.com", only the last one is kept.
		for (Cookie cookie:cookies)
			cookieInfoList.put(cookie.getDomain(), new CookieInfo(cookie));
		setCookie(context, cookieInfoList);
	}
	public static void addCookie(Context context, CookieInfo...cookieInfos) {
		Hashtable<String, CookieInfo> cookieInfoList = getAllCookie(context);
		for (CookieInfo cookieInfo:cookieInfos)
			cookieInfoList.put(cookieInfo.getDomain(), cookieInfo);
		setCookie(context, cookieInfoList);
	}
	
	public static void setCookie(Context context, HttpClient httpClient) {
		setCookie(context, ((DefaultHttpClient)httpClient).getCookieStore());
	}
	public static void setCookie(Context context, CookieStore cookieStore) {
		setCookie(context, cookieStore.getCookies());
	}
	public static void setCookie(Context context, List<Cookie> cookies) {
		setCookie(context, cookies.toArray(new Cookie[0]));
	}
	public static void setCookie(Context context, Cookie...cookies) {
		// Starts from an empty map, so saved cookies for domains missing from the arguments are
		// dropped.
		Hashtable<String, CookieInfo> cookieInfoList = new Hashtable<String, CookieInfo>();
		for (Cookie cookie:cookies)
			cookieInfoList.put(cookie.getDomain(), new CookieInfo(cookie));
		setCookie(context, cookieInfoList);
	}
	public static void setCookie(Context context, CookieInfo...cookieInfos) {
		Hashtable<String, CookieInfo> cookieInfoList = new Hashtable<String, CookieInfo>();
		for (CookieInfo cookieInfo:cookieInfos)
			cookieInfoList.put(cookieInfo.getDomain(), cookieInfo);
		setCookie(context, cookieInfoList);
	}
	/**
	 * Serializes the whole map and overwrites the earlier saved JSON.
	 */
	private static void setCookie(Context context, Hashtable<String, CookieInfo> cookieInfoList) {
		SharedPreferencesHelper.setString(context, 
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME, 
				SHARED_PREFERENCES_KEY_COOKIE, 
				new Gson().toJson(cookieInfoList));
	}
	
	public static Cookie getCookie(Context context, String domain) {
		CookieInfo cookieInfo = getCookieInfo(context, domain);
		return cookieInfo != null ? cookieInfo.getCookie() : null;
	}
	public static CookieInfo getCookieInfo(Context context, String domain) {
		return getAllCookie(context).get(domain);
	}
	private static Hashtable<String, CookieInfo> getAllCookie(Context context) {
		String sharedPreferencesFileName = context.getPackageName() + SHARED_PREFERENCES_FILE_NAME;
		String cookieText = SharedPreferencesHelper.getString(context, 
				sharedPreferencesFileName, 
				SHARED_PREFERENCES_KEY_COOKIE);
		// When nothing is saved, an empty map is returned, so callers can put into the result or
		// look up in it without null checks.
		if (cookieText != null) {
			Type type = new TypeToken<Hashtable<String, CookieInfo>>(){}.getType();
			return new Gson().fromJson(cookieText, type);
		} else {
			return new Hashtable<String, CookieInfo>();
		}
	}
	
	public static void updateCookie(Context context, HttpClient httpClient) {
		Hashtable<String, CookieInfo> cookieInfoList = getAllCookie(context);
		// An empty saved map leaves the client's current cookies in place instead of clearing
		// them.
		if (cookieInfoList.size() == 0)
			return;
		CookieStore cookieStore = ((DefaultHttpClient)httpClient).getCookieStore();
		// Clearing first makes the store hold only the saved cookies, not leftovers from earlier
		// requests.
		cookieStore.clear();
		for (String key:cookieInfoList.keySet())
			cookieStore.addCookie(cookieInfoList.get(key).getCookie());
	}
	public static void updateCookie(Context context, HttpClient httpClient, String domain) {
		CookieInfo cookieInfo = getCookieInfo(context, domain);
		// An unknown domain returns early, and the client's cookies stay untouched.
		if (cookieInfo == null)
			return;
		CookieStore cookieStore = ((DefaultHttpClient)httpClient).getCookieStore();
		cookieStore.clear();
		// Only this one domain's cookie remains in the store, and cookies for other hosts are
		// removed.
		cookieStore.addCookie(cookieInfo.getCookie());
	}
	
	public static void rmAllCookie(Context context) {
		String sharedPreferencesFileName = context.getPackageName() + SHARED_PREFERENCES_FILE_NAME;
		SharedPreferencesHelper.rm(context, 
				sharedPreferencesFileName, 
				SHARED_PREFERENCES_KEY_COOKIE);
	}
	public static void rmCookie(Context context, String domain) {
		Hashtable<String, CookieInfo> cookieInfoList = getAllCookie(context);
		// The map is saved again even when the domain was absent.
		cookieInfoList.remove(domain);
		setCookie(context, cookieInfoList);
	}
}
