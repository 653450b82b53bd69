package so.partner.lib.android.network;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP calls on one DefaultHttpClient, whose cookie store keeps the cookies of the
 * responses. Each call returns the response body as text and throws on a failure.
 */
@SuppressWarnings("deprecation")
public class HttpHelper {
	public DefaultHttpClient httpClient = new DefaultHttpClient();
	/**
	 * The status code of the last response, 0 before the first.
	 */
	public int responseCode;

	/**
	 * @param noCache true asks the caches on the way for a fresh response.
	 * @param extraHeaders request headers, or null.
	 * @param cookies cookies sent with this request only, or null.
	 */
	public String doGet(boolean noCache, String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies) throws IOException {
		HttpGet request = new HttpGet(url);
		if (noCache)
			request.addHeader("Cache-Control", "no-cache");
		return execute(request, extraHeaders, cookies);
	}

	/**
	 * Posts postText as an application/json body; a null postText sends no body.
	 */
	public String doPostJSON(String url, List<NameValuePair> extraHeaders, List<NameValuePair> cookies, String postText) throws IOException {
		HttpPost request = new HttpPost(url);
		if (postText != null)
			request.setEntity(new StringEntity(postText, ContentType.APPLICATION_JSON));
		return execute(request, extraHeaders, cookies);
	}

	/**
	 * Posts the bitmap compressed as PNG, with an image/png body.
	 */
	public String doPostImage(String url, Bitmap bitmap) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		HttpPost request = new HttpPost(url);
		request.setEntity(new ByteArrayEntity(os.toByteArray(), ContentType.create("image/png")));
		return execute(request, null, null);
	}

	private String execute(HttpRequestBase request, List<NameValuePair> extraHeaders, List<NameValuePair> cookies) throws IOException {
		if (extraHeaders != null)
			for (NameValuePair header:extraHeaders)
				request.addHeader(header.getName(), header.getValue());
		if (cookies != null && cookies.size() > 0) {
			StringBuilder cookieText = new StringBuilder();
			for (NameValuePair cookie:cookies) {
				if (cookieText.length() > 0)
					cookieText.append("; ");
				cookieText.append(cookie.getName()).append('=').append(cookie.getValue());
			}
			request.addHeader("Cookie", cookieText.toString());
		}
		HttpResponse response = httpClient.execute(request);
		responseCode = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		return entity != null ? EntityUtils.toString(entity, "UTF-8") : null;
	}
}
