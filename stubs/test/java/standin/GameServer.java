/*
 * Stand-in for the game's server at pay.example: a small HTTP server on 127.0.0.1 that the app's own
 * URLs reach through the JVM's http.proxyHost / http.proxyPort settings. It keeps its state in memory:
 * it makes and checks orders, takes head pictures and serves them back, and tells the newest version.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
	private final HttpServer server;
	private final Set<String> orders = ConcurrentHashMap.newKeySet();
	private final Map<String, byte[]> heads = new ConcurrentHashMap<>();
	private final AtomicInteger lastOrder = new AtomicInteger(100000);

	/** Starts a server that tells newestVersion, and points the JVM's HTTP proxy at it. */
	public static GameServer start(int newestVersion) throws IOException {
		GameServer game = new GameServer(newestVersion);
		game.useAsProxy();
		return game;
	}

	private GameServer(int newestVersion) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		for (String kind : new String[] { "ZFB", "SMS", "LTDX", "DXDX" }) {
			server.createContext("/UI/" + kind + "/CreateOrder.aspx", ex -> answer(ex, createOrder(form(ex))));
		}
		server.createContext("/UI/SMS/CheckOrder.aspx",
				ex -> answer(ex, orders.contains(form(ex).get("orderID")) ? "1" : "0"));
		server.createContext("/UI/UploadHead.aspx", ex -> answer(ex, uploadHead(ex)));
		server.createContext("/UI/Version.aspx", ex -> answer(ex, String.valueOf(newestVersion)));
		server.createContext("/head/", ex -> {
			byte[] png = heads.get(ex.getRequestURI().getPath().substring("/head/".length()));
			ex.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (png != null) {
					out.write(png);
				}
			}
		});
		server.start();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private String createOrder(Map<String, String> params) {
		try {
			if (Integer.parseInt(params.get("price")) > 0) {
				String orderNo = "DD" + lastOrder.incrementAndGet();
				orders.add(orderNo);
				return "1`" + orderNo;
			}
		} catch (NumberFormatException e) {
			// not a price: refused below
		}
		return "0`价格错误：" + params.get("price");
	}

	/** Takes the multipart part Filedata, file UID.png: "1`UID`URL", or "-1" for an empty file. */
	private String uploadHead(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
		int start = body.indexOf("\r\n\r\n") + 4;
		int end = body.lastIndexOf("\r\n--");
		if (!file.find() || start < 4 || end <= start) {
			return "-1";
		}
		String name = file.group(1);
		heads.put(name, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
		return "1`" + name.replace(".png", "") + "`http://pay.example/head/" + name;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void answer(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
