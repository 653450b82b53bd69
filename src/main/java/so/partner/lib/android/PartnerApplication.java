/*
 * Base Application that stores itself in a static field from the constructor, so the static market
 * helpers can reach a Context. On each start, onCreate compares the version code held by
 * VersionManager with the installed package's version code. When they differ, it passes the stored
 * and current codes to the subclass hook and then stores the current code.
 */
package so.partner.lib.android;

import android.app.Application;
import android.content.Intent;

import so.partner.lib.android.utils.PackageInfoUtils;
import so.partner.lib.android.version.VersionManager;

public abstract class PartnerApplication extends Application{
	private static PartnerApplication mInstance;
	
	public PartnerApplication() {
		super();
		mInstance = this;
	}
	
	public static PartnerApplication getInstance()
	{
		return mInstance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		if(VersionManager.getAppVersionCode(this) != PackageInfoUtils.getVersionCode(this))
		{
			onChangedVersion(VersionManager.getAppVersionCode(this), PackageInfoUtils.getVersionCode(this));
			// Stored only after the hook returns, so an exception thrown from onChangedVersion
			// skips storing the new code.
			VersionManager.setAppVersion(this);
		}
	}
	
	protected abstract void onChangedVersion(int prevVersion, int currentVersion); 
	
	/**
	 * Opens this package's store page from the application context; any failure, such as no app
	 * handling the market scheme, is swallowed.
	 */
	public static void gotoMarket()
	{
        try {
        	Intent intent = Intent.parseUri(getMarketSchemeLink(), Intent.URI_INTENT_SCHEME);   
        	// Started from the application context, so the activity needs a new task.
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getInstance().startActivity(intent);         
        } catch (Exception e){
        	//TODO : market app not found
        }
	}
	
	public static String getMarketSchemeLink()
	{
		return "market://details?id=" + getInstance().getPackageName();
	}
	
	public static String getMarketHttpLink()
	{
		return "https://play.google.com/store/apps/details?id=" + getInstance().getPackageName();		
	}

}
