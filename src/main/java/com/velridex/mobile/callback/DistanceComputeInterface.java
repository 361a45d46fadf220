/*
 * Declares several distance computations between two latitude and longitude pairs, plus one
 * computed from speed and time. GetDistance takes longitude before latitude for each point, the
 * reverse of the other pairwise methods, so argument order must be checked per method.
 */
package com.velridex.mobile.callback;

public interface DistanceComputeInterface {

	public abstract double getDistance(double oriLatitude,
			double oriLongitude, double curLatitude, double curLongitude);

	public abstract double maprange(double oriLatitude, double oriLongitude,
			double curLatitude, double curLongitude);
	
	public double getShortDistance(double oriLatitude2,
			double oriLongitude2, double curLatitude2, double curLongitude2);
	
	public double getLongDistance(double oriLatitude2,
			double oriLongitude2, double curLatitude2, double curLongitude2);
	
	public double GetDistance(double lng1, double lat1, double lng2, double lat2);
	
	public double getDistanceBySpeed(double speed, double time);
	
	public double getAccurancyDistance(double lat1, double lng1,double lat2,
			double lng2);
}
