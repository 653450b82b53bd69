/*
 * Copies a string to the system clipboard, picking the clipboard service class that fits the
 * device's platform version.
 */
package so.partner.lib.android.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

/**
 * 클립보드에 복사하도록 도와주는 유틸
 *
 */
public class ClipboardUtils {
	/**
	 * 클립보드에 string을 복사한다.
	 * @param context
	 * @param txt
	 */
	@SuppressLint("NewApi")
	public static void copyText(Context context, String txt) {
		// Below Honeycomb only the older text-only clipboard manager exists, so plain setText is
		// used there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager cm = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(txt);
		} else {
			android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip gets an empty label and carries only the given text.
			ClipData clip = ClipData.newPlainText("", txt);
			cm.setPrimaryClip(clip);
		}
	}
}
