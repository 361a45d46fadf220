/*
 * Keeps one log entry for an order: an entry time, start and end text, a payment value and the
 * order number. Booking time, pick-up and drop-off places and pay state are filled later through
 * setters. Every field starts as an empty string, so unset values read as "" rather than null.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OrderLog implements Serializable{
	/*日志表时间*/
	private String time = "";
	/*开始*/
	private String start = "";
	/*结束*/
	private String end = "";
	/*付款*/
	private String pay = "";
	/*订单号*/
	private String orderbill = "";
	/*预约时间*/
	private String starttime = "";
	/*上车地点*/
	private String takeplace = "";
	/*下车地点*/
	private String downplace = "";
	/*乘客支付状态*/
	private String paystate = "";
	
	/**
	 * Sets only the first five fields, so starttime, takeplace, downplace and paystate stay ""
	 * until their setters run. Passing null here replaces the "" default with null.
	 */
	public OrderLog(String time,String start,String end,String pay,String orderbill){
		super();
		this.time=time;
		this.start = start;
		this.end = end;
		this.pay = pay;
		this.orderbill=orderbill;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getTakeplace() {
		return takeplace;
	}

	public void setTakeplace(String takeplace) {
		this.takeplace = takeplace;
	}

	public String getDownplace() {
		return downplace;
	}

	public void setDownplace(String downplace) {
		this.downplace = downplace;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getOrderbill() {
		return orderbill;
	}

	public void setOrderbill(String orderbill) {
		this.orderbill = orderbill;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}
	
	
}
