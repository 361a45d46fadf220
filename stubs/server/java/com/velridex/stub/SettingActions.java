package com.velridex.stub;

import com.google.gson.JsonObject;

/**
 * Settings and my page: take-order mode, password change, the driver's figures, photo upload.
 */
class SettingActions {
	static void register(final StubServer server) {
		// Keeps the driver's take-order mode and answers the stored values back.
		server.on("ModelOptions", (params, files) -> {
			JsonObject driver = server.store.driver(params.get("driverId"));
			driver.addProperty("option", params.get("option"));
			driver.addProperty("ordertype", params.get("ordertype"));
			JsonObject answer = new JsonObject();
			answer.addProperty("option", Store.str(driver, "option"));
			answer.addProperty("ordertype", Store.str(driver, "ordertype"));
			return answer;
		});
		server.on("ChangePassWord", (params, files) -> {
			JsonObject driver = server.store.driver(params.get("driverId"));
			if (!Store.str(driver, "password").equals(params.get("oldPwd"))) {
				throw new StubServer.StubError("004", "原密码错误");
			}
			driver.addProperty("password", params.get("newPwd"));
			JsonObject answer = new JsonObject();
			answer.addProperty("result", "success");
			return answer;
		});
		// Order count is the driver's closed orders; finish percent is their share of all the
		// driver's orders.
		server.on("QueryDriverDetailInfo", (params, files) -> {
			JsonObject driver = server.store.driver(params.get("driverId"));
			int all = 0;
			int closed = 0;
			for (JsonObject order : server.store.list("orders")) {
				if (Store.str(order, "driverId").equals(Store.str(driver, "driverID"))) {
					all++;
					if (Store.str(order, "status").equals("closed")) {
						closed++;
					}
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("starLevel", Store.str(driver, "stars"));
			answer.addProperty("rank", Store.str(driver, "rank"));
			answer.addProperty("finishPercent", (all == 0 ? 0 : Math.round(closed * 100f / all)) + "%");
			answer.addProperty("orderCount", String.valueOf(closed));
			answer.addProperty("driverName", Store.str(driver, "driverName"));
			return answer;
		});
		// Keeps the uploaded file, served under /images/, and its address as the driver's photo;
		// answers in the form MResult reads: result "success", data {"Image": address}.
		server.on("UpLoadImage", (params, files) -> {
			JsonObject driver = server.store.driver(params.get("driverId"));
			byte[] image = files.get("file");
			if (image == null) {
				throw new StubServer.StubError("005", "没有收到图片");
			}
			String name = Store.str(driver, "driverID") + "_" + server.store.newId();
			server.images.put(name, image);
			String address = server.address() + "images/" + name;
			driver.addProperty("facePhoto", address);
			JsonObject data = new JsonObject();
			data.addProperty("Image", address);
			JsonObject answer = new JsonObject();
			answer.addProperty("result", "success");
			answer.addProperty("data", data.toString());
			return answer;
		});
	}
}
