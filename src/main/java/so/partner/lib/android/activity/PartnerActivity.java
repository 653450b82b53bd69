/*
 * Activity base that registers itself with PartnerActivityManager under the subclass's tag before
 * super.onCreate and unregisters in onDestroy, so activityTag must return the same value both
 * times.
 */
package so.partner.lib.android.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class PartnerActivity extends Activity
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
