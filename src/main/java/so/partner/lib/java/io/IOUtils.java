/*
 * Opens URL streams with connect and read timeouts, and copies bytes from an input stream to an
 * output stream in chunks of bufSize. The second copy can be stopped by setting a shared
 * Controller flag from another thread. Neither copy method closes the streams it is given.
 */
package so.partner.lib.java.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class IOUtils {
	/**
	 * URL에 연결하여 InputStream을 반환합니다.
	 */
	public static InputStream openUrlStream(URL url,
			int connectTimeoutMillis, int readTimeoutMillis) throws IOException {

		URLConnection uc = url.openConnection();
		uc.setConnectTimeout(connectTimeoutMillis);
		uc.setReadTimeout(readTimeoutMillis);

		return uc.getInputStream();
	}

	public static class Controller {
		public volatile boolean stop = false;
	}

	/**
	 * InputStream에서 OutputStream으로 바이트를 복사합니다.
	 */
	public static void fromIsToOs(InputStream is, OutputStream os, int bufSize)
			throws IOException {
		byte[] buffer = new byte[bufSize];
		int readSize;

		while ((readSize = is.read(buffer)) != -1) {
			os.write(buffer, 0, readSize);
		}
		os.flush();
	}

	/**
	 * InputStream에서 OutputStream으로 바이트를 복사합니다.
	 * 
	 * @return true-완료, false-중단
	 */
	public static boolean fromIsToOs(InputStream is, OutputStream os,
			int bufSize, Controller controller) throws IOException {
		boolean success = true;

		byte[] b = new byte[bufSize];
		int numRead;
		while ((numRead = is.read(b)) != -1) {
			// The flag is checked after each read, so a stop drops the chunk just read and returns
			// false, but the output is still flushed.
			if (controller.stop) {
				success = false;
				break;
			}
			os.write(b, 0, numRead);
		}
		os.flush();

		return success;
	}

}
