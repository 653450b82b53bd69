package so.partner.lib.android.dev;

import android.util.Log;

/**
 * The library's log. Lines reach android.util.Log only while Config.isDebug() is true, that is
 * once a ConfigDebug subclass has been constructed.
 */
public class Logger {
	public static void d(String tag, String msg)
	{
		if(Config.isDebug())
		{
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if(Config.isDebug())
		{
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		if(Config.isDebug())
		{
			Log.e(tag, msg, tr);
		}
	}
}
