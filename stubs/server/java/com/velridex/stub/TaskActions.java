package com.velridex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Dispatched tasks: orders of status "dispatched" under the driver (a task's workid is its
 * orderid). A task is pending until its trip starts, i.e. until saveArriveTime opens a
 * settlement for it; then it leaves the list and its information is no longer given.
 */
class TaskActions {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.on("queryWorks", (params, files) -> {
			String driverID = Store.str(store.driver(params.get("driverID")), "driverID");
			JsonArray works = new JsonArray();
			for (JsonObject order : store.list("orders")) {
				if (pending(store, order, driverID)) {
					JsonObject work = new JsonObject();
					work.addProperty("workid", Store.str(order, "orderid"));
					work.addProperty("workname", Store.str(order, "workname"));
					work.addProperty("workstat", Store.str(order, "orderstate"));
					work.addProperty("worktime", Store.str(order, "worktime"));
					works.add(work);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("wroks", works);
			return answer;
		});
		server.on("queryWorkInfo", (params, files) -> {
			String driverID = Store.str(store.driver(params.get("driverID")), "driverID");
			JsonObject order = store.find("orders", "orderid", String.valueOf(params.get("workID")));
			if (order == null || !pending(store, order, driverID)) {
				throw new StubServer.StubError("031", "该任务已取消或不存在");
			}
			JsonObject work = new JsonObject();
			for (String key : new String[] { "clieName", "clieTel", "other", "worktime", "workname" }) {
				work.addProperty(key, Store.str(order, key));
			}
			work.addProperty("start", Store.str(order, "takeplace"));
			work.addProperty("end", Store.str(order, "downplace"));
			JsonObject answer = new JsonObject();
			answer.add("wrok", work);
			return answer;
		});
	}

	/** A task dispatched to the driver whose trip has not started (no settlement yet). */
	static boolean pending(Store store, JsonObject order, String driverID) {
		return Store.str(order, "status").equals("dispatched") && Store.str(order, "driverId").equals(driverID)
				&& store.find("settlements", "workID", Store.str(order, "orderid")) == null;
	}
}
