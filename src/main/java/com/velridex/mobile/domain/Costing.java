/*
 * Holds one fare scheme as serializable values: base fee, per-time and per-distance rates, an
 * order type, and package terms with their overrun fees. Numeric fields start at zero and the
 * order type at an empty string, and the accessors store values unchanged except getPackageMin,
 * which folds the hour count into minutes.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

public class Costing implements Serializable{
	//打车起步价
	private float minRentFee = 0.0f;
	//打车等待费
	private float perTimeFee = 0.0f;
	//打车里程费
	private float perMeterFee = 0.0f;
	//预约类型
	private String orderType = "";
	//包时分钟数
	private int packageMin = 0;
	//超里程费用
	private float overMeterFee = 0.0f;
	//包时费用
	private float packageFee = 0.0f;
	//超时费用
	private float overTimeFee = 0.0f;
	//包时小时数
	private int packageHour = 0;
	//包时里程
	private float packageMeter = 0.0f;
	
	
	/**
	 * Returns the total package length in minutes: with packageMin 30 and packageHour 2 this gives
	 * 30 + 2*60 = 150.
	 */
	public int getPackageMin() {
		return packageMin+packageHour*60;
	}
	/**
	 * Sets only the minute part; getPackageMin will still add packageHour*60 on top of the value
	 * stored here.
	 */
	public void setPackageMin(int packageMin) {
		this.packageMin = packageMin;
	}
	public float getOverMeterFee() {
		return overMeterFee;
	}
	public void setOverMeterFee(float overMeterFee) {
		this.overMeterFee = overMeterFee;
	}
	public float getPackageFee() {
		return packageFee;
	}
	public void setPackageFee(float packageFee) {
		this.packageFee = packageFee;
	}
	public float getOverTimeFee() {
		return overTimeFee;
	}
	public void setOverTimeFee(float overTimeFee) {
		this.overTimeFee = overTimeFee;
	}
	public int getPackageHour() {
		return packageHour;
	}
	public void setPackageHour(int packageHour) {
		this.packageHour = packageHour;
	}
	public float getPackageMeter() {
		return packageMeter;
	}
	public void setPackageMeter(float packageMeter) {
		this.packageMeter = packageMeter;
	}
	public float getMinRentFee() {
		return minRentFee;
	}
	public void setMinRentFee(float minRentFee) {
		this.minRentFee = minRentFee;
	}
	public float getPerTimeFee() {
		return perTimeFee;
	}
	public void setPerTimeFee(float perTimeFee) {
		this.perTimeFee = perTimeFee;
	}
	public float getPerMeterFee() {
		return perMeterFee;
	}
	public void setPerMeterFee(float perMeterFee) {
		this.perMeterFee = perMeterFee;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
