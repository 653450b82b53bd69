/*
 * Runs SimpleHttp against a local HttpServer that records the last request's headers and body and
 * answers with the method and request URI. It checks that headers, cookies, JSON bodies and PNG
 * images are sent, and that the cookie modes store the cookie set by /login and send it on later
 * requests. Only the /login path sets a cookie.
 */
package so.partner.lib.android.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleHttpTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	private HttpServer mServer;
	/**
	 * Volatile because the server's thread writes these fields and the test thread reads them.
	 */
	private volatile Headers mHeaders;
	private volatile byte[] mBody;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				mHeaders = exchange.getRequestHeaders();
				mBody = exchange.getRequestBody().readAllBytes();
				if (exchange.getRequestURI().getPath().equals("/login"))
					exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
				// The reply is, for example, "GET /get?q=1", so a test sees both the method and
				// the full request URI.
				byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI()).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		mServer.start();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	/**
	 * Wraps one pair in a list, usable as either the headers or the cookies argument.
	 */
	private static List<NameValuePair> pair(String name, String value) {
		return Arrays.<NameValuePair>asList(new BasicNameValuePair(name, value));
	}

	@Test
	public void doGetSendsHeadersAndCookies() {
		// The cookie list arrives as a single Cookie header, "k=v".
		assertEquals("GET /get?q=1", SimpleHttp.doGet(url("/get?q=1"), pair("X-Test", "yes"), pair("k", "v")));
		assertEquals("yes", mHeaders.getFirst("X-Test"));
		assertEquals("k=v", mHeaders.getFirst("Cookie"));
	}

	@Test
	public void doPostJSONSendsTheObjectAsJson() throws IOException {
		// The map is serialised to the JSON text {"a":1}.
		assertEquals("POST /json", SimpleHttp.doPostJSON(url("/json"), null, null, Collections.singletonMap("a", 1)));
		assertEquals("{\"a\":1}", new String(mBody, "UTF-8"));
		// Splitting at ";" drops any charset parameter from the content type.
		assertEquals("application/json", mHeaders.getFirst("Content-Type").split(";")[0]);
	}

	@Test
	public void doPostImageSendsAnImage() {
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		assertEquals("POST /image", SimpleHttp.doPostImage(url("/image"), bitmap));
		Bitmap sent = BitmapFactory.decodeByteArray(mBody, 0, mBody.length);
		assertEquals(4, sent.getWidth());
		assertEquals(3, sent.getHeight());
		// PNG is lossless, so the exact colour survives the trip.
		assertEquals(Color.RED, sent.getPixel(1, 1));
	}

	@Test
	public void cookieModesStoreAndSendTheSessionCookie() {
		// Clears stored cookies so that state from earlier tests cannot affect this one.
		CookieHelper.rmAllCookie(mContext);
		// MODE_SET_COOKIE keeps the response's cookie, stored under the host 127.0.0.1.
		SimpleHttp.doGet(url("/login"), null, null, SimpleHttp.MODE_SET_COOKIE, mContext);
		assertEquals("42", CookieHelper.getCookie(mContext, "127.0.0.1").getValue());
		// MODE_UPDATE_COOKIE puts the stored cookie on the request, so the server sees "sid=42".
		SimpleHttp.doPostJSON(url("/next"), null, null, "x", SimpleHttp.MODE_UPDATE_COOKIE, mContext);
		assertEquals("sid=42", mHeaders.getFirst("Cookie"));
		SimpleHttp.doPostImage(url("/image"), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), SimpleHttp.MODE_UPDATE_COOKIE, mContext);
		assertEquals("sid=42", mHeaders.getFirst("Cookie"));
	}
}
