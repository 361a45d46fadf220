/*
 * Background service that runs a high-accuracy AMap location client, polled every two seconds.
 * Each fix with error code 0 is stored in MyApplication and MSystem and reported to the server
 * through RequestActivityPorvider. While MyApplication.orderDealInfoId is not -1, the fix is also
 * added as a straight-line leg to that trip's DistanceInfo row. The service acts as
 * HttpActionHandle only to receive upload results, which it ignores. onDestroy stops the client
 * and closes the DAO.
 */
package com.velridex.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.DistanceInfo;
import com.velridex.mobile.http.HttpActionHandle;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.LogUtils;

/**
 * 后台定位：上报位置并累计行程里程
 */
public class LocationService extends Service implements AMapLocationListener, HttpActionHandle {
	private final String TAG = "LocationService";
	private final String ACTION_UPPOSITION = "upPosition";
	private AMapLocationClient mlocationClient;
	private RequestActivityPorvider porvider;
	private DistanceInfoDao mDistanceInfoDao;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service is both the context and the result handler for the position uploads.
		porvider = new RequestActivityPorvider(this, this);
		mDistanceInfoDao = new DistanceInfoDao(this);
		mlocationClient = new AMapLocationClient(this);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置为高精度定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 每隔2000ms发起一次定位请求
		mLocationOption.setInterval(2000);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.setLocationListener(this);
		mlocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Failed fixes are dropped entirely: neither the shared position, the upload nor the trip
		// distance changes.
		if (amapLocation == null || amapLocation.getErrorCode() != 0) {
			return;
		}
		double lat = amapLocation.getLatitude();
		double lng = amapLocation.getLongitude();
		MyApplication.lat = lat;
		MyApplication.lng = lng;
		MSystem.mapLat = lat;
		MSystem.mapLng = lng;
		porvider.upPosition(ACTION_UPPOSITION, lng, lat);
		// 行程中：把与上一次定位的距离(公里)累加到该行程的记录
		if (MyApplication.orderDealInfoId != -1) {
			// The row is read fresh on each fix. If it is missing, the fix changes no distance.
			DistanceInfo mDistanceInfo = mDistanceInfoDao.getById(MyApplication.orderDealInfoId);
			if (mDistanceInfo != null) {
				// 记录建立时还没有定位，则从这次定位开始计算
				if (mDistanceInfo.getLatitude() != 0 || mDistanceInfo.getLongitude() != 0) {
					float meters = AMapUtils.calculateLineDistance(
							new LatLng(mDistanceInfo.getLatitude(), mDistanceInfo.getLongitude()), new LatLng(lat, lng));
					// Metres to kilometres: a 250 m leg adds 0.25 to the stored distance.
					mDistanceInfo.setDistance(mDistanceInfo.getDistance() + meters / 1000);
				}
				// The current fix becomes the origin of the next leg, also when this fix added no
				// distance.
				mDistanceInfo.setLatitude(lat);
				mDistanceInfo.setLongitude(lng);
				mDistanceInfoDao.updateDistance(mDistanceInfo);
				LogUtils.debug(TAG, "distance " + mDistanceInfo);
			}
		}
	}

	@Override
	public void onDestroy() {
		mlocationClient.stopLocation();
		mlocationClient.onDestroy();
		mDistanceInfoDao.close();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
	}
}
