package com.velridex.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Settling a trip. saveDoneOrder ends the trip of a settlement and prices it from its arrival,
 * start and end times, the reported mileage and the fare rule of the order's type; saveFinalOrder
 * prices it again with the mileage sent and adds the four fees: type "0" only answers the total,
 * type "1" also closes the order (status, totalprice, closedDate) for the driver's figures.
 */
class BillingActions {
	private static final long MINUTE = 60 * 1000;

	static void register(final StubServer server) {
		final Store store = server.store;
		server.on("saveDoneOrder", (params, files) -> {
			JsonObject settle = settlement(store, params);
			if (!settle.has("goTime")) {
				throw new StubServer.StubError("006", "乘客尚未上车");
			}
			settle.addProperty("doneTime", System.currentTimeMillis());
			JsonObject answer = new JsonObject();
			answer.add("settle", costing(store, settle, num(params, "driveMeter")));
			return answer;
		});
		server.on("saveFinalOrder", (params, files) -> {
			JsonObject settle = settlement(store, params);
			if (!settle.has("doneTime")) {
				throw new StubServer.StubError("007", "行程尚未结束");
			}
			JsonObject costing = costing(store, settle, num(params, "driveMeter"));
			double sumFee = round(costing.get("sumFee").getAsDouble() + num(params, "motorwayFee")
					+ num(params, "roadFee") + num(params, "parkFee") + num(params, "otherFee"));
			if ("1".equals(params.get("type"))) {
				JsonObject order = store.order(Store.str(settle, "workID"));
				order.addProperty("status", "closed");
				order.addProperty("orderstate", "已完成");
				order.addProperty("driverId", Store.str(settle, "driverID"));
				order.addProperty("totalprice",
						new BigDecimal(String.valueOf(sumFee)).stripTrailingZeros().toPlainString());
				order.addProperty("closedDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("sumFee", sumFee);
			answer.add("meterFee", costing.get("meterFee"));
			answer.add("overMeterPrice", costing.get("overMeterPrice"));
			return answer;
		});
	}

	/** The settlement of the request's settleID, workID and driver. */
	private static JsonObject settlement(Store store, Map<String, String> params) throws StubServer.StubError {
		String driverID = Store.str(store.driver(params.get("driverID")), "driverID");
		JsonObject settle = store.find("settlements", "settleID", String.valueOf(params.get("settleID")));
		if (settle == null || !Store.str(settle, "workID").equals(params.get("workID"))
				|| !Store.str(settle, "driverID").equals(driverID)) {
			throw new StubServer.StubError("004", "结算单不存在");
		}
		return settle;
	}

	/**
	 * CostingInfo of a finished trip: waiting (arrival to start) at perTimeFee a minute; an
	 * itemised type adds minRentFee, driving minutes at perTimeFee and kilometres at perMeterFee; a
	 * package type adds packageFee and the minutes and kilometres past the package.
	 */
	private static JsonObject costing(Store store, JsonObject settle, double meter) throws StubServer.StubError {
		JsonObject order = store.order(Store.str(settle, "workID"));
		String type = Store.str(order, "ordertype");
		JsonObject rule = store.find("fareRules", "orderType", type);
		if (rule == null) {
			throw new StubServer.StubError("005", "没有该类型的计费规则");
		}
		long goTime = settle.get("goTime").getAsLong();
		long waitMinutes = (goTime - settle.get("arriveTime").getAsLong()) / MINUTE;
		long rentMinutes = (settle.get("doneTime").getAsLong() - goTime) / MINUTE;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JsonObject c = new JsonObject();
		c.addProperty("orderType", type);
		c.addProperty("clieName", order.has("clieName") ? Store.str(order, "clieName") : Store.str(order, "personname"));
		c.addProperty("clieTel", Store.str(order, "orderphone"));
		c.addProperty("arrvieTime", format.format(new Date(settle.get("arriveTime").getAsLong())));
		c.addProperty("goTime", format.format(new Date(goTime)));
		c.addProperty("driveMeter", meter);
		c.addProperty("rentHour", rentMinutes / 60);
		c.addProperty("rentMinute", rentMinutes % 60);
		double waitFee = round(waitMinutes * num(rule, "perTimeFee"));
		double nightFee = 0;
		c.addProperty("waitFee", waitFee);
		c.addProperty("nightFee", nightFee);
		double sum;
		if (rule.has("packageFee")) {
			long packageMinutes = (long) (num(rule, "packageHour") * 60 + num(rule, "packageMin"));
			double overTime = round(Math.max(0, rentMinutes - packageMinutes) * num(rule, "overTimeFee"));
			double overMeter = round(Math.max(0, meter - num(rule, "packageMeter")) * num(rule, "overMeterFee"));
			for (String key : new String[] { "packageFee", "packageMeter", "packageHour", "packageMin" }) {
				c.add(key, rule.get(key));
			}
			c.addProperty("overTimePrice", overTime);
			c.addProperty("overMeterPrice", overMeter);
			sum = num(rule, "packageFee") + overTime + overMeter;
		} else {
			double timeFee = round(rentMinutes * num(rule, "perTimeFee"));
			double meterFee = round(meter * num(rule, "perMeterFee"));
			c.add("minRentFee", rule.get("minRentFee"));
			c.addProperty("timeFee", timeFee);
			c.addProperty("meterFee", meterFee);
			sum = num(rule, "minRentFee") + timeFee + meterFee;
		}
		c.addProperty("sumFee", round(sum + waitFee + nightFee));
		return c;
	}

	private static double num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsDouble() : 0;
	}

	/** A number the app sent; empty counts as 0. */
	private static double num(Map<String, String> params, String key) throws StubServer.StubError {
		String value = params.get(key) == null ? "" : params.get(key).trim();
		try {
			return value.isEmpty() ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new StubServer.StubError("008", "请输入正确的数字");
		}
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}
}
