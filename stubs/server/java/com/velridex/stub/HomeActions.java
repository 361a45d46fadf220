package com.velridex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Home: duty state and today's figures, pending task count, open orders and taking one, an order
 * looked up by its number, the driver's position.
 */
class HomeActions {
	static void register(final StubServer server) {
		final Store store = server.store;

		server.on("backDriverON_OFF", (params, files) -> {
			JsonObject driver = store.driver(params.get("driverId"));
			String driverID = Store.str(driver, "driverID");
			String today = today();
			int taken = 0;
			int closed = 0;
			BigDecimal turnover = BigDecimal.ZERO;
			for (JsonObject order : store.list("orders")) {
				if (!driverID.equals(Store.str(order, "driverId"))) {
					continue;
				}
				boolean closedToday = "closed".equals(Store.str(order, "status"))
						&& today.equals(Store.str(order, "closedDate"));
				// an order closed today without a taken date was taken today as well
				String takenDate = order.has("takenDate") ? Store.str(order, "takenDate")
						: closedToday ? today : "";
				if (today.equals(takenDate)) {
					taken++;
					if (closedToday) {
						closed++;
					}
				}
				if (closedToday) {
					turnover = turnover.add(new BigDecimal(Store.str(order, "totalprice")));
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", Store.str(driver, "state"));
			answer.addProperty("grabCount", String.valueOf(taken));
			answer.addProperty("oneLineTime", String.valueOf(onlineMinutes(driver)));
			answer.addProperty("todaySprice", turnover.stripTrailingZeros().toPlainString());
			answer.addProperty("orderSuccessRate", String.valueOf(taken == 0 ? 0 : Math.round(closed * 100f / taken)));
			return answer;
		});

		server.on("upDriverON_OFF", (params, files) -> {
			JsonObject driver = store.driver(params.get("driverId"));
			String status = String.valueOf(params.get("status"));
			if (!status.equals("0") && !status.equals("1")) {
				throw new StubServer.StubError("005", "状态错误");
			}
			if (status.equals("1") && !Store.str(driver, "state").equals("1")) {
				driver.addProperty("onDutySince", System.currentTimeMillis());
			} else if (status.equals("0") && Store.str(driver, "state").equals("1")) {
				driver.addProperty("onlineMinutes", onlineMinutes(driver));
				driver.remove("onDutySince");
			}
			driver.addProperty("state", status);
			return new JsonObject();
		});

		server.on("queryWorksCount", (params, files) -> {
			String driverID = Store.str(store.driver(params.get("driverID")), "driverID");
			int count = 0;
			for (JsonObject order : store.list("orders")) {
				if (TaskActions.pending(store, order, driverID)) {
					count++;
				}
			}
			JsonObject wroks = new JsonObject();
			wroks.addProperty("count", String.valueOf(count));
			JsonObject answer = new JsonObject();
			answer.add("wroks", wroks);
			return answer;
		});

		server.on("QueryOrder", (params, files) -> {
			store.driver(params.get("driverId"));
			JsonArray list = new JsonArray();
			for (JsonObject order : store.list("orders")) {
				if ("open".equals(Store.str(order, "status"))) {
					list.add(order);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("list", list);
			return answer;
		});

		server.on("driverSendRobOrderJoinOrder", (params, files) -> {
			JsonObject driver = store.driver(params.get("driverId"));
			JsonObject order = store.find("orders", "orderbill", String.valueOf(params.get("orderbill")));
			if (order == null) {
				throw new StubServer.StubError("003", "订单不存在");
			}
			if (!"open".equals(Store.str(order, "status"))) {
				throw new StubServer.StubError("004", "订单已被抢");
			}
			order.addProperty("status", "taken");
			order.addProperty("orderstate", "已接单");
			order.addProperty("driverId", Store.str(driver, "driverID"));
			order.addProperty("sjid", Store.str(driver, "driverID"));
			order.addProperty("sjname", Store.str(driver, "driverName"));
			order.addProperty("sjphone", Store.str(driver, "mobile"));
			order.addProperty("takenDate", today());
			return new JsonObject();
		});

		server.on("findYuOrderMessByOrderNum", (params, files) -> {
			JsonObject order = store.find("orders", "orderbill", String.valueOf(params.get("orderbill")));
			if (order == null) {
				throw new StubServer.StubError("003", "订单不存在");
			}
			JsonObject answer = new JsonObject();
			answer.add("orderMess", order);
			return answer;
		});

		server.on("saveDriverRTLocation_Min", (params, files) -> {
			JsonObject driver = store.driver(params.get("ascdl.driverId"));
			driver.addProperty("lng", Double.parseDouble(params.get("ascdl.driverLongitude")));
			driver.addProperty("lat", Double.parseDouble(params.get("ascdl.driverLatitude")));
			driver.addProperty("refreshDate", params.get("ascdl.refreshDate"));
			return new JsonObject();
		});
	}

	/** Minutes online: the stored minutes plus the time since going on duty. */
	private static long onlineMinutes(JsonObject driver) {
		long minutes = driver.has("onlineMinutes") ? driver.get("onlineMinutes").getAsLong() : 0;
		if ("1".equals(Store.str(driver, "state")) && driver.has("onDutySince")) {
			minutes += (System.currentTimeMillis() - driver.get("onDutySince").getAsLong()) / 60000;
		}
		return minutes;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
