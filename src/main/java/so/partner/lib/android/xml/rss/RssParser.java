package so.partner.lib.android.xml.rss;

import android.os.Bundle;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import so.partner.lib.android.dev.Logger;
import so.partner.lib.java.io.IOUtils;

/**
 * Utility RSS parser
 */
public class RssParser {
	
	private static final String TAG = RssParser.class.getSimpleName();
	
	private static final String ITEM_TAG = "item";
	
	private XmlPullParser xmlParser;

	/**
	 * Load rss xml
	 * 
	 * @param link
	 *            Rss URL string
	 * @return true if the xml was loaded successfully
	 */
	public boolean loadXml(String link) {
		try {
			URL rssUrl = new URL(link);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			xmlParser = factory.newPullParser();
			InputStream xmlStream = IOUtils.openUrlStream(rssUrl, 5000, 20000);
			// The stream stays open for the parser, which reads it lazily in parseRssPost.
			xmlParser.setInput(xmlStream, "UTF-8");
			return true;
		} catch (Exception e) {
			Logger.e(TAG, "loadXml", e);
			return false;
		}
	}

	/**
	 * Parse rss xml
	 * 
	 * @param count
	 *            Maximum number of posts (Bundles) to return
	 */
	public List<Bundle> parseRssPost(int count) {
		List<Bundle> result = new ArrayList<Bundle>();
		try {
			// This resumes from the parser's current event, so a later call continues after the
			// posts already returned. Without a successful loadXml, the null parser's exception is
			// caught and an empty list is returned.
			int eventType = xmlParser.getEventType();
			String currentTag = "";
			Bundle postInfo = null;
			// A count of 0 or less returns an empty list without reading anything.
			while(result.size() < count && eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					currentTag = xmlParser.getName();
					if (currentTag.equals(ITEM_TAG)) {
						postInfo = new Bundle();
					}
					break;
				case XmlPullParser.TEXT:
					// Text outside an item, such as the channel title, and the white space between
					// tags are skipped.
					if (postInfo != null && !xmlParser.isWhitespace()) {
						if (postInfo.get(currentTag) == null) {
							postInfo.putString(currentTag, xmlParser.getText());
						} else {
							// Text for the same tag name within one item is concatenated,
							// including text delivered in several events.
							postInfo.putString(currentTag, postInfo.get(currentTag) + xmlParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					currentTag = xmlParser.getName();
					if (currentTag.equals(ITEM_TAG)) {
						// Any element named "item" ends a post, whatever its depth.
						result.add(postInfo);
						postInfo = null;
						currentTag = "";
					}
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			Logger.e(TAG, "parseRssPost", e);
			// Posts completed before the error are still returned.
			return result;
		}
		return result;
	}
}
