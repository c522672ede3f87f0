// Stand-in for the app's backend, NOT the real server: a loopback-only HTTP server (JDK
// com.sun.net.httpserver + org.json) that answers the calls app.api.ApiClient makes, from state
// seeded by stubs/server/data.json and kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app sends some query strings unencoded (raw JSON in the index-info call, Chinese team names
 * in the team-news call). The JDK HttpServer refuses such request lines with 400 before any
 * handler runs, so the public port is a small loopback front that percent-encodes the bytes the
 * URI parser refuses in the request line, asks for "Connection: close", and relays the bytes to
 * the HttpServer on an ephemeral loopback port. Everything else is plain HttpServer handling.
 */
public final class StandInServer {

	private final Backend backend;
	private final HttpServer http;
	private final ServerSocket front;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stand-in");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean running = true;
	/** Served at download/*; its MD5 is settings.md5 in data.json. */
	static final byte[] APK = "stand-in update package (not a real APK)\n".getBytes(StandardCharsets.UTF_8);

	private StandInServer(int port, File dataFile) throws Exception {
		backend = new Backend(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
		front = new ServerSocket();
		try {
			front.setReuseAddress(true);
			front.bind(new InetSocketAddress(lo, port), 50);
		} catch (IOException e) {
			http.stop(0);
			pool.shutdownNow();
			throw e;
		}
		Thread acceptor = new Thread(this::acceptLoop, "stand-in-accept");
		acceptor.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the seed data in dataFile. */
	public static StandInServer start(int port, File dataFile) {
		try {
			StandInServer s = new StandInServer(port, dataFile);
			System.out.println("[stand-in] listening on http://127.0.0.1:" + s.port() + "/ data " + dataFile);
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server failed to start: " + e, e);
		}
	}

	public int port() {
		return front.getLocalPort();
	}

	public void stop() {
		running = false;
		try {
			front.close();
		} catch (IOException ignored) {
		}
		http.stop(0);
		pool.shutdownNow();
	}

	/** For tests only: the one way a balance grows. amount is in yuan ("100" or "12.50"). */
	public void setBalance(String userNo, String amount) {
		backend.setBalance(userNo, amount);
	}

	/** For tests only: the last SMS code issued for a phone, or null. */
	public String lastCode(String phone) {
		return backend.lastCode(phone);
	}

	/** For tests only: a copy of the stored feedback entries ({userNo, content, time}). */
	public List<JSONObject> feedback() {
		return backend.feedback();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("intelligence.port", "8960"));
		File data = new File(System.getProperty("intelligence.data", "stubs/server/data.json"));
		final StandInServer s = start(port, data);
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- front relay

	private void acceptLoop() {
		while (running) {
			try {
				Socket c = front.accept();
				pool.execute(() -> relay(c));
			} catch (IOException e) {
				if (running) {
					System.out.println("[stand-in] accept failed: " + e);
				}
			}
		}
	}

	private void relay(Socket client) {
		try (Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			OutputStream out = back.getOutputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) >= 0 && ch != '\n') {
				line.write(ch);
			}
			if (line.size() == 0) {
				return;
			}
			out.write((encodeLine(line.toByteArray()) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			pool.execute(() -> {
				try {
					in.transferTo(out);
				} catch (IOException ignored) {
				}
			});
			back.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException ignored) {
		} finally {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Percent-encodes what java.net.URI refuses: non-ASCII bytes, controls, {}"|\^`<> and bare %. */
	static String encodeLine(byte[] raw) {
		StringBuilder sb = new StringBuilder();
		int n = raw.length;
		if (n > 0 && raw[n - 1] == '\r') {
			n--;
		}
		for (int i = 0; i < n; i++) {
			int v = raw[i] & 0xff;
			boolean barepercent = v == '%' && !(i + 2 < n && hex(raw[i + 1]) && hex(raw[i + 2]));
			if (v == ' ' || (v > 32 && v < 127 && "{}\"|\\^`<>".indexOf(v) < 0 && !barepercent)) {
				sb.append((char) v);
			} else {
				sb.append(String.format("%%%02X", v));
			}
		}
		return sb.toString();
	}

	private static boolean hex(byte b) {
		return Character.digit((char) (b & 0xff), 16) >= 0;
	}

	// ---------------------------------------------------------------- HTTP handling

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body, type = "application/json; charset=UTF-8";
		URI uri = ex.getRequestURI();
		try {
			List<String> seg = new ArrayList<>();
			for (String s : uri.getRawPath().split("/")) {
				if (!s.isEmpty()) {
					seg.add(decode(s));
				}
			}
			if (!seg.isEmpty() && seg.get(0).equals("img")) {
				image(ex, String.join("/", seg));
				return;
			}
			if (!seg.isEmpty() && seg.get(0).equals("download")) { // the update package behind version/check's downloadUrl
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, APK.length);
				ex.getResponseBody().write(APK);
				ex.close();
				return;
			}
			Map<String, String> p = new LinkedHashMap<>();
			parseQuery(uri.getRawQuery(), p);
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				JSONObject o = new JSONObject(text);
				for (Iterator<String> it = o.keys(); it.hasNext(); ) {
					String k = it.next();
					Object v = o.opt(k);
					p.put(k, v == null || v == JSONObject.NULL ? "" : String.valueOf(v));
				}
			} else if (!text.isEmpty()) {
				parseQuery(text, p);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			Backend.Reply r = backend.handle(seg, p, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
			status = r.status;
			body = r.body;
			type = r.type;
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "{\"errorCode\":\"9999\",\"message\":\"服务器内部错误\",\"result\":\"\"}";
		}
		System.out.println("[stand-in] " + ex.getRequestMethod() + " " + uri.getRawPath() + " -> " + status + " "
				+ (body.length() > 160 ? body.substring(0, 160) + "…" : body));
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** Pictures for seed image paths (img/...): a 96x96 PNG in a colour taken from the path. */
	private static void image(HttpExchange ex, String path) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = im.createGraphics();
		g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f));
		g.fillRect(0, 0, 96, 96);
		g.setColor(java.awt.Color.WHITE);
		g.fillOval(28, 28, 40, 40);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(im, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(200, png.size());
		ex.getResponseBody().write(png.toByteArray());
		ex.close();
	}

	/** Tolerant: skips empty pieces ("&&", "?&"), keeps the first value of a repeated key. */
	static void parseQuery(String q, Map<String, String> into) {
		if (q == null) {
			return;
		}
		for (String piece : q.split("&")) {
			if (piece.isEmpty()) {
				continue;
			}
			int eq = piece.indexOf('=');
			String k = decode(eq < 0 ? piece : piece.substring(0, eq));
			String v = eq < 0 ? "" : decode(piece.substring(eq + 1));
			if (!k.isEmpty()) {
				into.putIfAbsent(k, v);
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
