/*
 * Serializable holder for order-list replies. Every field starts as an empty string or an empty
 * list, so a field nothing has filled reads as empty, not null. listaco has no getter and is a
 * public field.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表类应答：订单、统计、流水与预约单
 */
public class OrderLists implements Serializable {
	private static final long serialVersionUID = 1L;

	private String count = "";
	private String starLevel = "";
	private List<Order> list = new ArrayList<Order>();
	private List<Order> infoList = new ArrayList<Order>();
	/**
	 * 预约订单
	 */
	public List<BookingOrder> listaco = new ArrayList<BookingOrder>();

	public String getCount() {
		return count;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public List<Order> getList() {
		return list;
	}

	public List<Order> getInfoList() {
		return infoList;
	}
}
