package com.velridex.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The trip of a taken order, dispatched task or booking (all orders under their orderid):
 * arriving at the pick-up place opens a settlement, the passenger boarding starts it and answers
 * the fare rule of the order's type, a dispatcher's cancel closes the order.
 * Settlements: settleID, workID, driverID, arriveTime, goTime (ms).
 */
class TripActions {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.on("saveArriveTime", (params, files) -> {
			JsonObject order = store.order(params.get("workID"));
			String driverID = driverOf(store, params);
			JsonObject settle = null;
			for (JsonObject s : store.list("settlements")) {
				if (Store.str(s, "workID").equals(Store.str(order, "orderid"))
						&& Store.str(s, "driverID").equals(driverID)) {
					settle = s;
				}
			}
			if (settle == null) {
				settle = new JsonObject();
				settle.addProperty("settleID", store.newId());
				settle.addProperty("workID", Store.str(order, "orderid"));
				settle.addProperty("driverID", driverID);
				store.data.getAsJsonArray("settlements").add(settle);
			}
			settle.addProperty("arriveTime", System.currentTimeMillis());
			JsonObject answer = new JsonObject();
			answer.add("settle", settle);
			return answer;
		});
		server.on("saveGoTime", (params, files) -> {
			JsonObject order = store.order(params.get("workID"));
			JsonObject settle = settlement(store, params);
			JsonObject rule = store.find("fareRules", "orderType", Store.str(order, "ordertype"));
			if (rule == null) {
				throw new StubServer.StubError("005", "没有该类型的计费规则");
			}
			settle.addProperty("goTime", System.currentTimeMillis());
			JsonObject answer = new JsonObject();
			answer.add("settle", rule.deepCopy());
			return answer;
		});
		server.on("outTimeOrder", (params, files) -> {
			JsonObject order = store.order(params.get("workID"));
			driverOf(store, params);
			order.addProperty("status", "cancelled");
			order.addProperty("orderstate", "已取消");
			return new JsonObject();
		});
	}

	private static String driverOf(Store store, Map<String, String> params) throws StubServer.StubError {
		return Store.str(store.driver(params.get("driverID")), "driverID");
	}

	private static JsonObject settlement(Store store, Map<String, String> params) throws StubServer.StubError {
		JsonObject settle = store.find("settlements", "settleID", String.valueOf(params.get("settleID")));
		if (settle == null || !Store.str(settle, "workID").equals(params.get("workID"))) {
			throw new StubServer.StubError("004", "结算单不存在");
		}
		return settle;
	}
}
