/*
 * Checks ImageSize and the universal image loader classes built on it. It covers reading an
 * image's dimensions from a URL, computing a sampling rate for each SamplingMode, scaling sizes,
 * and downloading and decoding with sampling. ImageSize.getSamplingRate and
 * Sampler.getSamplingRate must both agree with one shared table of cases. The last test serves a
 * PNG from a local HttpServer and wraps the downloader to count how many streams get closed.
 */
package so.partner.lib.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import so.partner.lib.android.image.universalimageloader.PartnerImageDecoder;
import so.partner.lib.android.image.universalimageloader.PartnerImageDownloader;
import so.partner.lib.android.image.universalimageloader.Sampler;
import so.partner.lib.android.image.universalimageloader.Sampler.SamplingMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSizeTest {
	/**
	 * Encodes a blank bitmap; only the dimensions matter to these tests.
	 */
	static byte[] png(int width, int height) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		return os.toByteArray();
	}

	static ImageSize size(int width, int height) {
		ImageSize size = new ImageSize();
		size.setSize(width, height);
		return size;
	}

	static com.nostra13.universalimageloader.core.assist.ImageSize loaderSize(int width, int height) {
		return new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
	}

	@Test
	public void remoteSizeAndSampling() throws Exception {
		File file = File.createTempFile("image", ".png");
		Files.write(file.toPath(), png(40, 30));
		ImageSize size = ImageSize.getImageSize(file.toURI().toString());
		// Counts this process's open file descriptors through /proc/self/fd, which needs Linux; an
		// unchanged count after a second lookup means getImageSize leaves no file open.
		int openFiles = new File("/proc/self/fd").list().length;
		ImageSize.getImageSize(file.toURI().toString());
		assertEquals(openFiles, new File("/proc/self/fd").list().length);
		assertEquals(40, size.getWidth());
		assertEquals(30, size.getHeight());
		// A string that is not a usable URL yields null.
		assertNull(ImageSize.getImageSize("no url"));

		// FIX_WIDTH towards 20 wide gives 20 / 40 = 0.5, so 40x30 becomes 20x15; getSamplingSize
		// returns a new size and leaves size at 40x30.
		ImageSize sampled = size.getSamplingSize(size(20, 20), SamplingMode.FIX_WIDTH);
		assertEquals("20x15 40x30", sampled.getWidth() + "x" + sampled.getHeight() + " " + size.getWidth() + "x" + size.getHeight());
		// sampling changes the size in place; WIDTH_HEIGHT_RATIO towards 20x10 takes the smaller
		// of 0.5 and 10 / 30, so 40x30 becomes about 13.3x10, stored as 13x10.
		size.sampling(size(20, 10), SamplingMode.WIDTH_HEIGHT_RATIO);
		assertEquals("13x10", size.getWidth() + "x" + size.getHeight());
		// The factor applies to the current size, so 13x10 doubles to 26x20.
		size.sampling(2f);
		assertEquals("26x20", size.getWidth() + "x" + size.getHeight());
	}

	@Test
	public void samplingRatePerMode() {
		// Each row is width, height, target width, target height, mode and expected rate. The
		// plain modes never enlarge (50 towards 100 gives 1, while the stretched form gives 2),
		// the ratio modes take the smaller of the two ratios, and a 0x0 size gives 1.
		Object[][] cases = {
				{ 400, 200, 100, 100, SamplingMode.FIX_WIDTH, 0.25f },
				{ 50, 50, 100, 100, SamplingMode.FIX_WIDTH, 1f },
				{ 50, 50, 100, 100, SamplingMode.FIX_WIDTH_STRETCHED, 2f },
				{ 50, 200, 100, 100, SamplingMode.FIX_HEIGHT, 0.5f },
				{ 50, 50, 100, 200, SamplingMode.FIX_HEIGHT_STRETCHED, 4f },
				{ 400, 200, 100, 100, SamplingMode.WIDTH_HEIGHT_RATIO, 0.25f },
				{ 600, 1200, 300, 400, SamplingMode.WIDTH_HEIGHT_RATIO, 1f / 3 },
				{ 60, 120, 300, 400, SamplingMode.WIDTH_HEIGHT_RATIO, 1f },
				{ 50, 100, 300, 400, SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED, 4f },
				{ 400, 100, 300, 400, SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED, 0.75f },
				{ 0, 0, 300, 400, SamplingMode.FIX_WIDTH_STRETCHED, 1f },
		};
		for (Object[] c : cases) {
			int width = (Integer) c[0], height = (Integer) c[1], targetWidth = (Integer) c[2], targetHeight = (Integer) c[3];
			String name = c[4] + " " + width + "x" + height;
			// Floats are compared within 1e-6, so 1f / 3 matches despite rounding.
			assertEquals(name, (Float) c[5], ImageSize.getSamplingRate(size(width, height), size(targetWidth, targetHeight), (SamplingMode) c[4]), 1e-6);
			assertEquals(name, (Float) c[5], Sampler.getSamplingRate(loaderSize(width, height), loaderSize(targetWidth, targetHeight), (SamplingMode) c[4]), 1e-6);
		}
	}

	@Test
	public void imageLoaderDownloadsAndDecodesDownsampled() throws Exception {
		final byte[] png = png(400, 300);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path with the same 400x300 PNG.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
			PartnerImageDownloader downloader = new PartnerImageDownloader(RuntimeEnvironment.getApplication());
			// Without sampling, the downloader's stream decodes to the full 400 pixel width.
			InputStream stream = downloader.getStream(url, null);
			assertEquals(400, BitmapFactory.decodeStream(stream).getWidth());

			final int[] closed = new int[1];
			// Wraps each stream the downloader opens so that every close is counted.
			ImageDownloader counting = (uri, extra) -> new FilterInputStream(downloader.getStream(uri, extra)) {
				@Override
				public void close() throws IOException {
					closed[0]++;
					super.close();
				}
			};
			// extraForDownloader carries SamplingMode.FIX_WIDTH to the decoder, so 100 / 400 =
			// 0.25 turns 400x300 into 100x75.
			Bitmap bitmap = new PartnerImageDecoder().decode(new ImageDecodingInfo(url, url, url, loaderSize(100, 100), ViewScaleType.FIT_INSIDE, counting,
					new DisplayImageOptions.Builder().extraForDownloader(SamplingMode.FIX_WIDTH).build()));
			assertEquals("100x75", bitmap.getWidth() + "x" + bitmap.getHeight());
			// With no sampling mode given, the image decodes at full size despite the 100x100
			// target.
			bitmap = new PartnerImageDecoder().decode(new ImageDecodingInfo(url, url, url, loaderSize(100, 100), ViewScaleType.FIT_INSIDE, counting,
					new DisplayImageOptions.Builder().build()));
			assertEquals("400x300", bitmap.getWidth() + "x" + bitmap.getHeight());
			// The count of three covers both decodes together, so at least one decode opened the
			// image more than once.
			assertEquals(3, closed[0]);
		} finally {
			server.stop(0);
		}
	}
}
