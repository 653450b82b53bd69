/*
 * Holds a process-wide debug flag that stays false until some ConfigDebug subclass is constructed.
 */
package so.partner.lib.android.dev;

abstract public class Config {
	static boolean DEBUG = false;
	public static final boolean isDebug()
	{
		return DEBUG;
	}
}
