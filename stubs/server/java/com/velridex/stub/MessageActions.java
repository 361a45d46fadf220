package com.velridex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: completed-order counts and turnover of a date range (from the driver's closed
 * orders), the driver's profile figures with his order history, and his bookings.
 */
class MessageActions {
	static void register(final StubServer server) {
		final Store store = server.store;

		// 总完成单数: count, and one row per order type with its count in "enable"
		server.on("QueryOrderCount", (params, files) -> {
			store.driver(params.get("driverId"));
			List<JsonObject> closed = closedIn(store, params);
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (JsonObject order : closed) {
				String type = Store.str(order, "ordertype2");
				counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
			}
			JsonArray list = new JsonArray();
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				list.add(row(e.getKey(), "enable", String.valueOf(e.getValue())));
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("count", String.valueOf(closed.size()));
			answer.add("list", list);
			return answer;
		});

		// dated: turnover of the range in starLevel, one row per order type with its amount;
		// undated: the driver's figures and his closed orders
		server.on("QueryPersonInfo", (params, files) -> {
			JsonObject driver = store.driver(params.get("driverId"));
			JsonObject answer = new JsonObject();
			if (params.containsKey("begindate") || params.containsKey("enddate")) {
				List<JsonObject> closed = closedIn(store, params);
				Map<String, BigDecimal> sums = new LinkedHashMap<String, BigDecimal>();
				BigDecimal total = BigDecimal.ZERO;
				for (JsonObject order : closed) {
					String type = Store.str(order, "ordertype2");
					BigDecimal price = price(order);
					sums.put(type, sums.containsKey(type) ? sums.get(type).add(price) : price);
					total = total.add(price);
				}
				JsonArray infoList = new JsonArray();
				for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
					infoList.add(row(e.getKey(), "totalprice", plain(e.getValue())));
				}
				answer.addProperty("count", String.valueOf(closed.size()));
				answer.addProperty("starLevel", plain(total));
				answer.add("infoList", infoList);
				return answer;
			}
			JsonArray list = new JsonArray();
			for (JsonObject order : store.list("orders")) {
				if (isClosedOf(order, Store.str(driver, "driverID"))) {
					list.add(order.deepCopy());
				}
			}
			answer.addProperty("starLevel", Store.str(driver, "stars"));
			answer.addProperty("goodCommentPercent", Store.str(driver, "goodCommentPercent"));
			answer.addProperty("driverName", Store.str(driver, "driverName"));
			answer.addProperty("orderCount", String.valueOf(list.size()));
			answer.add("list", list);
			return answer;
		});

		// 预约订单: the driver's bookings
		server.on("findDriverYuOrder", (params, files) -> {
			String driverId = Store.str(store.driver(params.get("driverId")), "driverID");
			JsonArray listaco = new JsonArray();
			for (JsonObject order : store.list("orders")) {
				if (driverId.equals(Store.str(order, "driverId")) && "booked".equals(Store.str(order, "status"))) {
					listaco.add(order.deepCopy());
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("listaco", listaco);
			return answer;
		});
	}

	private static boolean isClosedOf(JsonObject order, String driverId) {
		return driverId.equals(Store.str(order, "driverId")) && "closed".equals(Store.str(order, "status"));
	}

	/** The driver's orders closed from begindate to enddate, both days included (2026-12-05 or 2026-12-5). */
	private static List<JsonObject> closedIn(Store store, Map<String, String> params) throws StubServer.StubError {
		Date begin = day(params.get("begindate"));
		Date end = day(params.get("enddate"));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject order : store.list("orders")) {
			if (isClosedOf(order, params.get("driverId"))) {
				Date closed = day(Store.str(order, "closedDate"));
				if (!closed.before(begin) && !closed.after(end)) {
					out.add(order);
				}
			}
		}
		return out;
	}

	private static Date day(String text) throws StubServer.StubError {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setLenient(false);
			return format.parse(text == null ? "" : text);
		} catch (ParseException e) {
			throw new StubServer.StubError("004", "日期格式错误");
		}
	}

	private static BigDecimal price(JsonObject order) {
		String price = Store.str(order, "totalprice");
		return price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price);
	}

	private static String plain(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	private static JsonObject row(String type, String key, String value) {
		JsonObject row = new JsonObject();
		row.addProperty("ordertype2", type);
		row.addProperty(key, value);
		return row;
	}
}
