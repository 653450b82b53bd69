/*
 * Exercises PartnerActivityManager, a shared registry of activities grouped by tag. Per the
 * assertions, Main and Pager register under their activityTag when created, lists come back in
 * registration order, and destroying or finishing removes entries. Because getInstance returns the
 * same manager to every test, @Before finishes everything first so each test starts from an empty
 * registry. It also checks how null and mismatched tags are handled, and how the top activity is
 * matched against the running tasks.
 */
package so.partner.lib.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PartnerActivityManagerTest {
	public static class Main extends PartnerActivity {
		@Override
		protected String activityTag() {
			return "main";
		}
	}

	public static class Pager extends PartnerFragmentActivity {
		@Override
		protected String activityTag() {
			return "pager";
		}
	}

	private final PartnerActivityManager mManager = PartnerActivityManager.getInstance();

	@Before
	public void clear() {
		// Clears whatever an earlier test left registered.
		mManager.finishAllActivity();
	}

	@Test
	public void listsActivitiesByTagAndFinishesThem() {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).create();
		Pager pager = Robolectric.buildActivity(Pager.class).create().get();
		Main other = Robolectric.buildActivity(Main.class).create().get();
		// Creation order is list order, and both Main instances share the tag "main" while Pager
		// sits under "pager".
		assertEquals(Arrays.asList(main.get(), pager, other), mManager.getAllActivityList());
		assertEquals(Arrays.asList(main.get(), other), mManager.getActivityList("main"));

		// Destroying main removes it from the registry without any explicit removal call.
		main.destroy();
		assertEquals(Arrays.asList(pager, other), mManager.getAllActivityList());
		// Finishing by tag marks other as finishing and drops it, leaving only pager.
		mManager.finishAllActivityOfTag("main");
		assertTrue(other.isFinishing());
		assertEquals(Arrays.asList(pager), mManager.getAllActivityList());
		mManager.finishAllActivity();
		assertTrue(pager.isFinishing());
		assertTrue(mManager.getAllActivityList().isEmpty());
		assertTrue(mManager.getActivityList("pager").isEmpty());
	}

	@Test
	public void tagRules() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A null tag is stored as the empty tag, since getActivityList("") then returns the
		// activity.
		mManager.addActivity(activity, null);
		assertEquals(Arrays.asList(activity), mManager.getActivityList(""));
		// Adding the same activity again under another tag neither duplicates it nor moves it: the
		// total stays 1 and "other" stays empty.
		mManager.addActivity(activity, "other");
		assertEquals(1, mManager.getAllActivityList().size());
		assertTrue(mManager.getActivityList("other").isEmpty());
		// Removing under a tag the activity was not added with leaves it registered.
		mManager.rmActivity(activity, "other");
		assertEquals(1, mManager.getAllActivityList().size());
		mManager.rmActivity(null);
		assertTrue(mManager.getAllActivityList().isEmpty());
		// Removing an activity from the registry does not finish it.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void topActivityIsTheRegisteredOneOnTopOfTheFrontTask() {
		Context context = RuntimeEnvironment.getApplication();
		Main main = Robolectric.buildActivity(Main.class).create().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main.getComponentName();
		// Fakes the running tasks so that the front task's top activity is main.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		assertEquals(main.getComponentName(), PartnerActivityManager.getTopActivityComponentName(context));
		assertSame(main, mManager.getTopActivity(context));

		// The shadow holds this same task object, so changing topActivity changes what the manager
		// sees; a component that no registered activity has yields null.
		task.topActivity = new ComponentName("other.app", "other.app.Main");
		assertNull(mManager.getTopActivity(context));
	}
}
