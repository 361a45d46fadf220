/*
 * Mutable latitude/longitude pair with an address label, defaulting to 0.0, 0.0 and an empty
 * string.
 */
package com.velridex.mobile.domain;

public class GpsLocation {
	public double lat;
	public double lng;
	public String address="";
}
