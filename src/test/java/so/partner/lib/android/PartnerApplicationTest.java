/*
 * Runs under Robolectric with App as the application and checks two behaviours of
 * PartnerApplication. First, onChangedVersion is called only when the package's version code
 * differs from the one last seen. Second, its market links and gotoMarket point at this package.
 * The version test sets the shadow package manager's version code between direct onCreate calls,
 * so each call sees either a new or the same installed version.
 */
package so.partner.lib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PartnerApplicationTest.App.class)
public class PartnerApplicationTest {
	/**
	 * App records each hook call as "prev>current", so the whole call sequence can be compared as
	 * one string.
	 */
	public static class App extends PartnerApplication {
		List<String> mChanges = new ArrayList<String>();

		@Override
		protected void onChangedVersion(int prevVersion, int currentVersion) {
			mChanges.add(prevVersion + ">" + currentVersion);
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void changedVersionRunsHookOnce() {
		// getInstance is expected to return the same object that Robolectric built from the
		// @Config application class.
		App app = (App) PartnerApplication.getInstance();
		assertSame(RuntimeEnvironment.getApplication(), app);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
		// With nothing recorded yet, the first call is expected to report 0 as the previous
		// version, giving "0>3".
		app.onCreate();
		// A second start with the version still at 3 must not call the hook again.
		app.onCreate();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4;
		app.onCreate();
		assertEquals("[0>3, 3>4]", app.mChanges.toString());
	}

	@Test
	public void marketLinksAndGotoMarket() {
		String id = RuntimeEnvironment.getApplication().getPackageName();
		assertEquals("market://details?id=" + id, PartnerApplication.getMarketSchemeLink());
		assertEquals("https://play.google.com/store/apps/details?id=" + id, PartnerApplication.getMarketHttpLink());
		PartnerApplication.gotoMarket();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + id, intent.getDataString());
		// Only FLAG_ACTIVITY_NEW_TASK is required; the mask lets other flags be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
