/*
 * Runnable base that holds integer-keyed parameters, set before running and read back inside run.
 */
package so.partner.lib.java;

import java.util.Hashtable;

public abstract class AdvanceRunnable implements Runnable {
	private Hashtable<Integer, Object> params = new Hashtable<Integer, Object>();

	public AdvanceRunnable() {
		super();
	}

	public void setParameter(int id, Object obj){
		// Hashtable rejects null values, so a null obj throws NullPointerException.
		this.params.put(id, obj);
	}
	
	public Object getParameter(int id){
		return this.params.get(id);
	}
}
