/*
 * AsyncTask base that adds ways to start a task on the shared thread pool, plus a blocking result
 * getter. On API 11 and up it calls executeOnExecutor with THREAD_POOL_EXECUTOR, because plain
 * execute uses a serial executor there; older versions fall back to execute. Both start methods
 * return the task itself for chaining.
 */
package so.partner.lib.android;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

public abstract class PartnerAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	@SuppressLint("NewApi")
	public PartnerAsyncTask<Params, Progress, Result> executeOnThreadPool(Params... params) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(THREAD_POOL_EXECUTOR, params);				
		} else {
			this.execute(params);
		} 
		
		return this;
	}

	@SuppressLint("NewApi")
	public PartnerAsyncTask<Params, Progress, Result> executeOnThreadPool(final Long delayMillis, final Params... params) {
		new Thread(new Runnable() {
		    public void run() {
		    	try {
					Thread.sleep(delayMillis);
				} catch (InterruptedException e) {
				} finally {
					// run the task once the delay is over, even if the sleep was interrupted, from the
					// main thread, where onPreExecute must run
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								executeOnExecutor(THREAD_POOL_EXECUTOR, params);				
							} else {
								execute(params);
							} 
						}
					});
				}
		    }
		  }).start();
		
		return this;
	}

	/**
	 * Blocks the calling thread until the task finishes; interruption or an exception in the task
	 * is rethrown as a NullPointerException without the cause.
	 */
	public Result getResult() 
	{
		try {
			return this.get();
		} catch (InterruptedException e) {
			throw new NullPointerException();
		} catch (ExecutionException e) {
			throw new NullPointerException();
		}
	}
}
