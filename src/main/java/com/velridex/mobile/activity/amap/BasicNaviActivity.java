/*
 * Shows a map with a marker at the destination from the intent's "latlon" extra, plus the driver's
 * live position. The activity serves as the map's location source: activate starts a high-accuracy
 * location client that reports once a second, and its fixes are forwarded to the map. The first
 * good fix moves the camera to fit both points. The MapView lifecycle calls are forwarded from the
 * activity's own lifecycle.
 */
package com.velridex.mobile.activity.amap;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.domain.NaviLocation;

/**
 * 导航：地图上显示司机定位和目的地（intent 中的 "latlon"）
 */
public class BasicNaviActivity extends BaseActivity implements AMapLocationListener, LocationSource {

	private MapView mapView;
	private AMap aMap;
	private NaviLocation latlon;
	private LatLng end;
	/**
	 * Cleared on the first accepted fix, so the camera fits both points once and later fixes leave
	 * the user's zoom alone.
	 */
	private boolean isFirstLoc = true;
	/**
	 * The map's callback; it is null while the layer is deactivated, and incoming fixes are then
	 * dropped.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_navi);
		// mapView is assigned in initView, which setContentView triggers, so it is set before this
		// call.
		mapView.onCreate(savedInstanceState);
		setUpMap();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_text_center)).setText("导航");
		mapView = (MapView) findViewById(R.id.navi_view);
		latlon = (NaviLocation) getIntent().getSerializableExtra("latlon");
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	/**
	 * 定位层与目的地标记
	 */
	private void setUpMap() {
		aMap = mapView.getMap();
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);

		// latlon must be in the intent; until a fix arrives, the camera centres on the destination
		// at zoom 15.
		end = new LatLng(latlon.getLatitude(), latlon.getLongitude());
		aMap.addMarker(new MarkerOptions().position(end).title("目的地"));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 15));
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 marks a successful fix; other fixes are ignored.
		if (mListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
			mListener.onLocationChanged(amapLocation);
			if (isFirstLoc) {
				// Bounds built from the destination and this fix, padded 100 px, keep both in
				// view.
				isFirstLoc = false;
				// 司机位置与目的地都在视野内
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(end)
						.include(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())).build(), 100));
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built once; a later activate only replaces the listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// Interval in milliseconds, one fix per second.
			option.setInterval(1000);
			mlocationClient.setLocationListener(this);
			mlocationClient.setLocationOption(option);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Nulling the client lets a later activate build a fresh one.
		mlocationClient = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates before the map view is destroyed.
		deactivate();
		mapView.onDestroy();
	}
}
