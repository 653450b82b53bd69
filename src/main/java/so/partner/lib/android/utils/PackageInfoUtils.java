package so.partner.lib.android.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Facts about the installed package.
 */
public class PackageInfoUtils {
	/**
	 * @return the installed package's version code, or 0 if the package manager does not know it.
	 */
	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
}
