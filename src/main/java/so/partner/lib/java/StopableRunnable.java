package so.partner.lib.java;

public abstract class StopableRunnable implements Runnable {

	/**
	 * Starts true, so a runnable that has not started reports itself as stopped.
	 */
	private volatile boolean stoped = true;

	/**
	 * Set by stop() and cleared when run ends, so a stop before run starts is kept.
	 */
	private volatile boolean stopRequested = false;

	public StopableRunnable() {
		super();
	}

	/**
	 * Only sets the flag; doInRun must poll isStoped() to end early.
	 */
	public void stop(){
		this.stopRequested = true;
		this.stoped = true;
	}
	
	public boolean isStoped(){
		return this.stoped;
	}
	
	@Override
	public final void run() {
		stoped = false;
		if (stopRequested)
			stoped = true;
		this.doInRun();
		stoped = true;
		stopRequested = false;
	}
	
	public abstract void doInRun();
}
