/*
 * Single-method callback that hands over a DistanceInfo to whoever registered it.
 */
package com.velridex.mobile.callback;

import com.velridex.mobile.domain.DistanceInfo;

public interface LocationCallBack {
	void locationCallBack(DistanceInfo distanceInfo);
}
