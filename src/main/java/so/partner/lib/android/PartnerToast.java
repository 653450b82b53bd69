/*
 * Shows text in a short toast; call it from a thread with a Looper, such as the main thread.
 */
package so.partner.lib.android;

import android.content.Context;
import android.widget.Toast;

public class PartnerToast
{
	public static void showText(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
