/*
 * Holds the fare breakdown of one trip as serializable values: the individual fee components,
 * distance, rental time, customer name and phone, times, the total, and the package terms with
 * overrun prices. Numbers default to zero and strings to empty, so a fresh instance never returns
 * null from its getters until a setter stores null. Every accessor stores or returns the field
 * unchanged; nothing here computes one value from another.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

public class CostingInfo implements Serializable{
	//夜间费
	private float nightFee = 0.0f;
	//出行时间
	private String goTime = "";
	//等待费
	private float timeFee = 0.0f;
	//等待时间
	private float waitFee = 0.0f;
	//预约类型
	private String orderType = "";
	//里程费
	private float meterFee = 0.0f;
	//客户名字
	private String clieName = "";
	//客户电话
	private String clieTel = "";
	//行驶里程
	private float driveMeter = 0.0f;
	//打车费用
	private float minRentFee = 0.0f;
	//上车时间
	private String arrvieTime = "";
	//总费用
	private float sumFee = 0.0f;
	//分钟
	private int rentMinute = 0;
	//小时
	private int rentHour = 0;
	
	
	//包时费用
	private float packageFee = 0.0f;
	//包时里程
	private float packageMeter = 0.0f;
	//包时小时
	private int packageHour = 0;
	//包时分钟
	private int packageMin = 0;
	//超时费用
	private float overTimePrice=0.0f;
	//超里程费用
	private float overMeterPrice=0.0f;
	
	
	
	public float getPackageFee() {
		return packageFee;
	}
	public void setPackageFee(float packageFee) {
		this.packageFee = packageFee;
	}
	public float getPackageMeter() {
		return packageMeter;
	}
	public void setPackageMeter(float packageMeter) {
		this.packageMeter = packageMeter;
	}
	public int getPackageHour() {
		return packageHour;
	}
	public void setPackageHour(int packageHour) {
		this.packageHour = packageHour;
	}
	/**
	 * Returns the stored minutes alone, not hours*60 plus minutes as Costing.getPackageMin does; a
	 * package of 2 hours 30 minutes kept as packageHour 2 and packageMin 30 reads back as 30 here,
	 * while Costing would report 150.
	 */
	public int getPackageMin() {
		return packageMin;
	}
	public void setPackageMin(int packageMin) {
		this.packageMin = packageMin;
	}
	public float getOverTimePrice() {
		return overTimePrice;
	}
	public void setOverTimePrice(float overTimePrice) {
		this.overTimePrice = overTimePrice;
	}
	public float getOverMeterPrice() {
		return overMeterPrice;
	}
	public void setOverMeterPrice(float overMeterPrice) {
		this.overMeterPrice = overMeterPrice;
	}
	public float getNightFee() {
		return nightFee;
	}
	public void setNightFee(float nightFee) {
		this.nightFee = nightFee;
	}
	public String getGoTime() {
		return goTime;
	}
	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}
	public float getTimeFee() {
		return timeFee;
	}
	public void setTimeFee(float timeFee) {
		this.timeFee = timeFee;
	}
	/**
	 * waitFee and timeFee are separate float fields with no relation enforced between them.
	 */
	public float getWaitFee() {
		return waitFee;
	}
	public void setWaitFee(float waitFee) {
		this.waitFee = waitFee;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public float getMeterFee() {
		return meterFee;
	}
	public void setMeterFee(float meterFee) {
		this.meterFee = meterFee;
	}
	public String getClieName() {
		return clieName;
	}
	public void setClieName(String clieName) {
		this.clieName = clieName;
	}
	public String getClieTel() {
		return clieTel;
	}
	public void setClieTel(String clieTel) {
		this.clieTel = clieTel;
	}
	public float getDriveMeter() {
		return driveMeter;
	}
	public void setDriveMeter(float driveMeter) {
		this.driveMeter = driveMeter;
	}
	public float getMinRentFee() {
		return minRentFee;
	}
	public void setMinRentFee(float minRentFee) {
		this.minRentFee = minRentFee;
	}
	public String getArrvieTime() {
		return arrvieTime;
	}
	public void setArrvieTime(String arrvieTime) {
		this.arrvieTime = arrvieTime;
	}
	/**
	 * sumFee is only what setSumFee last stored; changing meterFee, nightFee or any other
	 * component does not update it.
	 */
	public float getSumFee() {
		return sumFee;
	}
	public void setSumFee(float sumFee) {
		this.sumFee = sumFee;
	}
	/**
	 * rentMinute and rentHour are kept apart with no normalisation, so 90 minutes could be stored
	 * as 0 and 90 or as 1 and 30, and callers must combine them themselves.
	 */
	public int getRentMinute() {
		return rentMinute;
	}
	public void setRentMinute(int rentMinute) {
		this.rentMinute = rentMinute;
	}
	public int getRentHour() {
		return rentHour;
	}
	public void setRentHour(int rentHour) {
		this.rentHour = rentHour;
	}
	
	
	
	
}
