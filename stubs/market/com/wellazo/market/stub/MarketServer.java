/*
 * Reads a tab-separated catalog once, sorting rows by their first column into types, topics and
 * apps, with the apps kept both by id and in file order. It then serves HTTP on a free loopback
 * port until stop. POST /api runs the action named by form field a and answers JSON with statusNo,
 * message, total and datas. Type and keyword lists give 1-based pages of 20, with total as the
 * full match count. Only getApkByMd5 adds message text and three screenshot links. Unknown actions
 * or an unmatched md5 give statusNo 500, and any exception in handling becomes an HTTP 500.
 */
package com.wellazo.market.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the market API server (the real one can't be had here): a small HTTP server on a
 * free loopback port that answers the app's requests from stubs/market/catalog.tsv.
 * POST /api (field "a" picks the action), GET /version, /update.apk, /apk/ID, /icon/ID.png and
 * /img/ID/N.png. Every answer is computed from the request and the catalog.
 */
public final class MarketServer {

	private static final int PAGE_SIZE = 20;

	private final HttpServer server;
	private final List<String[]> types = new ArrayList<String[]>();
	private final List<String[]> topics = new ArrayList<String[]>();
	private final Map<String, String[]> apps = new HashMap<String, String[]>();
	private final List<String[]> appList = new ArrayList<String[]>();

	/** What GET /version answers; above the manifest's versionCode 1 unless a test sets it. */
	public volatile int version = 2;

	public MarketServer(String catalog) throws IOException {
		for (String line : Files.readAllLines(Paths.get(catalog), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t", -1);
			if (f[0].equals("type")) {
				types.add(f);
			} else if (f[0].equals("topic")) {
				topics.add(f);
			} else if (f[0].equals("app")) {
				apps.put(f[1], f);
				appList.add(f);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static MarketServer start() throws IOException {
		return new MarketServer("stubs/market/catalog.tsv");
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** The bytes that /apk/ID serves: as many as the app's size field, made from its id. */
	public static byte[] apkBytes(int id, int size) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + id);
		}
		return data;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String[] parts = path.split("/");
			if (path.equals("/api") && ex.getRequestMethod().equals("POST")) {
				Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				reply(ex, 200, "application/json; charset=utf-8", api(form).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/version")) {
				reply(ex, 200, "text/plain", String.valueOf(version).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/update.apk")) {
				reply(ex, 200, "application/vnd.android.package-archive", apkBytes(0, 4096));
			} else if (parts.length == 3 && parts[1].equals("apk") && apps.containsKey(parts[2])) {
				String[] app = apps.get(parts[2]);
				reply(ex, 200, "application/vnd.android.package-archive", apkBytes(Integer.parseInt(app[1]), Integer.parseInt(app[8])));
			} else if (parts.length == 3 && parts[1].equals("icon")) {
				reply(ex, 200, "image/png", png(Integer.parseInt(parts[2].replace(".png", "")), 0, 48, 48));
			} else if (parts.length == 4 && parts[1].equals("img")) {
				reply(ex, 200, "image/png", png(Integer.parseInt(parts[2]), Integer.parseInt(parts[3].replace(".png", "")), 120, 200));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject api(Map<String, String> form) throws Exception {
		String action = String.valueOf(form.get("a"));
		JSONArray datas = new JSONArray();
		List<String[]> found = new ArrayList<String[]>();
		int total;
		switch (action) {
		case "getTypes":
			for (String[] t : types) {
				int count = 0;
				for (String[] app : appList) {
					if (app[2].equals(t[1])) {
						count++;
					}
				}
				datas.put(new JSONObject().put("id", Integer.parseInt(t[1])).put("isgame", Integer.parseInt(t[2]))
						.put("name", t[3]).put("desc", t[4]).put("apknum", count));
			}
			return answer(200, datas, types.size());
		case "getTopics":
			for (String[] t : topics) {
				datas.put(new JSONObject().put("id", Integer.parseInt(t[1])).put("name", t[2]).put("desc", t[3]).put("ids", t[4]));
			}
			return answer(200, datas, topics.size());
		case "getApksByType":
			for (String[] app : appList) {
				if (app[2].equals(form.get("t"))) {
					found.add(app);
				}
			}
			return page(found, form.get("p"));
		case "getApkByKeyword":
			String keyword = String.valueOf(form.get("k"));
			for (String[] app : appList) {
				if (app[3].contains(keyword)) {
					found.add(app);
				}
			}
			return page(found, form.get("p"));
		case "getApkByIds":
			for (String id : String.valueOf(form.get("ids")).split(",")) {
				if (apps.containsKey(id)) {
					datas.put(record(apps.get(id), false));
				}
			}
			return answer(200, datas, datas.length());
		case "getApkByMd5":
			for (String[] app : appList) {
				if (app[4].equals(form.get("md5"))) {
					datas.put(record(app, true));
				}
			}
			total = datas.length();
			return total == 0 ? answer(500, datas, 0) : answer(200, datas, total);
		default:
			return answer(500, datas, 0);
		}
	}

	/** One 1-based page of 20; a page that is not a number is page 1. */
	private JSONObject page(List<String[]> found, String p) throws Exception {
		int page = p != null && p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
		JSONArray datas = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			datas.put(record(found.get(i), false));
		}
		return answer(200, datas, found.size());
	}

	private JSONObject record(String[] app, boolean detail) throws Exception {
		String id = app[1];
		String typeName = "";
		int isgame = 0;
		for (String[] t : types) {
			if (t[1].equals(app[2])) {
				typeName = t[3];
				isgame = Integer.parseInt(t[2]);
			}
		}
		JSONObject o = new JSONObject().put("id", Integer.parseInt(id)).put("bbs_credit", Integer.parseInt(app[11]))
				.put("name", app[3]).put("md5", app[4]).put("packagename", app[5]).put("versionName", app[6])
				.put("versionNum", app[7]).put("size", app[8]).put("dateline", app[9]).put("isgame", isgame)
				.put("typeName", typeName).put("typeNum", Integer.parseInt(app[2])).put("downtotal", Integer.parseInt(app[10]))
				.put("iconsrc", url("/icon/" + id + ".png")).put("downurl", url("/apk/" + id));
		if (detail) {
			o.put("message", app[12]);
			for (int n = 1; n <= 3; n++) {
				o.put("img" + n + "src", url("/img/" + id + "/" + n + ".png"));
			}
		}
		return o;
	}

	private static JSONObject answer(int status, JSONArray datas, int total) throws Exception {
		return new JSONObject().put("statusNo", status).put("message", status == 200 ? "成功" : "失败")
				.put("total", total).put("datas", datas);
	}

	private static Map<String, String> parseForm(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** A solid PNG whose colour comes from the app id and the image number. */
	private static byte[] png(int id, int n, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(((id * 7 + n * 3) % 50) / 50f, 0.6f, 0.85f);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
