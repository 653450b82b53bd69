/*
 * Process-wide registry of live activities, reached through a lazily created singleton. Each
 * activity is kept in one flat list in registration order and in a per-tag list, with null tags
 * stored under the empty string; add and remove keep both in step. Callers can take copies of the
 * lists, finish every activity of a tag or every activity, and match the system's top activity
 * back to a registered instance.
 */
package so.partner.lib.android.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import so.partner.lib.android.dev.Logger;

public class PartnerActivityManager 
{
	private final static String TAG = PartnerActivityManager.class.getName();
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile PartnerActivityManager instance = null;
	
	private ArrayList<Activity> allActivityList = null;
	private Hashtable<String, List<Activity>> taggedActivityList = null;
	
	private PartnerActivityManager()
	{
		this.allActivityList = new ArrayList<Activity>();
		this.taggedActivityList = new Hashtable<String, List<Activity>>();
	}
	
    public static PartnerActivityManager getInstance() {
        if (instance == null) {
            synchronized (PartnerActivityManager.class) {
                if (instance == null) {
                	instance = new PartnerActivityManager();
                }
            }
        }
        return instance;
    }

	/**
	 * Returns a copy, so callers can iterate it while activities finish and unregister themselves.
	 */
	public List<Activity> getAllActivityList()
	{
		List<Activity> cpList = new ArrayList<Activity>();
		cpList.addAll(this.allActivityList);
		
		return cpList;
	}
	
	public List<Activity> getActivityList(String tag)
	{
		if(null == tag)
		{
			tag = "";
		}
		
		List<Activity> cpList = new ArrayList<Activity>();
		if(null != this.taggedActivityList.get(tag))
		{
			cpList.addAll(this.taggedActivityList.get(tag));
		}
		
		return cpList;
	}

	public void addActivity(Activity activity, String tag) 
	{
		// An activity already in the flat list is ignored even under another tag, so each activity
		// is held under at most one tag.
		if(-1 != this.allActivityList.indexOf(activity))
		{
			Logger.w(TAG, "Already added");
			return;
		}
		
		if(null == tag)
		{
			tag = "";
		}
		
		this.allActivityList.add(activity);
		
		if(null == this.taggedActivityList.get(tag))
		{
			this.taggedActivityList.put(tag, new ArrayList<Activity>());			
		}	
		
		this.taggedActivityList.get(tag).add(activity);
	}

	/**
	 * Drops every activity of the tag from both structures without finishing them; an unknown tag
	 * does nothing.
	 */
	public void rmActivity(String tag) 
	{
		if(null == tag)
		{
			tag = "";
		}
		
		if(null == this.taggedActivityList.get(tag))
		{
			return;
		}
		
		for(Activity activity : this.taggedActivityList.get(tag))
		{
			this.allActivityList.remove(activity);
		}
		
		this.taggedActivityList.remove(tag);
	}

	public void rmActivity(Activity activity, String tag) 
	{
		if(null == tag)
		{
			tag = "";
		}
		
		if(null == this.taggedActivityList.get(tag))
		{
			return;
		}	
		
		// The flat list is changed only if the activity was found under this tag, so a tag other
		// than the one used at registration leaves it registered.
		if(this.taggedActivityList.get(tag).remove(activity))
		{
			this.allActivityList.remove(activity);
		}
	}

	public void finishAllActivityOfTag(String tag) 
	{
		if(null == tag)
		{
			tag = "";
		}
		
		if(null == this.taggedActivityList.get(tag))
		{
			return;
		}
		
		// finish only schedules destruction, so the list is not changed during this loop; the
		// later onDestroy finds the tag already removed and returns.
		for(Activity activity : this.taggedActivityList.get(tag))
		{
			activity.finish();
		}
		
		this.rmActivity(tag);
	}

	public void finishAllActivity() 
	{	
		for(Activity activity : this.allActivityList)
		{
			activity.finish();
		}
		
		// Cleared here because the finished activities' onDestroy runs later and then finds
		// nothing to remove.
		this.allActivityList.clear();
		this.taggedActivityList.clear();
	}
	
    /**
     * Returns null when the front task's top activity belongs to another package or was never
     * registered here.
     */
    public Activity getTopActivity(Context context)
    {
    	ComponentName cn = PartnerActivityManager.getTopActivityComponentName(context);
    	
    	if(null == cn)
    	{
    		return null;
    	}
    	
    	// Scans newest to oldest, so when several instances share the top component name, the most
    	// recently registered one wins.
    	for(int i = this.allActivityList.size() - 1; 0 <= i; i--)
    	{
    		Activity activity = this.allActivityList.get(i);
    		if(cn.equals(activity.getComponentName()))
    		{
    			return activity;
    		}
    	}
    	
    	return null;
    }
    
    public static ComponentName getTopActivityComponentName(Context context)
    {

    	ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

    	// Only the front task is asked for; its top activity counts only if it belongs to this
    	// app's package.
    	List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
    	if(taskList.size() > 0 && null != taskList.get(0).topActivity
    			&& context.getPackageName().equals(taskList.get(0).topActivity.getPackageName()))
    	{
    		return taskList.get(0).topActivity;
		}
    		
    	return null;
    }
}
