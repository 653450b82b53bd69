/*
 * Checks two helpers under Robolectric. ClipboardUtils must make the copied text the primary clip.
 * NotificationUtils must post notifications with and without a tag and intent, which are read back
 * from the shadow NotificationManager and then cancelled.
 */
package so.partner.lib.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void copyTextSetsThePrimaryClip() {
		ClipboardUtils.copyText(mContext, "copied");
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is expected as the first item of the primary clip.
		assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void notifyPostsAndCancelRemoves() {
		ShadowNotificationManager manager = shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The arguments here are the intent, tag "chat", id 7, defaults flags 0, title, text and
		// icon.
		NotificationUtils.notify(mContext, intent, "chat", 7, 0, "Title", "Text", android.R.drawable.ic_dialog_info);
		// This overload posts with no tag, under id 8 alone, with null text and the default sound.
		NotificationUtils.notify(mContext, null, 8, Notification.DEFAULT_SOUND, "Plain", null, android.R.drawable.ic_dialog_alert);

		Notification tagged = manager.getNotification("chat", 7);
		assertEquals("Title", shadowOf(tagged).getContentTitle());
		assertEquals("Text", shadowOf(tagged).getContentText());
		assertEquals(android.R.drawable.ic_dialog_info, tagged.getSmallIcon().getResId());
		assertEquals(intent.getAction(), shadowOf(tagged.contentIntent).getSavedIntent().getAction());
		// The mask checks that the auto-cancel bit is set, whatever other flags are on.
		assertEquals(Notification.FLAG_AUTO_CANCEL, tagged.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("Plain", shadowOf(manager.getNotification(8)).getContentTitle());

		NotificationUtils.cancelNotification(mContext, "chat", 7);
		NotificationUtils.cancelNotification(mContext, 8);
		// Each cancel must match how its notification was posted, by tag and id or by id alone,
		// for the count to reach 0.
		assertEquals(0, manager.size());
		assertNull(manager.getNotification("chat", 7));
	}
}
