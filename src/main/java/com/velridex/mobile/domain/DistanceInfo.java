/*
 * Mutable record of one trip's running mileage. The distance is in kilometres, and the coordinates
 * are the last fix added, so the next leg is measured from them.
 */
package com.velridex.mobile.domain;

/**
 * 行程里程记录，distance 单位为公里
 */
public class DistanceInfo {
	private int id;
	/**
	 * Float kilometres. LocationService adds each leg in metres divided by 1000.
	 */
	private float distance;
	private double longitude;
	private double latitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	@Override
	public String toString() {
		return "DistanceInfo [id=" + id + ", distance=" + distance + ", longitude=" + longitude
				+ ", latitude=" + latitude + "]";
	}
}
