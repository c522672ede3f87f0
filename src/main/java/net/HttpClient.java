/*
 * Sends one request per call over a fresh HttpURLConnection. post and get both go through request,
 * which sets the method, timeouts and caching, writes a UTF-8 JSON body when there is one, checks
 * the status and reads the whole body with read. The connection is always disconnected in finally,
 * whether the call returned or threw.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP over HttpURLConnection; each call returns the reply body as text and throws on a
 * failed connection or a reply code of 400 and above.
 */
public class HttpClient {

	/**
	 * In milliseconds; used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/** Posts a JSON body. */
	public static String post(String url, String body) throws IOException {
		return request(url, "POST", body, true, TIMEOUT);
	}

	/** Posts the body to a full URL that is not built from the module paths. */
	public static String postDirect(String url, String body) throws IOException {
		return post(url, body);
	}

	/** useCaches lets the connection answer from the HTTP cache; a timeout of 0 takes the default. */
	public static String get(String url, boolean useCaches, int timeout) throws IOException {
		// Any timeout not above 0, negative values included, becomes 15000.
		return request(url, "GET", null, useCaches, timeout > 0 ? timeout : TIMEOUT);
	}

	private static String request(String url, String method, String body, boolean useCaches,
			int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(useCaches);
			// A null body marks a GET: no output stream is opened and no Content-Type is sent.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Every code below 400 counts as success, and its body is returned.
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8 whatever charset the server names.
		return buffer.toString("UTF-8");
	}
}
