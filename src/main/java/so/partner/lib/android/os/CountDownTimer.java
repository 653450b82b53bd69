package so.partner.lib.android.os;

import android.os.Handler;
import android.os.SystemClock;

/**
 * countdown함수를 사용한다.<br>
 * 원하는 카운트다운시간, 후 인터벌 시간을 설정한다.<br>
 * 실제 앱이 사용되다가 백그라운드로 내려갔을때, 해당 카운트 다운을 멈춰야하는상황에서,<br>
 * 백그라운드로 내려가면 cancel(), 올라오면start()를 호출한다.<br>
 */
public abstract class CountDownTimer {
	private final long mMillisInFuture;

	private final long mCountdownInterval;

	private long mStopTimeInFuture;

	private boolean mIsCanceled = false;

	/**
	 * @param millisInFuture The number of millis in the future from the call to
	 *                       {@link #start()} until the countdown is done and {@link #onFinish()}
	 *                       is called.
	 * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
	 *                       callbacks.
	 */
	public CountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		mHandler.removeCallbacks(mRunnable);
		mIsCanceled = true;
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountDownTimer start() {
		mIsCanceled = false;
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.post(mRunnable);
		return this;
	}


	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	private Handler mHandler = new Handler();

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mIsCanceled) {
				return ;
			}
			synchronized (CountDownTimer.this) {
				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					mHandler.postDelayed(mRunnable, millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);
					long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
					while (delay < 0) delay += mCountdownInterval;
					mHandler.postDelayed(mRunnable, delay);
				}
			}
		}
	};
}
