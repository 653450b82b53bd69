/*
 * Covers small helpers. It checks AdvanceRunnable's numbered parameters, StopableRunnable's
 * stopped flag across several runs, and StringValidator's email and name patterns. It also checks
 * IOUtils copying between streams, where a Controller can stop the copy partway.
 */
package so.partner.lib.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

import so.partner.lib.java.io.IOUtils;

public class JavaHelpersTest {
	@Test
	public void runnablesKeepParametersAndTheStoppedFlag() {
		AdvanceRunnable advance = new AdvanceRunnable() {
			@Override
			public void run() {
			}
		};
		advance.setParameter(1, "one");
		assertEquals("one", advance.getParameter(1));
		// An index that was never set gives null.
		assertNull(advance.getParameter(2));

		// An array lets the anonymous class record what doInRun saw.
		final boolean[] runningInside = new boolean[1];
		StopableRunnable stopable = new StopableRunnable() {
			@Override
			public void doInRun() {
				runningInside[0] = !isStoped();
				stop();
			}
		};
		// A new StopableRunnable reports stopped before its first run.
		assertTrue(stopable.isStoped());
		stopable.run();
		// The run cleared the flag before calling doInRun, and doInRun then stopped it.
		assertTrue(runningInside[0]);
		assertTrue(stopable.isStoped());
		stopable.stop();
		stopable.run();
		// After stop() both inside the last run and here, this run sees the flag still set.
		assertFalse(runningInside[0]);
		stopable.run();
		// The next run sees the flag cleared again.
		assertTrue(runningInside[0]);
	}

	@Test
	public void stringPatterns() {
		assertTrue(StringValidator.checkEmail("kim_1@mail.example.co"));
		// A domain with no dot is rejected.
		assertFalse(StringValidator.checkEmail("kim@mail"));
		assertTrue(StringValidator.checkEmail("kim.lee+news@mail.com"));
		assertFalse(StringValidator.checkEmail(""));
		assertTrue(StringValidator.checkName("홍길동"));
		assertTrue(StringValidator.checkName("Gildong"));
		// Hangul and Latin letters pass, but a space fails the name check, and so does null.
		assertFalse(StringValidator.checkName("Gil dong"));
		assertFalse(StringValidator.checkName(null));
	}

	@Test
	public void streamsCopyUntilStopped() throws Exception {
		File file = File.createTempFile("bytes", ".bin");
		Files.write(file.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a 2-byte buffer, the 5 bytes are copied in three reads of 2, 2 and 1.
		IOUtils.fromIsToOs(IOUtils.openUrlStream(file.toURI().toURL(), 1000, 1000), out, 2);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, out.toByteArray());

		out.reset();
		// A copy that ends without being stopped returns true.
		assertTrue(IOUtils.fromIsToOs(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), out, 2, new IOUtils.Controller()));
		assertEquals(3, out.size());

		out.reset();
		final IOUtils.Controller controller = new IOUtils.Controller();
		InputStream stopsAfterFirstChunk = new ByteArrayInputStream(new byte[] { 1, 2, 3, 4, 5 }) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// pos is 0 only on the first read, so stop is set just before the second read; the
				// test expects that chunk not to be written.
				controller.stop = pos > 0;
				return super.read(b, off, len);
			}
		};
		// A stopped copy returns false and leaves only the first 2 bytes.
		assertFalse(IOUtils.fromIsToOs(stopsAfterFirstChunk, out, 2, controller));
		assertArrayEquals(new byte[] { 1, 2 }, out.toByteArray());
	}
}
