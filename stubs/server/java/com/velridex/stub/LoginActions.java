package com.velridex.stub;

import com.google.gson.JsonObject;

/**
 * Sign-in: checks the phone and password against the drivers.
 */
class LoginActions {
	static void register(final StubServer server) {
		server.on("login", (params, files) -> {
			JsonObject driver = server.store.find("drivers", "mobile", String.valueOf(params.get("mobile")));
			if (driver == null || !Store.str(driver, "password").equals(params.get("password"))) {
				throw new StubServer.StubError("001", "手机号或密码错误");
			}
			JsonObject out = new JsonObject();
			for (String key : new String[] { "driverID", "company", "facePhoto", "driverName", "stars" }) {
				out.add(key, driver.get(key));
			}
			JsonObject answer = new JsonObject();
			answer.add("driver", out);
			return answer;
		});
	}
}
