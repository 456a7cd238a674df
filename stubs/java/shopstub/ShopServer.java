/*
 * Stand-in for the shop's backend, which can't be had: a small HTTP server (the JDK's HttpServer on
 * 127.0.0.1) that answers the app's StoreApp calls, its pictures and its web pages. The app keeps
 * its own URLs; the JVM's proxy setting (http.proxyHost / http.proxyPort) sends them all here.
 */
package shopstub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in shop server. Paths /StoreApp/*.do answer JSON from {@link ShopApi}; uploaded
 * portraits come back as sent; any other .png/.jpg/.jpeg/.gif path answers a small solid-colour PNG
 * (its colour taken from the path); the help and about pages and group buy pages (groupbuy-N.html)
 * are plain HTML. The host of the request does not matter.
 */
public class ShopServer {
	private static final ShopApi API = new ShopApi();
	private static HttpServer server;

	/**
	 * Starts the server once (per class loader) on a free port of 127.0.0.1 and points the JVM's
	 * HTTP proxy at it (on every call).
	 *
	 * @return the port
	 */
	public static synchronized int startAsProxy() {
		if (server == null)
			server = start(0, true);
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** Puts the shop back to its seed: goods, users, carts, orders...; sessions and SMS codes are dropped. */
	public static void reset() {
		API.load();
	}

	/** The last SMS verify code made for a phone (null when none); the server also prints it. */
	public static String smsCode(String phone) {
		synchronized (API) {
			return API.sms.get(phone);
		}
	}

	/** Runs the server for a person: port in args[0], 8080 by default. */
	public static void main(String[] args) {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
		System.out.println("shop stand-in listening on 127.0.0.1:" + s.getAddress().getPort()
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getAddress().getPort() + ")");
	}

	/** A daemon server (its threads are made by a daemon thread) does not keep the JVM alive. */
	private static HttpServer start(int port, boolean daemon) {
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.createContext("/", ShopServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "shopstub");
				t.setDaemon(true);
				return t;
			}));
			Thread starter = new Thread(s::start);
			starter.setDaemon(daemon);
			starter.start();
			starter.join();
			return s;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("shop stand-in cannot listen on port " + port, e);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			// a proxied request line carries the absolute URL; getPath() is the path either way
			String path = ex.getRequestURI().getPath();
			String lower = path.toLowerCase();
			String name = path.substring(path.lastIndexOf('/') + 1);
			byte[] upload;
			if (path.startsWith("/StoreApp/") && name.endsWith(".do")) {
				JSONObject reply = API.call(name, form(ex), sessionId(ex));
				send(ex, reply == null ? 404 : 200, "application/json;charset=UTF-8",
						(reply == null ? ShopApi.fail(ShopApi.FAIL, "接口不存在: " + path) : reply).toJSONString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/StoreApp/") && (upload = upload(path.substring("/StoreApp/".length()))) != null) {
				send(ex, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", upload);
			} else if (lower.matches(".*\\.(png|jpg|jpeg|gif)")) {
				send(ex, 200, "image/png", png(path));
			} else {
				String page = page(path);
				send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", (page == null ? html("没有找到页面", "<p>" + path + "</p>") : page)
						.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", ShopApi.fail(ShopApi.FAIL, "系统错误(出现异常联系管理员)").toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The form fields of the body (x-www-form-urlencoded, UTF-8) and of the query. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = ex.getRequestURI().getRawQuery();
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String sessionId(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
			for (String cookie : header.split(";"))
				if (cookie.trim().startsWith("JSESSIONID="))
					return cookie.trim().substring("JSESSIONID=".length());
		return null;
	}

	private static byte[] upload(String path) {
		synchronized (API) {
			return API.uploads.get(path);
		}
	}

	/** A small PNG of one colour, the colour taken from the path. */
	static byte[] png(String path) throws IOException {
		int h = path.hashCode(), rgb = 0;
		for (int shift = 0; shift < 24; shift += 8)
			rgb |= (56 + ((h >>> shift) & 0xff) * 3 / 4) << shift;
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Help and about pages and group buy pages groupbuy-N.html; null for any other path. */
	private static String page(String path) {
		synchronized (API) {
			JSONObject pages = API.db.getJSONObject("pages");
			if (path.matches("/themes/appUrl/(help|about)\\.html")) {
				JSONObject p = pages.getJSONObject(path.substring(15, path.length() - 5));
				return html(p.getString("title"), p.getString("body"));
			}
			String id = path.replaceAll("^/groupbuy-(\\d+)\\.html$", "$1");
			JSONObject buy = id.equals(path) ? null : API.find("groupBuys", "groupId", id);
			if (buy == null)
				return null;
			JSONObject g = API.find("goods", "goodsId", buy.get("goodsId"));
			JSONObject store = API.find("stores", "storeId", g.get("storeId"));
			String head = "<p>团购价：￥" + buy.getString("groupPrice") + "（单价 ￥" + ShopApi.money(ShopApi.price(g)) + "）</p><p>截止："
					+ new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(buy.getLongValue("endTime"))) + "</p>";
			return html(buy.getString("title"),
					head + "<p>店铺：" + store.getString("storeName") + "　销量：" + g.get("sales") + "</p>" + API.descriptionHtml(g));
		}
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
	}
}
