/*
 * Drives a 3000 ms CountDownTimer with 1000 ms ticks on Robolectric's main looper. It checks the
 * ticks and the finish, that cancel stops the timer, and that start runs it again from the full
 * time. Each tick records its remaining milliseconds.
 */
package so.partner.lib.android.os;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
	private final List<String> mEvents = new ArrayList<String>();
	private final CountDownTimer mTimer = new CountDownTimer(3000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mEvents.add(String.valueOf(millisUntilFinished));
		}

		@Override
		public void onFinish() {
			mEvents.add("finish");
		}
	};

	/**
	 * idleFor advances the looper's clock by the given time and runs every message that falls due.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void ticksThenFinishes() {
		mTimer.start();
		idle(5000);
		// Ticks report 3000, 2000 and 1000 remaining, then finish, with no tick at 0.
		assertEquals("[3000, 2000, 1000, finish]", mEvents.toString());
	}

	@Test
	public void cancelStopsAndStartRestarts() {
		mTimer.start();
		// After 1500 ms, only the ticks at 3000 and 2000 have happened.
		idle(1500);
		mTimer.cancel();
		idle(5000);
		assertEquals("[3000, 2000]", mEvents.toString());
		mTimer.start();
		// idle(0) runs only what is due at once, which is the first tick of the new start,
		// counting again from 3000.
		idle(0);
		assertEquals("[3000, 2000, 3000]", mEvents.toString());
	}
}
