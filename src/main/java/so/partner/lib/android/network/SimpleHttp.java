/*
 * Static wrappers that each run one request on a new HttpHelper, log the response code and body,
 * and return the body text. Because they catch Exception, any failure is logged and null is
 * returned. The overloads that take a cookie mode and a Context also work with CookieHelper.
 * MODE_UPDATE_COOKIE loads the saved cookie for the URL's host into the client before the request.
 * MODE_SET_COOKIE merges the client's cookies into saved storage after the request. Any other mode
 * value does neither.
 */
package so.partner.lib.android.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;

import so.partner.lib.android.dev.Logger;
import so.partner.lib.android.utils.UrlUtils;

@Deprecated
public class SimpleHttp {
	private static final String TAG = SimpleHttp.class.getSimpleName();
	
	/**
	 * With MODE_UPDATE_COOKIE, saved cookies are only sent and never saved. With MODE_SET_COOKIE,
	 * cookies are only saved and never sent, so a login call would use the second and later calls
	 * the first.
	 */
	public static final int MODE_UPDATE_COOKIE = 0;
	public static final int MODE_SET_COOKIE = 1;
	
	public static String doGet(String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies, int modeCookie, Context context) {
		// Stays null when the request or the cookie loading throws before this is assigned.
		String resultText = null;
		try {
			HttpHelper httpHelper = new HttpHelper();
			if (modeCookie == MODE_UPDATE_COOKIE) 
				CookieHelper.updateCookie(context, httpHelper.httpClient, UrlUtils.getHost(url));
			resultText = httpHelper.doGet(false, url, extraHeaders, cookies);
			// Cookies are saved only after the request returns normally, so a thrown exception
			// skips saving them.
			if (modeCookie == MODE_SET_COOKIE)
				CookieHelper.addCookie(context, httpHelper.httpClient);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doGet", e);
		}
		return resultText;
	}
	
	/**
	 * Same as the cookie-mode version but with no use of saved cookies, so no Context is needed.
	 */
	public static String doGet(String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies) {
		String resultText = null;
		try {
			HttpHelper httpHelper = new HttpHelper();
			resultText = httpHelper.doGet(false, url, extraHeaders, cookies);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doGet", e);
		}
		return resultText;
	}
	
	public static String doPostJSON(String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies, Object postObject, int modeCookie, Context context) {
		String resultText = null;
		try {
			String postText = null;
			// A null postObject leaves the body text null, and that null is passed on to
			// HttpHelper.
			if (postObject != null)
				postText = new Gson().toJson(postObject);
			Logger.d(TAG, "postText:" + postText);
			HttpHelper httpHelper = new HttpHelper();
			if (modeCookie == MODE_UPDATE_COOKIE)
				CookieHelper.updateCookie(context, httpHelper.httpClient, UrlUtils.getHost(url));
			resultText = httpHelper.doPostJSON(url, extraHeaders, cookies, postText);
			if (modeCookie == MODE_SET_COOKIE)
				CookieHelper.addCookie(context, httpHelper.httpClient);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doPostJSON", e);
		}
		return resultText;
	}
	
	/**
	 * Same request as the cookie-mode version, without loading or saving cookies.
	 */
	public static String doPostJSON(String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies, Object postObject) {
		String resultText = null;
		try {
			String postText = null;
			if (postObject != null)
				postText = new Gson().toJson(postObject);
			Logger.d(TAG, "postText:" + postText);
			HttpHelper httpHelper = new HttpHelper();
			resultText = httpHelper.doPostJSON(url, extraHeaders, cookies, postText);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doPostJSON", e);
		}
		return resultText;
	}
	
	public static String doPostImage(String url, Bitmap bitmap, int modeCookie, Context context) {
		String resultText = null;
		try {
			HttpHelper httpHelper = new HttpHelper();
			// The cookie mode works as in the GET and JSON variants, so the image upload is sent
			// with or saves cookies the same way.
			if (modeCookie == MODE_UPDATE_COOKIE)
				CookieHelper.updateCookie(context, httpHelper.httpClient, UrlUtils.getHost(url));
			resultText = httpHelper.doPostImage(url, bitmap);
			if (modeCookie == MODE_SET_COOKIE)
				CookieHelper.addCookie(context, httpHelper.httpClient);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doPostImage", e);
		}
		return resultText;
	}
	
	/**
	 * Uploads without any cookie handling, and returns null on any exception.
	 */
	public static String doPostImage(String url, Bitmap bitmap) {
		String resultText = null;
		try {
			HttpHelper httpHelper = new HttpHelper();
			resultText = httpHelper.doPostImage(url, bitmap);
			Logger.d(TAG, "responseCode: " + httpHelper.responseCode);
			Logger.d(TAG, "resultText: " + resultText);
		} catch (Exception e) {
			Logger.e(TAG, "doPostImage", e);
		}
		return resultText;
	}
}
