package so.partner.lib.android;

import android.content.Context;

/**
 * Reads and writes single strings in the app's private preferences file of the given name.
 */
public class SharedPreferencesHelper {
	/**
	 * @return the stored string, or null when nothing is stored under the key.
	 */
	public static String getString(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void setString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void rm(Context context, String fileName, String key) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
}
