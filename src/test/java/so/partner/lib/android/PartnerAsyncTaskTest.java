/*
 * Checks that PartnerAsyncTask runs work on a thread pool, both at once and after a delay, and
 * that PartnerToast shows a short toast. Square squares its one parameter and records which
 * threads ran onPreExecute and doInBackground.
 */
package so.partner.lib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartnerAsyncTaskTest {
	static class Square extends PartnerAsyncTask<Integer, Void, Integer> {
		volatile Thread mThread;
		volatile Thread mPreExecuteThread;

		@Override
		protected void onPreExecute() {
			mPreExecuteThread = Thread.currentThread();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			mThread = Thread.currentThread();
			return params[0] * params[0];
		}
	}

	@Test
	public void runsOnThePoolAndGivesTheResult() throws Exception {
		Square task = new Square();
		// 3 squared gives 9, read through the object that executeOnThreadPool returns; the work
		// must not have run on the main looper's thread.
		assertEquals(Integer.valueOf(9), task.executeOnThreadPool(3).getResult());
		assertNotSame(Looper.getMainLooper().getThread(), task.mThread);

		long start = System.nanoTime();
		Square delayed = new Square();
		// The long first argument delays the start, and the assertion below requires at least
		// 300000000 ns, that is 300 ms, to pass before the result is read.
		delayed.executeOnThreadPool(300L, 4);
		// Polls every 10 ms and runs the main looper's queued work, because the test expects the
		// delayed start and onPreExecute to happen there; the status leaves PENDING once execution
		// begins.
		while (delayed.getStatus() == AsyncTask.Status.PENDING) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Integer.valueOf(16), delayed.getResult());
		assertTrue(System.nanoTime() - start >= 300000000L);
		// Even a delayed task must call onPreExecute on the main thread.
		assertSame(Looper.getMainLooper().getThread(), delayed.mPreExecuteThread);
	}

	@Test
	public void toastShowsTheText() {
		PartnerToast.showText(RuntimeEnvironment.getApplication(), "saved");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
