package com.velridex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the car-hire server, which can't be had here: one HTTP server on this machine
 * answering the actions the app's RequestActivityPorvider calls
 * (lzcDriverAndroid!*.action, lzcsaveDriverRTLocation_Min!*.action) from its own state,
 * seeded from stubs/server/data.json. An error answer is {"errorCode", "errorMsg"}.
 */
public class StubServer {

	/** One server action: reads the request's parameters, answers a JSON object. */
	public interface Action {
		JsonObject handle(Map<String, String> params, Map<String, byte[]> files) throws StubError;
	}

	/** An answer carrying errorCode and errorMsg. */
	public static class StubError extends Exception {
		final String code;

		public StubError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	public final Store store;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	/** Uploaded images, served under /images/ by name. */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private HttpServer server;

	public StubServer(Store store) {
		this.store = store;
		LoginActions.register(this);
		HomeActions.register(this);
		MessageActions.register(this);
		TripActions.register(this);
		BillingActions.register(this);
		TaskActions.register(this);
		SettingActions.register(this);
	}

	public void on(String action, Action handler) {
		actions.put(action, handler);
	}

	/** Starts on the given port of localhost (0 picks a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	/** This server's address, ending in / */
	public String address() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/images/")) {
			byte[] image = images.get(path.substring("/images/".length()));
			exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
			if (image != null) {
				exchange.getResponseBody().write(image);
			}
			exchange.close();
			return;
		}
		String name = path.substring(path.lastIndexOf('!') + 1).replace(".action", "");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type, params, files);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		JsonObject answer;
		Action action = actions.get(name);
		if (action == null) {
			answer = error("404", "no such action: " + name);
		} else {
			try {
				synchronized (store) {
					answer = action.handle(params, files);
				}
			} catch (StubError e) {
				answer = error(e.code, e.getMessage());
			} catch (RuntimeException e) {
				answer = error("500", String.valueOf(e));
			}
		}
		byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static JsonObject error(String code, String message) {
		JsonObject jo = new JsonObject();
		jo.addProperty("errorCode", code);
		jo.addProperty("errorMsg", message);
		return jo;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Runs the stand-in alone: java ... com.velridex.stub.StubServer [port] [data.json] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		int bound = new StubServer(Store.load(data)).start(port);
		System.out.println("stub server on http://localhost:" + bound + "/");
	}
}
