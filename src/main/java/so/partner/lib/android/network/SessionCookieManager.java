/*
 * Saves, reads and removes one session cookie string under a single key in a SharedPreferences
 * file named after the app package plus ".sessionCookie". All three methods build that file name
 * the same way, so they share one stored value.
 */
package so.partner.lib.android.network;

import android.content.Context;

import so.partner.lib.android.SharedPreferencesHelper;

public class SessionCookieManager {
	private static final String SHARED_PREFERENCES_FILE_NAME = ".sessionCookie";
	private static final String SHARED_PREFERENCES_KEY_SESSION_COOKIE = "sessionCookie";
	
	public static String getSessionCookie(Context context) {
		return SharedPreferencesHelper.getString(context, 
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME, 
				SHARED_PREFERENCES_KEY_SESSION_COOKIE);
	}
	/**
	 * Overwrites any earlier session cookie, because only one key is used.
	 */
	public static void saveSessionCookie(Context context, String sessionCookie) {
		SharedPreferencesHelper.setString(context, 
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME, 
				SHARED_PREFERENCES_KEY_SESSION_COOKIE, 
				sessionCookie);
	}
	/**
	 * Removes only the session cookie key and leaves the rest of the file as it is.
	 */
	public static void clearSessionCookie(Context context) {
		SharedPreferencesHelper.rm(context, 
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME, 
				SHARED_PREFERENCES_KEY_SESSION_COOKIE);
	}
}
