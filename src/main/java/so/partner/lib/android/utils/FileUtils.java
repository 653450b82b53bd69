package so.partner.lib.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import so.partner.lib.android.dev.Logger;

/**
 * Utility class for operating with files.
 *
 */
public class FileUtils {
	
	/**
	 * Writes a message to a file in external storage.
	 *
	 * @param c - instance of Context.
	 * @param msg - message to write into file.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void writeMessageToFile(Context c, String msg) {
		// The timestamp has one-second resolution. Two messages written in the same second get the
		// same file name, and the later write replaces the earlier file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileNameTimestamp = sdf.format(System.currentTimeMillis());
		// The directory is the external storage root plus the package name, e.g.
		// "<root>/com.example.app/". The mkdirs result is ignored; if it fails, creating the file
		// below throws IOException.
		File dirFile = new File(Environment.getExternalStorageDirectory() + "/" + c.getPackageName() + "/");
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirFile, fileNameTimestamp + ".stack");
		
		FileOutputStream fos = null;
		try { 
			// An empty message creates no file at all. A null message throws NullPointerException,
			// which this method does not catch.
			if(msg.length() > 0) {
				file.createNewFile();
				fos = new FileOutputStream(file);
				// getBytes() encodes with the platform default charset.
				fos.write(msg.getBytes());
				fos.flush();
				fos.close();
			}
		} catch (IOException e) { 
			// Failures are only logged, so the caller gets no signal. The Exception and Throwable
			// overloads throw RuntimeException instead.
			Logger.e("FileUtils", "Unable to write to file", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Writes exception stack trace to a file in external storage.
	 *
	 * @param c - instance of Context.
	 * @param ex - exception to write to file.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void writeMessageToFile(Context c, Exception ex) {
		
		// Java overload resolution sends an Exception argument here and any other Throwable to the
		// next method. Both write the same kind of ".stack" file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileNameTimestamp = sdf.format(System.currentTimeMillis());
		
		PrintStream ps = null;
		try {
			File dirFile = new File(Environment.getExternalStorageDirectory() + "/" + c.getPackageName() + "/");
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(dirFile, fileNameTimestamp + ".stack");
			// PrintStream(File) creates or truncates the file. If the file cannot be opened,
			// FileNotFoundException is thrown, and it is an IOException.
			ps = new PrintStream(file);
			ex.printStackTrace(ps);
		} catch (IOException e) {
			// Unlike the String overload, a failure to open the file reaches the caller as an
			// unchecked exception.
			throw new RuntimeException("could not write Exception to file", e);
		} finally {
			if(ps != null) {
				ps.close();
			}
		}
	}
	
	/**
	 * Writes throwable stack trace to a file in external storage.
	 *
	 * @param c - instance of Context.
	 * @param th - throwable to write to file.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void writeMessageToFile(Context c, Throwable th) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileNameTimestamp = sdf.format(System.currentTimeMillis());
		
		PrintStream ps = null;
		try {
			File dirFile = new File(Environment.getExternalStorageDirectory() + "/" + c.getPackageName() + "/");
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(dirFile, fileNameTimestamp + ".stack");
			ps = new PrintStream(file);
			th.printStackTrace(ps);
		} catch (IOException e) {
			throw new RuntimeException("could not write Exception to file", e);
		} finally {
			if(ps != null) {
				ps.close();
			}
		}
	}
	
	/**
	 * Returns path from {@link android.net.Uri} location.
	 *
	 * @param context - instance of Context.
	 * @param fileUri - fileUri URI which to obtain a path. 
	 * @return local path to the file or null if location is not found or Uri is not accurate.
	 */
	public static String getPathFromUri(Context context, Uri fileUri) {

		String result = null;
		
		// A null projection asks for every column. The cursor is null when no provider answers,
		// and then the method returns null.
		Cursor locationCursor = context.getContentResolver().query(fileUri, null, null, null, null);
		if(locationCursor != null) {
			try {
				if(locationCursor.moveToNext()) {
					// Only the first row is read. The provider must expose the DATA column: otherwise
					// getColumnIndex returns -1 and getString fails.
					result = locationCursor.getString(locationCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				}
			} finally {
				locationCursor.close();
			}
		}
		
		return result;		
		
	}
	
	/**
	 * Checks whether this file is an image.
	 *
	 * @param file - File to check.
	 * @return true if file is image and false otherwise.
	 */
	public static boolean isImage(File file) {	
		return isImage(file.getName());		
	}
	
	/**
	 * Checks whether this file is an image.
	 *
	 * @param fileName - File name to check.
	 * @return true if file is image and false otherwise.
	 */
	public static boolean isImage(String fileName) {

		String ext = getExtension(fileName);
		// The extension is already lowercase, so "Photo.JPG" matches. Only these five extensions
		// count as images.
		return ("jpg".equals(ext) || "jpeg".equals(ext) || "gif".equals(ext) || "bmp".equals(ext) || "png".equals(ext));		
		
	}
	
	/**
	 * Returns a lowercase string of file extension.
	 *
	 * @param fileName - File name to check.
	 * @return lowercase file extension.
	 */
	@SuppressLint("DefaultLocale")
	public static String getExtension(String fileName) {		
		// With no dot, lastIndexOf gives -1, so the whole name comes back lowercased ("README" ->
		// "readme"). "a.tar.gz" gives "gz", and a trailing dot gives "".
		return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();		
	}
	
	/**
	 * Returns a file name.
	 *
	 * @param filePath - full file path with file name.
	 * @return file name.
	 */
	public static String getFileName(String filePath) {		
		// A path with no "/" is returned whole, and a path ending in "/" gives "".
		return filePath.substring(filePath.lastIndexOf("/") + 1);		
	}
	
	/**
	 * Returns an {@link java.util.ArrayList} of image info. 
	 *
	 * @param context - instance of Context.
	 * @return {@link java.util.ArrayList} of {@link ImageInfo} instances.
	 */
	@SuppressLint("InlinedApi")
	public static ArrayList<ImageInfo> getAllImages(Context context) {
		
		/** 
		 * List of extra image fields to select from MediaStore. 
		 */
		String[] imageInfoKeys = null;
				
		// WIDTH and HEIGHT are requested only on API 16 and later. Column order fixes the indices
		// read below: 0 name, 1 data, 2 mime, 3 taken, 4 added, 5 modified, 6 size, 7 width, 8
		// height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE
			};
		} else {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE,
					MediaStore.Images.ImageColumns.WIDTH,
					MediaStore.Images.ImageColumns.HEIGHT
			};
		}
		
		ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
		// Newest DATE_TAKEN comes first.
		String orderBy = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
		
		Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageInfoKeys, null, null, orderBy);
		String path = null;
		int width = 0;
		// These values are reused across rows, and every row overwrites all three before building
		// its ImageInfo.
		int height = 0;
		if(imageCursor != null) {
			while(imageCursor.moveToNext()) {
				path = imageCursor.getString(1);
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// Only the header is decoded. outWidth and outHeight stay -1 if the file
					// cannot be decoded.
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, opt);
					width = opt.outWidth;
					height = opt.outHeight;
				} else {
					// Indices 7 and 8 exist only in the API 16+ projection chosen above.
					width = imageCursor.getInt(7);
					height = imageCursor.getInt(8);
				}
				ImageInfo imageInfo = new ImageInfo(
						imageCursor.getString(0), 
						path, 
						imageCursor.getString(2), 
						imageCursor.getLong(3),
						imageCursor.getLong(4),
						imageCursor.getLong(5),
						imageCursor.getLong(6),
						width,
						height
				);
				imageList.add(imageInfo);
			}		
			imageCursor.close();
		}
		
		return imageList;
		
	}
	
	/**
	 * Returns {@link ImageInfo} instance by image path.
	 *
	 * @param context - instance of Context.
	 * @param imagePath - path to the image.
	 * @return {@link ImageInfo} instance or null if such image is not found.
	 */
	@SuppressLint("InlinedApi")
	public static ImageInfo getImageInfo(Context context, String imagePath) {
		
		ImageInfo result = null;
		
		String[] imageInfoKeys = null;		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE
			};
		} else {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE,
					MediaStore.Images.ImageColumns.WIDTH,
					MediaStore.Images.ImageColumns.HEIGHT
			};
		}
		
		// The path is bound as an argument, so it must match the DATA value exactly, character for
		// character.
		String selection = MediaStore.Images.ImageColumns.DATA + "=?";	
		String[] selectionArgs = new String[] { imagePath };
		String orderBy = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
		
		Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageInfoKeys, selection, selectionArgs, orderBy);
		if(imageCursor != null) {
			
			// If several rows share the path, only the first is used.
			if(imageCursor.moveToNext()) {
				int width = 0;
				int height = 0;
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imagePath, opt);
					width = opt.outWidth;
					height = opt.outHeight;
				} else {
					width = imageCursor.getInt(7);
					height = imageCursor.getInt(8);
				}
				result = new ImageInfo(
						imageCursor.getString(0), 
						imageCursor.getString(1), 
						imageCursor.getString(2), 
						imageCursor.getLong(3),
						imageCursor.getLong(4),
						imageCursor.getLong(5),
						imageCursor.getLong(6),
						width,
						height
				);
			}
			
			imageCursor.close();
			
		}
		
		return result;
		
	}
	
	/**
	 * Returns {@link ImageInfo} instance by image local {@link android.net.Uri}.
	 *
	 * @param context - instance of Context.
	 * @param localImageUri - local image URI.
	 * @return {@link ImageInfo} instance or null if such image is not found.
	 */
	@SuppressLint("InlinedApi")
	public static ImageInfo getImageInfo(Context context, Uri localImageUri) {
		
		ImageInfo result = null;
		
		String[] imageInfoKeys = null;	
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE
			};
		} else {
			imageInfoKeys = new String[] { 
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.MIME_TYPE,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.DATE_ADDED,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					MediaStore.Images.ImageColumns.SIZE,
					MediaStore.Images.ImageColumns.WIDTH,
					MediaStore.Images.ImageColumns.HEIGHT
			};
		}
		
		// The Uri's provider must accept this projection, because the fixed column indices below
		// depend on it.
		Cursor imageCursor = context.getContentResolver().query(localImageUri, imageInfoKeys, null, null, null);
		String path = null;
		if(imageCursor != null) {
			if(imageCursor.moveToNext()) {
				path = imageCursor.getString(1);
				int width = 0;
				int height = 0;
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, opt);
					width = opt.outWidth;
					height = opt.outHeight;
				} else {
					width = imageCursor.getInt(7);
					height = imageCursor.getInt(8);
				}
				result = new ImageInfo(
						imageCursor.getString(0), 
						path, 
						imageCursor.getString(2), 
						imageCursor.getLong(3),
						imageCursor.getLong(4),
						imageCursor.getLong(5),
						imageCursor.getLong(6),
						width,
						height
				);
			}
			imageCursor.close();
		}
		
		return result;
		
	}
	
	/**
	 * Useful class to work with image info.
	 *
	 * @see FileUtils#getAllImages(android.content.Context) 
	 * @see FileUtils#getImageInfo(android.content.Context, String) 
	 * @see FileUtils#getImageInfo(android.content.Context, Uri)
	 *
	 */
	public static class ImageInfo implements Serializable {
		
		/**
		 * UID for {@link java.io.Serializable} identification.
		 */
		private static final long serialVersionUID = 0L;
		
		/**
		 * These fields are filled in MediaStore column order; dateToken holds DATE_TAKEN. All
		 * setters change the object in place.
		 */
		private String name;
		private String path;
		private String mimeType;
		private long dateToken;
		private long dateAdded;
		private long dateModified;
		private long size;
		private int width;
		private int height;
		
		public ImageInfo(
				String name, 
				String path, 
				String mimeType,
				long dateToken,
				long dateAdded,				
				long dateModified,
				long size,
				int width,
				int height
		) {
			this.name = name;
			this.path = path;
			this.mimeType = mimeType;
			this.dateToken = dateToken;
			this.dateAdded = dateAdded;
			this.dateModified = dateModified;
			this.size = size;
			this.width = width;
			this.height = height;			
		}

		/**
		 * @return the displayed name of an image
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the local path to the image
		 */
		public String getPath() {
			return path;
		}

		/**
		 * @return the image mime type
		 */
		public String getMimeType() {
			return mimeType;
		}

		/**
		 * @return the date when an image was taken
		 */
		public long getDateToken() {
			return dateToken;
		}

		/**
		 * @return the date when an image was added to gallery
		 */
		public long getDateAdded() {
			return dateAdded;
		}
		
		/**
		 * @return the date when an image was last modified
		 */
		public long getDateModified() {
			return dateModified;
		}

		/**
		 * @return the size of the image 
		 */
		public long getSize() {
			return size;
		}
		
		/**
		 * @return the image width
		 */
		public int getWidth() {
			return width;
		}
		
		/**
		 * @return the image height
		 */
		public int getHeight() {
			return height;
		}
		
		/**
		 * Sets image displayed name
		 *
		 * @param name - file name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Sets image path
		 *
		 * @param path - file path
		 */
		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * Sets image mime type
		 *
		 * @param mimeType - file mime type
		 */
		public void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}

		/**
		 * Sets image date token
		 *
		 * @param dateToken - date token
		 */
		public void setDateToken(long dateToken) {
			this.dateToken = dateToken;
		}

		/**
		 * Sets image date added
		 *
		 * @param dateAdded - date added
		 */
		public void setDateAdded(long dateAdded) {
			this.dateAdded = dateAdded;
		}

		/**
		 * Sets image date modified
		 *
		 * @param dateModified - date modified
		 */
		public void setDateModified(long dateModified) {
			this.dateModified = dateModified;
		}

		/**
		 * Sets image size
		 *
		 * @param size - file size
		 */
		public void setSize(long size) {
			this.size = size;
		}

		/**
		 * Sets image width
		 *
		 * @param width - image width
		 */
		public void setWidth(int width) {
			this.width = width;
		}

		/**
		 * Sets image height
		 *
		 * @param height - image height
		 */
		public void setHeight(int height) {
			this.height = height;
		}
		
	}

}
