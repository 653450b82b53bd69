/*
 * Checks that Logger stays silent while Config.DEBUG is false and writes to the log once a
 * ConfigDebug subclass has been constructed.
 */
package so.partner.lib.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
	static class AppConfig extends ConfigDebug {
	}

	@Test
	public void writesOnlyOnceDebugIsOn() {
		// Config.DEBUG is static and shared by all tests, so it is forced off at the start and
		// reset at the end to keep other tests unaffected.
		Config.DEBUG = false;
		Logger.w("T", "hidden");
		assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

		new AppConfig();
		assertTrue(Config.isDebug());
		Logger.d("T", "shown");
		Logger.e("T", "failed", new RuntimeException("x"));
		// ShadowLog keeps entries in order, so index 0 is the d line and index 1 is the e line
		// with its throwable.
		assertEquals("shown", ShadowLog.getLogsForTag("T").get(0).msg);
		assertEquals("x", ShadowLog.getLogsForTag("T").get(1).throwable.getMessage());
		Config.DEBUG = false;
	}
}
