package so.partner.lib.java;

public abstract class StopableRunnable implements Runnable {

	/**
	 * Starts true, so a runnable that has not started reports itself as stopped.
	 */
	private boolean stoped = true;

	public StopableRunnable() {
		super();
	}

	/**
	 * Only sets the flag; doInRun must poll isStoped() to end early.
	 */
	public void stop(){
		this.stoped = true;
	};
	
	public boolean isStoped(){
		return this.stoped;
	}
	
	@Override
	public final void run() {
		stoped = false;
		this.doInRun();
		stoped = true;
	}
	
	public abstract void doInRun();
}
