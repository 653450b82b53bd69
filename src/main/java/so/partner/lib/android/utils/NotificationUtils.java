package so.partner.lib.android.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Utility class for notification operations.
 *
 * @see android.support.v4.app.NotificationCompat
 * @see android.support.v4.app.NotificationCompat.Builder
 * @see android.app.NotificationManager
 *
 */
public class NotificationUtils {
	
	/**
	 * Calls publish notification.
	 *
	 * @param context - instance of Context.
	 * @param notificationIntent - Intent which should be started on notification click.
	 * @param tag - notification tag.
	 * @param notificationId - notification id.
	 * @param defaults - notification default settings (bitwise OR operator to use several).
	 * @param contentTitle - title of notification.
	 * @param contentText - text of notification.
	 * @param smallIconResId - res id of drawable to use as a small icon.
	 * @see NotificationCompat#FLAG_AUTO_CANCEL
	 * @see NotificationCompat.Builder#setContentIntent(PendingIntent)
	 * @see NotificationCompat.Builder#setDefaults(int)
	 * @see NotificationCompat.Builder#setContentTitle(CharSequence)
	 * @see NotificationCompat.Builder#setContentText(CharSequence)
	 * @see android.app.Notification#DEFAULT_SOUND
	 * @see android.app.Notification#DEFAULT_LIGHTS
	 * @see android.app.Notification#DEFAULT_VIBRATE
	 */
	public static void notify(Context context, Intent notificationIntent, String tag, int notificationId, int defaults, String contentTitle, String contentText, int smallIconResId) {
		
		// Auto-cancel removes the notification when the user taps it.
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context).setAutoCancel(true);
		 		
		if(notificationIntent != null) {
			// notificationId is also the PendingIntent request code. FLAG_CANCEL_CURRENT cancels
			// an earlier PendingIntent with the same code and an equal Intent, so only the newest
			// extras are delivered. With a null Intent, tapping only dismisses.
			notiBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT));
		}
		
		// Passing 0 keeps the builder's defaults, with no sound, lights or vibration added.
		if(defaults != 0) {
			notiBuilder.setDefaults(defaults);
		}
		
		if(contentTitle != null) {
			notiBuilder.setContentTitle(contentTitle);
		}
		
		if(contentText != null) {
			notiBuilder.setContentText(contentText);
		}
		
		// The small icon is always set, because Android needs one to post a notification.
		notiBuilder.setSmallIcon(smallIconResId);		
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);		
		// The tag and id together identify a notification. Posting the same pair again replaces
		// the shown one.
		if(tag != null) {
			nm.notify(tag, notificationId, notiBuilder.build());
		} else {
			nm.notify(notificationId, notiBuilder.build());
		}
		
	}
	
	/**
	 * Calls publish notification, which does not have tag.
	 *
	 * @see NotificationUtils#notify(android.content.Context, android.content.Intent, String, int, int, String, String, int)
	 *
	 * @param context - instance of Context.
	 * @param notificationIntent - Intent which should be started on notification click.
	 * @param notificationId - notification id.
	 * @param defaults - notification default settings (bitwise OR operator to use several).
	 * @param contentTitle - title of notification.
	 * @param contentText - text of notification.
	 * @param smallIconResId - res id of drawable to use as a small icon.
	 * @see NotificationCompat#FLAG_AUTO_CANCEL
	 * @see NotificationCompat.Builder#setContentIntent(PendingIntent)
	 * @see NotificationCompat.Builder#setDefaults(int)
	 * @see NotificationCompat.Builder#setContentTitle(CharSequence)
	 * @see NotificationCompat.Builder#setContentText(CharSequence)
	 * @see android.app.Notification#DEFAULT_SOUND
	 * @see android.app.Notification#DEFAULT_LIGHTS
	 * @see android.app.Notification#DEFAULT_VIBRATE
	 */
	public static void notify(Context context, Intent notificationIntent, int notificationId, int defaults, String contentTitle, String contentText, int smallIconResId) {
		notify(context, notificationIntent, null, notificationId, defaults, contentTitle, contentText, smallIconResId);
	}
	
	/**
	 * @see NotificationManager#cancel(String, int)
	 */
	public static void cancelNotification(Context context, String tag, int id) {
		
		// The cancel must use the same tag as the notify call. A null tag matches only
		// notifications posted without a tag.
		if(tag != null) {
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag, id);
		} else {
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
		}		
		
	}
	
	/**
	 * @see NotificationManager#cancel(int)
	 */
	public static void cancelNotification(Context context, int id) {
		cancelNotification(context, null, id);
	}

}
