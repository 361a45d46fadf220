/*
 * Serializable latitude and longitude pair for a navigation destination. It is fixed in the
 * constructor and readable only through getters.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

/**
 * 导航目的地坐标
 */
public class NaviLocation implements Serializable {
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;

	public NaviLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
