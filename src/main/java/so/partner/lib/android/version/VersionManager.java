package so.partner.lib.android.version;

import android.content.Context;

import so.partner.lib.android.SharedPreferencesHelper;
import so.partner.lib.android.utils.PackageInfoUtils;

/**
 * Records the app's version code in the preferences file named package name plus ".version", so
 * that a start can tell whether the installed version has changed.
 */
public class VersionManager {
	private static final String SHARED_PREFERENCES_FILE_NAME = ".version";
	private static final String SHARED_PREFERENCES_KEY_VERSION_CODE = "versionCode";

	/**
	 * @return the version code last recorded, or 0 while nothing is recorded.
	 */
	public static int getAppVersionCode(Context context) {
		String versionCode = SharedPreferencesHelper.getString(context,
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME,
				SHARED_PREFERENCES_KEY_VERSION_CODE);
		return versionCode != null ? Integer.parseInt(versionCode) : 0;
	}

	/**
	 * Records the installed package's version code.
	 */
	public static void setAppVersion(Context context) {
		SharedPreferencesHelper.setString(context,
				context.getPackageName() + SHARED_PREFERENCES_FILE_NAME,
				SHARED_PREFERENCES_KEY_VERSION_CODE,
				String.valueOf(PackageInfoUtils.getVersionCode(context)));
	}
}
