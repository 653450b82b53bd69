/*
 * Opens network image URIs through the library's URL stream helper, using the base downloader's
 * default connect and read timeouts.
 */
package so.partner.lib.android.image.universalimageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import so.partner.lib.java.io.IOUtils;

public class PartnerImageDownloader extends BaseImageDownloader {
	
	public PartnerImageDownloader(Context context) {
		super(context);
	}
	
	@Override
	protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
    	try {
			URL url = new URL(uri);
			return IOUtils.openUrlStream(url, BaseImageDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT, BaseImageDownloader.DEFAULT_HTTP_READ_TIMEOUT);
		} catch (MalformedURLException e) {
			// A malformed URI returns a null stream instead of throwing.
			return null;
		}
	}

}
