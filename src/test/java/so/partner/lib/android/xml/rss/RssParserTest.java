/*
 * Writes a three-item RSS feed to a temporary file and loads it through a file URI. It checks that
 * parseRssPost returns at most the requested number of items. It also checks that a later call
 * continues after the items already returned.
 */
package so.partner.lib.android.xml.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {
	@Test
	public void parsesItemsAndGoesOnAfterThoseReturned() throws Exception {
		File feed = File.createTempFile("feed", ".xml");
		Files.write(feed.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss><channel>\n  <title>Feed</title>\n"
				+ "  <item>\n    <title>One</title>\n    <link>http://a/1</link>\n  </item>\n"
				+ "  <item>\n    <title>Two &amp; more</title>\n  </item>\n"
				+ "  <item>\n    <title>Three</title>\n  </item>\n</channel></rss>").getBytes("UTF-8"));
		RssParser parser = new RssParser();
		assertTrue(parser.loadXml(feed.toURI().toString()));
		// A limit of 2 gives items One and Two; the channel's own title is not returned as an
		// item.
		List<Bundle> first = parser.parseRssPost(2);
		assertEquals(2, first.size());
		assertEquals("One", first.get(0).getString("title"));
		assertEquals("http://a/1", first.get(0).getString("link"));
		// The &amp; entity comes back decoded as "&".
		assertEquals("Two & more", first.get(1).getString("title"));
		List<Bundle> rest = parser.parseRssPost(5);
		// Asking for 5 when one item is left gives just that one.
		assertEquals(1, rest.size());
		assertEquals("Three", rest.get(0).getString("title"));
		// Text that is not a URL makes loading fail with false.
		assertFalse(parser.loadXml("no url"));
	}
}
