/*
 * Tests FileUtils in three areas. It writes messages and stack traces to timestamped .stack files
 * under a package-named folder on external storage, and it applies file-name and extension rules.
 * It also reads gallery images through MediaStore. For that, MediaProvider is registered under the
 * "media" authority, so MediaStore's external images URI reaches an in-memory SQLite table that
 * the test fills itself.
 */
package so.partner.lib.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	/** MediaStore's images, as Android's provider would give them. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * In-memory, so each provider set-up starts with an empty images table.
		 */
		private SQLiteDatabase mDb;

		@Override
		public boolean onCreate() {
			mDb = SQLiteDatabase.create(null);
			// The columns are left untyped, which SQLite allows; each keeps the value type put by
			// image().
			mDb.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name, _data, mime_type, datetaken, date_added, date_modified, _size, width, height)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// A URI ending in digits, such as one returned by insert, names a single row, so the
			// caller's selection is replaced by a filter on that _id.
			if (uri.getLastPathSegment().matches("\\d+")) {
				selection = "_id=?";
				selectionArgs = new String[] { uri.getLastPathSegment() };
			}
			return mDb.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the collection URI so the row can be looked up later by
			// URI.
			return ContentUris.withAppendedId(uri, mDb.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Reads and deletes every file in the package folder, checking that each name is 14 digits
	 * plus ".stack", and returns their contents as a list string such as "[plain message]".
	 * Deleting keeps each check to the file from the single call before it.
	 */
	private String stackFiles() throws Exception {
		List<String> texts = new ArrayList<String>();
		for (File file : new File(Environment.getExternalStorageDirectory(), mContext.getPackageName()).listFiles()) {
			assertTrue(file.getName().matches("\\d{14}\\.stack"));
			texts.add(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			file.delete();
		}
		return texts.toString();
	}

	@Test
	public void writesMessagesAndStackTracesUnderThePackageFolder() throws Exception {
		FileUtils.writeMessageToFile(mContext, "plain message");
		assertEquals("[plain message]", stackFiles());
		FileUtils.writeMessageToFile(mContext, new IllegalStateException("bad state"));
		// For a Throwable, the file holds its stack trace, which begins with "class: message".
		assertTrue(stackFiles().contains("java.lang.IllegalStateException: bad state"));
		// The cast picks the Throwable overload for an Error as well.
		FileUtils.writeMessageToFile(mContext, (Throwable) new Error("fatal"));
		assertTrue(stackFiles().contains("java.lang.Error: fatal"));
		FileUtils.writeMessageToFile(mContext, "");
		// "[]" is what both no file and one empty file give.
		assertEquals("[]", stackFiles());
	}

	@Test
	public void nameRules() {
		// Matching ignores case, and only the part after the last dot counts.
		assertTrue(FileUtils.isImage("Photo.JPG"));
		assertTrue(FileUtils.isImage(new File("/sdcard/a.b.png")));
		assertFalse(FileUtils.isImage("notes.txt"));
		assertEquals("gz", FileUtils.getExtension("a.tar.gz"));
		// With no dot, the whole name comes back in lower case.
		assertEquals("readme", FileUtils.getExtension("README"));
		assertEquals("c.png", FileUtils.getFileName("/a/b/c.png"));
		// With no slash, the name comes back unchanged.
		assertEquals("c.png", FileUtils.getFileName("c.png"));
	}

	private static ContentValues image(String name, long taken) {
		ContentValues values = new ContentValues();
		values.put("_display_name", name);
		values.put("_data", "/sdcard/DCIM/" + name);
		values.put("mime_type", "image/jpeg");
		values.put("datetaken", taken);
		// date_added and date_modified are in seconds, so a datetaken of 5000 ms gives 5 and 6.
		values.put("date_added", taken / 1000);
		values.put("date_modified", taken / 1000 + 1);
		values.put("_size", 2048);
		values.put("width", 640);
		values.put("height", 480);
		return values;
	}

	@Test
	public void galleryImagesComeFromMediaStoreNewestFirst() {
		// "media" is MediaStore's authority, so the resolver sends the image URIs to
		// MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		mContext.getContentResolver().insert(uri, image("old.jpg", 1000));
		Uri newUri = mContext.getContentResolver().insert(uri, image("new.jpg", 5000));

		// The test expects the images ordered by datetaken with the newest first: 5000 comes
		// before 1000.
		List<FileUtils.ImageInfo> images = FileUtils.getAllImages(mContext);
		assertEquals(2, images.size());
		FileUtils.ImageInfo newest = images.get(0);
		assertEquals("new.jpg /sdcard/DCIM/new.jpg image/jpeg 5000 5 6 2048 640x480", newest.getName() + " " + newest.getPath() + " "
				+ newest.getMimeType() + " " + newest.getDateToken() + " " + newest.getDateAdded() + " " + newest.getDateModified()
				+ " " + newest.getSize() + " " + newest.getWidth() + "x" + newest.getHeight());
		assertEquals("old.jpg", images.get(1).getName());

		// Looks the image up by its _data path; an unknown path gives null.
		assertEquals("old.jpg", FileUtils.getImageInfo(mContext, "/sdcard/DCIM/old.jpg").getName());
		assertNull(FileUtils.getImageInfo(mContext, "/sdcard/DCIM/none.jpg"));
		// The lookup by URI goes through the provider's branch that reads a trailing row id.
		assertEquals("new.jpg", FileUtils.getImageInfo(mContext, newUri).getName());
		assertEquals("/sdcard/DCIM/new.jpg", FileUtils.getPathFromUri(mContext, newUri));
	}
}
