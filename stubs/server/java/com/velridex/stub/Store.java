package com.velridex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The stand-in server's state: drivers, orders (open orders, taken orders, dispatched tasks and
 * bookings share one store under their orderid), settlements and fare rules, loaded from the
 * seed file and changed by the calls. A seeded order's "closedDaysAgo" becomes its closed date.
 */
public class Store {
	public final JsonObject data;
	private int nextId = 5000;

	public Store(JsonObject data) {
		this.data = data;
		for (JsonObject order : list("orders")) {
			if (order.has("closedDaysAgo")) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, -order.get("closedDaysAgo").getAsInt());
				order.addProperty("closedDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
				order.remove("closedDaysAgo");
			}
		}
		if (!data.has("settlements")) {
			data.add("settlements", new JsonArray());
		}
	}

	public static Store load(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return new Store(JsonParser.parseString(text).getAsJsonObject());
	}

	/** The seed file in stubs/server, read from the project's root. */
	public static Store seed() throws IOException {
		return load(new File("stubs/server/data.json"));
	}

	public List<JsonObject> list(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	public JsonObject find(String name, String key, String value) {
		for (JsonObject o : list(name)) {
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	public JsonObject driver(String driverID) throws StubServer.StubError {
		JsonObject driver = find("drivers", "driverID", driverID == null ? "" : driverID);
		if (driver == null) {
			throw new StubServer.StubError("002", "司机不存在");
		}
		return driver;
	}

	public JsonObject order(String orderid) throws StubServer.StubError {
		JsonObject order = find("orders", "orderid", orderid == null ? "" : orderid);
		if (order == null) {
			throw new StubServer.StubError("003", "订单不存在");
		}
		return order;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
