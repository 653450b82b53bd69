/*
 * Constructing any subclass sets Config's shared debug flag to true for the rest of the process.
 */
package so.partner.lib.android.dev;

abstract public class ConfigDebug extends Config{
	public ConfigDebug()
	{
		super();
		DEBUG = true;
	}
}
