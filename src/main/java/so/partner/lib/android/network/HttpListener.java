/*
 * Callback for a response or an error of caller-chosen types.
 */
package so.partner.lib.android.network;

public interface HttpListener<GenericResponse, GenericError> {
	public void onResponse(GenericResponse response);
	public void onError(GenericError error);
}
