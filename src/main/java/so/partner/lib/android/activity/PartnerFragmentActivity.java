/*
 * FragmentActivity counterpart of PartnerActivity: it registers with PartnerActivityManager under
 * activityTag before super.onCreate and unregisters in onDestroy, so the tag must stay the same.
 */
package so.partner.lib.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class PartnerFragmentActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		PartnerActivityManager.getInstance().addActivity(this, activityTag());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() 
	{
		PartnerActivityManager.getInstance().rmActivity(this, activityTag());
		super.onDestroy();
	}
	
	protected abstract String activityTag();
	
}
