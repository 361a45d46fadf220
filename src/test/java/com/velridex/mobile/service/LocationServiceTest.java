/*
 * Starts LocationService with the intent Home started at sign-in and feeds it GPS fixes through
 * the shadow LocationManager. The tests check that the position reaches the server's driver record
 * and the static position fields, and that a trip row in DistanceInfoDao adds up the distance.
 * fix() moves the main looper clock 10 seconds before each fix, and settle() keeps idling it until
 * a condition holds. The service is destroyed after each test.
 */
package com.velridex.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.DistanceInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;

public class LocationServiceTest extends AppTest {
	/**
	 * Set by startFromHome and destroyed after every test.
	 */
	private ServiceController<LocationService> service;

	@After
	public void stopLocation() {
		service.destroy();
	}

	@Test
	public void fixesReachTheServerAndAddUpDuringATrip() throws Exception {
		startFromHome();
		fix(31.2304, 121.4737);
		final JsonObject driver = server.store.driver("1001");
		settle(() -> {
			// The driver record is read under the store's lock, since the server writes it while
			// handling requests.
			synchronized (server.store) {
				return Math.abs(driver.get("lat").getAsDouble() - 31.2304) < 0.01;
			}
		});
		assertEquals(121.4737, driver.get("lng").getAsDouble(), 0.01);
		// The server's latitude must be the same value the app keeps in MyApplication.lat.
		assertEquals(MyApplication.lat, driver.get("lat").getAsDouble(), 1e-9);
		assertEquals(MyApplication.lng, MSystem.mapLng, 1e-9);
		// 开始行程：与 TakeGuestActivity 一样以当前位置建一条记录
		DistanceInfoDao dao = new DistanceInfoDao(RuntimeEnvironment.getApplication());
		DistanceInfo info = new DistanceInfo();
		info.setLatitude(MyApplication.lat);
		info.setLongitude(MyApplication.lng);
		final int id = dao.insertAndGet(info);
		// Setting orderDealInfoId points the service at this row, so later fixes are added to it.
		MyApplication.orderDealInfoId = id;
		LatLng first = new LatLng(MyApplication.lat, MyApplication.lng);
		fix(31.2314, 121.4737);
		// The second fix is 0.001 degrees north, so the row's distance becomes greater than 0.
		settle(() -> dao.getById(id).getDistance() > 0);
		LatLng second = new LatLng(MyApplication.lat, MyApplication.lng);
		fix(31.2314, 121.4747);
		// This waits until the row holds the third fix's longitude, which is east of the second
		// fix.
		settle(() -> dao.getById(id).getLongitude() == MyApplication.lng && MyApplication.lng > second.longitude);
		// The expected distance is the sum of the two legs in metres over 1000: about 0.111 km
		// north plus 0.095 km east at this latitude, roughly 0.206.
		float km = (AMapUtils.calculateLineDistance(first, second)
				+ AMapUtils.calculateLineDistance(second, new LatLng(MyApplication.lat, MyApplication.lng))) / 1000;
		assertEquals(km, dao.getById(id).getDistance(), 0.001);
		assertEquals(0.206, km, 0.01);
	}

	@Test
	public void aTripRowMadeBeforeAnyFixStartsAtTheFirstFix() throws Exception {
		startFromHome();
		DistanceInfoDao dao = new DistanceInfoDao(RuntimeEnvironment.getApplication());
		// A new DistanceInfo has zero coordinates until a fix arrives.
		final int id = dao.insertAndGet(new DistanceInfo());
		MyApplication.orderDealInfoId = id;
		fix(31.2304, 121.4737);
		settle(() -> dao.getById(id).getLatitude() != 0);
		// The first fix fills in the start position and adds no distance from 0,0.
		assertEquals(0f, dao.getById(id).getDistance(), 0f);
		assertEquals(MyApplication.lat, dao.getById(id).getLatitude(), 1e-9);
	}

	private void startFromHome() throws Exception {
		Activity home = signIn();
		// The service is built from the intent Home started, so it gets the same extras the app
		// sends.
		service = Robolectric.buildService(LocationService.class, shadowOf(home).getNextStartedService()).create();
		// 等定位客户端开始接收 GPS
		settle(() -> !shadowOf(manager()).getRequestLocationUpdateListeners().isEmpty());
	}

	/** 定位按时间间隔送达：推进时钟直到条件成立 */
	private static void settle(Callable<Boolean> condition) throws Exception {
		// This runs at most 100 rounds of 200 ms of looper time, with 20 ms of real sleep so
		// background threads can run, then asserts the condition once more.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/**
	 * The clock is static so every fix in the run, across tests, gets a later time than the one
	 * before.
	 */
	private static long time = System.currentTimeMillis();

	/** 10 秒后的下一次定位 */
	private static void fix(double lat, double lng) {
		// The main looper is moved 10 seconds forward, the same step as the fix's time below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		location.setTime(time += 10000);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(manager()).simulateLocation(location);
	}

	private static LocationManager manager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}
}
