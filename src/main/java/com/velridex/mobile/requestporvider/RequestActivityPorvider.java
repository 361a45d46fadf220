/*
 * Wraps each server call the driver app makes (login, pending works, trip stages, settlement,
 * location and online-status reports, order and account queries, password change, photo upload) in
 * one method. Each method builds a parameter map, gets headers from addHeader, and hands both to a
 * fresh HttpRequestProvider with a DataParse callback. The callback turns the response text into
 * strings or Gson-built domain objects and reports through the HttpActionHandle given to the
 * constructor, passing back the caller's httpFlag so the handler can tell which request finished.
 * Driver identity lives in static MSystem fields that login fills and the later requests read,
 * beside AppConfig values and the SystemPreferences store. Photo upload instead builds its own
 * multipart POST with commons-httpclient in publishDynamic, on a separate thread.
 */
package com.velridex.mobile.requestporvider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velridex.mobile.AppConfig;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.domain.CostingInfo;
import com.velridex.mobile.domain.MResult;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.domain.OrderLists;
import com.velridex.mobile.domain.Work;
import com.velridex.mobile.domain.WorkInfo;
import com.velridex.mobile.http.HttpActionHandle;
import com.velridex.mobile.http.HttpRequestProvider;
import com.velridex.mobile.http.MyGsonBuilder;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.SystemPreferences;
import com.velridex.mobile.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求提供者
 */
public class RequestActivityPorvider {
	/**
	 * Used to read package info and the telephony service, and passed into every
	 * HttpRequestProvider this class creates.
	 */
	private Context context;
	/**
	 * Receives every success and error report, and is also handed to each HttpRequestProvider so
	 * that provider can report through the same handle.
	 */
	private HttpActionHandle actionHandle;

	/**
	 * Both references are kept for the object's lifetime and are shared by every request method
	 * below.
	 */
	public RequestActivityPorvider(Context context, HttpActionHandle actionHandle) {
		super();
		this.context = context;
		this.actionHandle = actionHandle;
	}

	/**
	 * Returns a new map with the same form-encoded content type and UTF-8 charset on every call,
	 * but first repairs shared state: an empty MSystem.driverID triggers MSystem.restData, and an
	 * empty AppConfig.IMEI triggers initAppInfo. The request methods call it before they read
	 * MSystem.driverID into their parameters, so anything restData sets is already in place when
	 * the ID is read.
	 */
	private Map<String, String> addHeader() {

		if (MSystem.driverID == null || MSystem.driverID.equals("")) {
			MSystem.restData();
		}
		if (AppConfig.IMEI == null || AppConfig.IMEI.equals("")) {
			initAppInfo();
		}
		Map<String, String> postHeader = new HashMap<String, String>();
		postHeader.put("Content-Type", "application/x-www-form-urlencoded");
		postHeader.put("charset", "UTF-8");
		return postHeader;
	}
	/**
	 * Fills AppConfig.version and AppConfig.IMEI. A NameNotFoundException sets version to "1.0".
	 * Any exception from the telephony lookup, or a null device ID, sets IMEI to an empty string,
	 * so IMEI is never null afterwards. Because addHeader tests for an empty IMEI, a device that
	 * yields no ID makes every later addHeader call run this method again.
	 */
	private void initAppInfo(){
		PackageManager packageManager = context.getPackageManager();
		try {
			AppConfig.version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppConfig.version = "1.0";
		}
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			AppConfig.IMEI = mTelephonyManager.getDeviceId();
		} catch (Exception e) {
			AppConfig.IMEI = "";
		}
		if (AppConfig.IMEI==null)
		{
			AppConfig.IMEI = "";
		}
	}

	/**
	 * 登录
	 */
	public void requestLogin(final String httpFlag, final String uname, final String password) {
		// Login sends the typed phone number as mobile, the password as given, and the current
		// time in milliseconds. Shared state is written only after a usable response arrives.
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("mobile", uname);
			getParam.put("password", password);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		// Every URL is AppConfig.mInterface plus an action path. The leading 0 is passed the same
		// way in every request call in this class.
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!login.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				// A null, empty or "{}" body is treated as failure before any parsing. Handlers
				// from saveFinalOrder onward test only for null.
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {

						// getSuccessData returns a nested object as its JSON text, so "driver" is
						// read once and each field is then pulled from that text. A missing key
						// yields an empty string, and a missing stars value yields 0.
						String driver = getSuccessData(result, "driver");
						MSystem.driverID = getSuccessData(driver, "driverID");
						MSystem.company = getSuccessData(driver, "company");
						MSystem.facePhoto = getSuccessData(driver, "facePhoto");
						MSystem.driverName = getSuccessData(driver, "driverName");
						MSystem.stars = getSuccessDataInt(driver, "stars");
						// The phone number kept is the login name the caller passed in, not a
						// value from the response.
						MSystem.PHONE = uname;


						// Copies the MSystem fields into SystemPreferences so they survive beyond
						// memory; saveFinalOrder later reads PHONE back from this store.
						SystemPreferences.getinstance().save(SystemPreferences.DRIVERID, MSystem.driverID);
						SystemPreferences.getinstance().save(SystemPreferences.COMPANY, MSystem.company);
						SystemPreferences.getinstance().save(SystemPreferences.FACEPHOTO, MSystem.facePhoto);
						SystemPreferences.getinstance().save(SystemPreferences.DRIVERNAME, MSystem.driverName);
						SystemPreferences.getinstance().save(SystemPreferences.PHONE, MSystem.PHONE);
						SystemPreferences.getinstance().save(SystemPreferences.PASSWORD, Util.sha256(password));// 只保存密码的摘要
						SystemPreferences.getinstance().save(SystemPreferences.STARS, MSystem.stars);

						// A missing settle key gives an empty string. All ten settle strings then
						// stay empty, and detail and order stay null when passed to the handler.
						String settle = getSuccessData(driver, "settle");
						String settleID = "";
						String workID = "";
						String orderState = "";
						String driveMeter = "";
						String roadFee = "";
						String parkFee = "";
						String waittime = "";
						String orderbill="";
						String motorwayFee="";
						String otherFee="";
						Costing detail=null;
						Order order=null;
						if (settle!=null && !settle.equals("")) {

							settleID = getSuccessData(settle, "settleID");
							workID = getSuccessData(settle, "workID");
							orderState = getSuccessData(settle, "orderState");
							driveMeter = getSuccessData(settle, "driveMeter");
							roadFee = getSuccessData(settle, "roadFee");
							parkFee = getSuccessData(settle, "parkFee");
							waittime = getSuccessData(settle, "waittime");
							orderbill=getSuccessData(settle, "orderbill");
							motorwayFee = getSuccessData(settle, "motorwayFee");
							otherFee = getSuccessData(settle, "otherFee");

							// The OrderList member of settle is deserialised as a single Order,
							// not as a list.
							String workInfo = getSuccessData(settle, "OrderList");

							Type workListType = new TypeToken<Order>() {}.getType();

							Gson gson = new MyGsonBuilder().createGson();

							order = gson.fromJson(workInfo, workListType);


							Type detailListType = new TypeToken<Costing>() {}.getType();

							Gson detailGson = new MyGsonBuilder().createGson();

							// The Costing is read from the "order" member of driver, not of
							// settle, and only when settle is non-empty.
							detail = detailGson.fromJson(getSuccessData(driver, "order"), detailListType);

						}
						LogUtils.debug("ACTION_LOGIN", "----order-"+getSuccessData(driver, "order"));

						// The boolean reports whether settle was present. For example, a driver
						// object without settle gives false, ten empty strings and null detail and
						// order. Any exception above, including a Gson syntax error, is caught and
						// reported as the generic error.
						actionHandle.handleActionSuccess(httpFlag, settle.equals("")?false:true,settleID,workID,orderState,driveMeter,roadFee,parkFee,waittime,detail,orderbill,motorwayFee,otherFee,order);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	
	/**
	 * Every failure is reported with the same code "100000" and the same fixed Chinese message, so
	 * a handler cannot tell a parse failure from an empty body.
	 */
	public void sendActionError(String httpFlag) {
		actionHandle.handleActionError(httpFlag, "100000", "您的网络不给力呀~");
	}

	/**
	 * Parses result as a JSON object and returns the named member as text, or an empty string if
	 * the member is absent or result is not valid JSON. This lets calls be chained on nested
	 * objects, as in getSuccessData(getSuccessData(r, "driver"), "driverID"). When the outer
	 * lookup yields "", the inner parse fails and also returns "".
	 */
	public String getSuccessData(String result, String feild) {
		String objectString = "";
		try {
			JSONObject jo = new JSONObject(result);
			objectString = jo.optString(feild, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return objectString;
	}

	
	/**
	 * Returns the named member as an int, or 0 when it is absent or result does not parse. getInt
	 * also accepts a numeric string, and a fractional value is cut to its integer part, so "4.6"
	 * gives 4. A non-numeric value throws, is caught, and leaves 0.
	 */
	public int getSuccessDataInt(String result, String feild){
		int data = 0;
		try {
			JSONObject jo = new JSONObject(result);
			if (jo.has(feild)) {
				data = jo.getInt(feild);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	/**
	 * 待接单数量
	 */
	public void getWorksCount(final String httpFlag) {
		// Like the other lzcDriverAndroid actions, this sends driverID and the current time in
		// milliseconds. The lzcsaveDriverRTLocation_Min actions further down send no time value.
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("time", System.currentTimeMillis()+"");

		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!queryWorksCount.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {
						// The count is read from inside the "wroks" object and passed on as a
						// string. It is empty if either "wroks" or its count is missing.
						String wroks = getSuccessData(result, "wroks");
						actionHandle.handleActionSuccess(httpFlag, getSuccessData(wroks, "count"));
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}

	
	/**
	 * 待接单列表
	 */
	public void getQueryWorks(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!queryWorks.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {
						// The "wroks" member text is deserialised as List<Work>. If the member is
						// missing, getSuccessData gives "" and Gson returns null for an empty
						// document instead of throwing, so the handler can receive null.
						Type listType = new TypeToken<List<Work>>() {}.getType();

						Gson gson = new MyGsonBuilder().createGson();

						List<Work> wroks = gson.fromJson(getSuccessData(result, "wroks"), listType);

						actionHandle.handleActionSuccess(httpFlag, wroks);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	/**
	 * 获取订单详情
	 */
	public void getWorkInfo(final String httpFlag,String workID) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			// workID is sent exactly as the caller supplied it. The driver is identified by the
			// shared MSystem.driverID.
			getParam.put("workID", workID);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!queryWorkInfo.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {

						Type listType = new TypeToken<WorkInfo>() {}.getType();

						Gson gson = new MyGsonBuilder().createGson();

						// The detail is read from the member spelled "wrok" and parsed as one
						// WorkInfo. A missing member yields null in the same way as in
						// getQueryWorks.
						WorkInfo wroks = gson.fromJson(getSuccessData(result, "wrok"), listType);

						actionHandle.handleActionSuccess(httpFlag, wroks);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	/**
	 * 前往上车地点
	 */
	public void saveArriveTime(final String httpFlag,String workID) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("workID", workID);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!saveArriveTime.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {
						// Only settleID, nested inside the settle object, is handed on; the other
						// settle fields in the response are dropped.
						String settle = getSuccessData(result, "settle");
						actionHandle.handleActionSuccess(httpFlag, getSuccessData(settle, "settleID"));
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	/**
	 * 已上车去往目的地
	 */
	public void saveGoTime(final String httpFlag,String workID,String settleID,final long endTime) {
		// endTime is not sent. The callback captures it and returns it to the handler unchanged,
		// next to the parsed Costing, so the caller gets back the value it supplied.
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("workID", workID);
			getParam.put("settleID", settleID);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!saveGoTime.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {
						Type listType = new TypeToken<Costing>() {}.getType();

						Gson gson = new MyGsonBuilder().createGson();

						// The settle member is parsed as a Costing here. saveDoneOrder parses the
						// same member name as a CostingInfo.
						Costing detail = gson.fromJson(getSuccessData(result, "settle"), listType);

						actionHandle.handleActionSuccess(httpFlag, endTime,detail);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	/**
	 * 确认送达
	 */
	public void saveDoneOrder(final String httpFlag,String workId,String settleID,String driveMeter,String rentPrice) {
		// driveMeter and rentPrice are sent as given, with none of the trimming or blank-to-zero
		// handling that saveFinalOrder applies.
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("workID", workId);
			getParam.put("settleID", settleID);
			getParam.put("driveMeter", driveMeter);
			getParam.put("rentPrice", rentPrice);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!saveDoneOrder.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null && !result.equals("") && !result.equals("{}")) {
					try {
						Type listType = new TypeToken<CostingInfo>() {}.getType();

						Gson gson = new MyGsonBuilder().createGson();

						// Only the settle member is used. A missing settle gives a null
						// CostingInfo rather than an error.
						CostingInfo costingInfo = gson.fromJson(getSuccessData(result, "settle"), listType);

						actionHandle.handleActionSuccess(httpFlag, costingInfo);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	
	/**
	 * 订单接单结单
	 */
	public void saveFinalOrder(final String httpFlag, String workId, String settleID, String hight,
							   String roadFee, String parkFee, String otherFee, final String type,
							   final String orderType,String driveMeter) {
		// Besides the IDs and type, this sends the saved phone number and five trimmed amounts.
		// The callback captures type and orderType to choose its report.
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverID", MSystem.driverID);
			getParam.put("workID", workId);
			getParam.put("settleID", settleID);
			getParam.put("type", type);
			// mobile comes from the phone number saved to SystemPreferences at login, not from
			// MSystem.
			getParam.put("mobile",SystemPreferences.getinstance().getString(SystemPreferences.PHONE));

			// Each amount is trimmed and a blank value becomes "0". For example, "  " is sent as 0
			// and " 12.5 " is sent as 12.5. A null argument throws inside this try; the catch only
			// prints it, so the request still goes out with the parameters put so far.
			getParam.put("driveMeter",driveMeter.trim().equals("")?"0":driveMeter.trim());

			// The hight argument is sent under the motorwayFee key.
			getParam.put("motorwayFee",hight.trim().equals("")?"0":hight.trim());
			getParam.put("roadFee", roadFee.trim().equals("")?"0":roadFee.trim());
			getParam.put("parkFee", parkFee.trim().equals("")?"0":parkFee.trim());
			getParam.put("otherFee", otherFee.trim().equals("")?"0":otherFee.trim());

			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!saveFinalOrder.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				// Only a null body counts as failure here, so an empty body still reaches the type
				// branch.
				if (result != null) {
					try {

						// When type is "0", sumFee is reported with one more fee: meterFee for the
						// four order-type labels listed, and overMeterPrice for any other
						// orderType. Any other type reports only type. A null type, or a null
						// orderType when type is "0", throws and ends in sendActionError.
						if(type.equals("0")){
							if(orderType.equals("包车")
									||orderType.equals("即时用车")
									||orderType.equals("预约用车")
									||orderType.equals("现在用车")){
								actionHandle.handleActionSuccess(httpFlag,
										type, orderType, getSuccessData(result,"sumFee"), getSuccessData(result,"meterFee"));
							}else{
								actionHandle.handleActionSuccess(httpFlag,
										type, orderType, getSuccessData(result,"sumFee"), getSuccessData(result,"overMeterPrice"));
							}

						}else {
							actionHandle.handleActionSuccess(httpFlag,type);
						}

					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}
	
	
	/**
	 * 取单超时
	 */
	public void cancelOrder(final String httpFlag,String workId,String settleID) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Sends the three IDs to the outTimeOrder action.
			getParam.put("driverID", MSystem.driverID);
			getParam.put("workID", workId);
			getParam.put("settleID", settleID);
			getParam.put("time", System.currentTimeMillis()+"");
		} catch (Exception e) {

			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcDriverAndroid!outTimeOrder.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null) {
					try {
						// The body's content is ignored. Any non-null response, even an empty one,
						// is reported as success with only the flag.
						actionHandle.handleActionSuccess(httpFlag);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}


	/**
	 * 上传位置信息
	 * @param httpFlag
	 * @param lon
	 * @param lat
	 */
	public void upPosition(final String httpFlag,double lon,double lat) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Location keys carry the "ascdl." prefix. Each coordinate is sent as its default
			// double text, so 116.4 becomes "116.4".
			getParam.put("ascdl.driverId", MSystem.driverID);
			getParam.put("ascdl.driverLongitude", lon+"");
			getParam.put("ascdl.driverLatitude", lat+"");
			// refreshDate is the current time in milliseconds, turned to a string and formatted by
			// Util.getStrTime.
			getParam.put("ascdl.refreshDate", Util.getStrTime(System.currentTimeMillis()+""));
			LogUtils.debug("times123","时间："+Util.getStrTime(System.currentTimeMillis()+""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader, AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!saveDriverRTLocation_Min.action?", new HttpRequestProvider.DataParse() {
			@Override
			public void onParse(String result) {
				if (result != null) {
					try {
						// Success here only signals completion; the response text is not read.
						actionHandle.handleActionSuccess(httpFlag);
					} catch (Exception e) {
						sendActionError(httpFlag);
						e.printStackTrace();
					}
				} else {
					sendActionError(httpFlag);
				}
			}
		});
	}


	/**
	 * 切换司机上下线状态
	 * @param httpFlag
	 * @param status
	 */
	public void requestDepart(final String httpFlag, String status) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// These lzcsaveDriverRTLocation_Min actions use the key driverId rather than driverID.
			// status is sent as given.
			getParam.put("driverId", MSystem.driverID);
			getParam.put("status", status);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!upDriverON_OFF.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) throws JsonParseException, JsonSyntaxException, JsonIOException {
						if (result != null) {
							try {
								// As in upPosition, any non-null body counts as success, and
								// nothing from it is passed on.
								actionHandle.handleActionSuccess(httpFlag);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 获取司机上下线状态及接单数据
	 * @param httpFlag
	 */
	public void requestRefer(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!backDriverON_OFF.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) throws JsonParseException, JsonSyntaxException, JsonIOException {
						if (result != null) {
							try {
								// A body that is not a JSON object throws here and goes to
								// sendActionError.
								JSONObject job = new JSONObject(result);
								String state = "";
								String grabCount = "";
								String oneLineTime = "";
								String todaySprice = "";
								String joinOrderPattern_2 = "";
								String orderSuccessRate = "";
								String joinOrderPattern_1 = "";
								// Each of the seven fields defaults to an empty string when
								// absent, so a "{}" body reports success with seven empty strings.
								if (job.has("state")) {
									state = job.getString("state");
								}
								if (job.has("grabCount")) {
									grabCount = job.getString("grabCount");
								}
								if (job.has("oneLineTime")) {
									oneLineTime = job.getString("oneLineTime");
								}
								if (job.has("todaySprice")) {
									todaySprice = job.getString("todaySprice");
								}
								if (job.has("joinOrderPattern_2")) {
									joinOrderPattern_2 = job.getString("joinOrderPattern_2");
								}
								if (job.has("orderSuccessRate")) {
									orderSuccessRate = job.getString("orderSuccessRate");
								}
								if (job.has("joinOrderPattern_1")) {
									joinOrderPattern_1 = job.getString("joinOrderPattern_1");
								}

								// The seven values are passed to the handler in a fixed order, and
								// that order differs from the order they are read.
								actionHandle.handleActionSuccess(httpFlag, state, grabCount,
										oneLineTime, todaySprice, joinOrderPattern_2, orderSuccessRate, joinOrderPattern_1);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 司机接受订单
	 * @param httpFlag
	 * @param order
	 */
	public void requestTakeOrder(final String httpFlag, final Order order, String GrabORAutomatic_Order) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Only the order's orderbill and the driver ID are sent. A null order throws here; the
			// catch prints it, and the request still goes out without orderbill.
			getParam.put("orderbill", order.getOrderbill());
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!driverSendRobOrderJoinOrder.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) throws JsonParseException, JsonSyntaxException, JsonIOException {
						if (result != null) {
							try {
								// The handler receives the same Order object the caller passed in,
								// not anything parsed from the response.
								actionHandle.handleActionSuccess(httpFlag, order);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 根据订单号获取订单详情
	 * @param httpFlag
	 * @param orderbill
	 */
	public void requestOrderRefer(final String httpFlag, String orderbill) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// This lookup sends only the order number, with no driver ID.
			getParam.put("orderbill", orderbill);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!findYuOrderMessByOrderNum.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) throws JsonParseException, JsonSyntaxException, JsonIOException {
						if (result != null) {
							try {
								// The raw body is written to the debug log before parsing.
								Log.d("AAA", "订单详情+"+result.toString());
								Type listType = new TypeToken<Order>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								// The orderMess member is parsed as one Order. A missing member
								// gives a null Order passed as success.
								Order order = gson.fromJson(getSuccessData(result, "orderMess"), listType);
								actionHandle.handleActionSuccess(httpFlag, order);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 查询订单列表
	 * @param httpFlag
	 */
	public void requestOrderList(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Sends only the driver ID to the QueryOrder action.
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!QueryOrder.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {

								Type listType = new TypeToken<OrderLists>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								// The whole body, not a member of it, is parsed as OrderLists.
								OrderLists orderLists = gson.fromJson(result, listType);
								Log.d("AAA","orderLists+"+orderLists);
								actionHandle.handleActionSuccess(httpFlag, orderLists);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 提交接单模式，返回服务端的 option 和 ordertype
	 * @param httpFlag
	 */
	public void requestTakeOrderType(final String httpFlag, String option, String ordertype) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// option and ordertype are sent as given.
			getParam.put("driverId", MSystem.driverID);
			getParam.put("option", option);
			getParam.put("ordertype", ordertype);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!ModelOptions.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {

								// getString throws when option or ordertype is missing, which
								// routes to sendActionError. The values reported are the ones in
								// the response, not the arguments sent.
								JSONObject jo = new JSONObject(result);
								String option = jo.getString("option");
								String ordertype = jo.getString("ordertype");
								actionHandle.handleActionSuccess(httpFlag, option, ordertype);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 查询司机信息和订单列表
	 * @param httpFlag
	 */
	public void requestInfoAndOrderInfo(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!QueryPersonInfo.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// All four fields are required. If any is missing, getString
								// throws and the whole call is reported as an error, even if the
								// OrderLists parse would have worked.
								JSONObject jo = new JSONObject(result);
								String starLevel = jo.getString("starLevel");
								String goodCommentPercent = jo.getString("goodCommentPercent");
								String driverName = jo.getString("driverName");
								String orderCount = jo.getString("orderCount");

								// The same body is parsed twice: once by JSONObject for the four
								// strings, and once by Gson into OrderLists.
								Type listType = new TypeToken<OrderLists>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								OrderLists orderLists = gson.fromJson(result, listType);
								actionHandle.handleActionSuccess(httpFlag, orderLists, starLevel, goodCommentPercent, driverName, orderCount);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 上传图片
	 * @param httpFlag
	 */
	public void requestTakePic(final String httpFlag, final String fileName) {
		
		// The upload runs on a new Thread because publishDynamic blocks on the network. The
		// handler and sendActionError are therefore called from that thread, not from the
		// caller's.
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				Map<String, Object> stringMap = new HashMap<String, Object>();
				Map<String, File> fileMap = new HashMap<String, File>();
				stringMap.put("driverId", MSystem.driverID);
				File file = new File(fileName);
				// The fileName part is sent even when the file does not exist; in that case the
				// POST carries string parts only.
				stringMap.put("fileName", file.getName());
				if (file.exists()) {
					fileMap.put("file", file);
				}

				try {
					// The target action path has no trailing "?", unlike the form requests above.
					// Any failure in publishDynamic comes back as an empty string, not an
					// exception.
					String result = publishDynamic(AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!UpLoadImage.action", stringMap, fileMap);
					// MResult wraps the raw response. On success its data text must hold an
					// "Image" member, whose value is reported as the uploaded image's URL; a
					// missing member throws and is reported as an error.
					MResult rstData = new MResult(result);
					if (rstData != null && rstData.isSuccess()) {
						JSONObject job = new JSONObject(rstData.data);
						String url = job.getString("Image");
						actionHandle.handleActionSuccess(httpFlag, url);
					} else {
						
						sendActionError(httpFlag);
					}
				} catch (Exception e) {
					
					e.printStackTrace();
					sendActionError(httpFlag);
				}
			}
		};
		new Thread(r).start();

	}


	/**
	 * Builds a multipart POST from a map of string or list values and a map of files, runs it
	 * synchronously, and returns the response body. It returns an empty string if anything throws.
	 */
	public String publishDynamic(String url, Map<String, Object> stringMap, Map<String, File> fileMap) {
		LogUtils.debug("zq", "url=" + url);

		HttpClient httpClient = new HttpClient();// 新建一个client类似于打开浏览器
		PostMethod filePost = new PostMethod(url);// 设置请求连接。等待用post发送请求。
		int status = 0;
		try {
			StringPart[] sps = null;
			// 参数的配置
			if (stringMap != null && stringMap.size() > 0) {
				// The array is sized to the whole map, and i advances only for values that become
				// parts.
				sps = new StringPart[stringMap.size()];
				Iterator<Map.Entry<String, Object>> ite = stringMap.entrySet().iterator();
				int i = 0;
				StringBuilder sb = new StringBuilder();
				while (ite.hasNext()) {
					Map.Entry<String, Object> next = ite.next();
					String key = next.getKey();
					Object value = next.getValue();
					LogUtils.debug("zq", "{" + key + ":" + value);
					// String values become UTF-8 parts. Lists are accepted only under the topicIds
					// and atUserIds keys; a value of any other kind is skipped.
					if (value instanceof String) {
						sps[i++] = new StringPart(next.getKey(), (String) value, "utf-8");
					} else if ("topicIds".equals(key) || "atUserIds".equals(key)) {
						@SuppressWarnings("unchecked")
						List<String> list = (List<String>) value;
						// The one StringBuilder is reused for every list entry, so it is cleared
						// before each join.
						if (sb.length() > 0) {// 清空
							sb.delete(0, sb.length());
						}
						// Each element is followed by the separator literal, and the trailing one
						// is cut off after the loop, so ["a","b"] gives a, separator, b. For an
						// empty list, lastIndexOf returns -1, so the delete throws and the outer
						// catch makes the method return an empty string.
						for (int j = 0; j < list.size(); j++) {
							sb.append(list.get(j) + "<lejiong>");
						}
						// 去掉最后一个分隔符
						sb.delete(sb.lastIndexOf("<lejiong>"), sb.length());

						sps[i++] = new StringPart(next.getKey(), sb.toString(), "utf-8");
					}
				}
			}

			FilePart[] fps = null;
			if (fileMap != null && fileMap.size() > 0) {
				fps = new FilePart[fileMap.size()];
				Iterator<Map.Entry<String, File>> ite = fileMap.entrySet().iterator();
				int i = 0;
				while (ite.hasNext()) {
					Map.Entry<String, File> next = ite.next();
					File file = next.getValue();
					// Files that no longer exist on disk are skipped even if they are in the map.
					if (file.exists()) {
						fps[i++] = new FilePart(next.getKey(), file);
					}
				}
			}

			// String parts go before file parts in the multipart body, and an empty map on either
			// side adds nothing.
			ArrayList<Part> ps = new ArrayList<Part>();
			if (sps != null && sps.length > 0) {
				ps.addAll(Arrays.asList(sps));
			}
			if (fps != null && fps.length > 0) {
				ps.addAll(Arrays.asList(fps));
			}

			// The entity takes its settings from the method's own params. The 5000 ms set next
			// limits only the connection phase, not the wait for the response.
			filePost.setRequestEntity(new MultipartRequestEntity(ps.toArray(new Part[0]), filePost.getParams()));
			// 设置连接超时
			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);

			// 执行请求
			status = httpClient.executeMethod(filePost);
			// The body is read before finally releases the connection, because it is not available
			// after the release.
			String response = filePost.getResponseBodyAsString();
			LogUtils.debug("zq", "{" + status + ":" + status + "---" + response);
			// The body is returned for whatever status executeMethod yields, so a non-200 error
			// page reaches MResult like any other text.
			if (status == HttpStatus.SC_OK) {
				return response;
			}

			return response;
		} catch (Exception error) {
			error.printStackTrace();
		} finally {
			// The connection is released on every path, including after an exception.
			if (filePost != null) {
				filePost.releaseConnection();
			}
		}

		// This empty string is returned only after an exception was caught above.
		return "";
	}

	/**
	 * Reads the whole stream line by line in the platform default charset and ends every line,
	 * including the last, with "\n". This also turns CRLF endings into LF, so "a\r\nb" becomes
	 * "a\nb\n". The stream is closed in finally, and an IOException partway through returns the
	 * text read so far.
	 */
	public String convertStreamToString(InputStream is)
	// is转指定字符串。
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");// 添加换行
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}


	/**
	 * 请求账单
	 * @param httpFlag
	 * @param begindate
	 * @param enddate
	 */
	public void requestAccountWater(final String httpFlag, String begindate, String enddate) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Sends the driver ID with begindate and enddate as given. The action used is
			// QueryPersonInfo, the same one requestInfoAndOrderInfo calls.
			getParam.put("driverId", MSystem.driverID);
			getParam.put("begindate", begindate);
			getParam.put("enddate", enddate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!QueryPersonInfo.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// The whole body is parsed as OrderLists; no driver-info strings
								// are extracted here.
								Type listType = new TypeToken<OrderLists>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								OrderLists orderLists = gson.fromJson(result, listType);
								actionHandle.handleActionSuccess(httpFlag, orderLists);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}


	/**
	 * 请求账单
	 * @param httpFlag
	 * @param begindate
	 * @param enddate
	 */
	public void requestAccount(final String httpFlag, String begindate, String enddate) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// The same three parameters go to the QueryOrderCount action instead.
			getParam.put("driverId", MSystem.driverID);
			getParam.put("begindate", begindate);
			getParam.put("enddate", enddate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!QueryOrderCount.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// As above, the whole body becomes OrderLists, and any non-null
								// body that Gson accepts counts as success.
								Type listType = new TypeToken<OrderLists>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								OrderLists orderLists = gson.fromJson(result, listType);
								actionHandle.handleActionSuccess(httpFlag, orderLists);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 修改密码
	 * @param httpFlag
	 * @param oldPwd
	 * @param newPwd
	 */
	public void requestRePassword(final String httpFlag, String oldPwd, String newPwd) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Both passwords are sent as given. The digest saved at login is not updated by this
			// call.
			getParam.put("driverId", MSystem.driverID);
			getParam.put("oldPwd", oldPwd);
			getParam.put("newPwd", newPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!ChangePassWord.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// Success carries only the flag; the response content is not
								// checked.
								actionHandle.handleActionSuccess(httpFlag);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 个人信息
	 * @param httpFlag
	 */
	public void requestUserInfo(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!QueryDriverDetailInfo.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// All five fields are required; a missing one throws and is
								// reported as an error.
								JSONObject jo = new JSONObject(result);
								String starLevel = jo.getString("starLevel");
								String rank = jo.getString("rank");
								String finishPercent = jo.getString("finishPercent");
								String orderCount = jo.getString("orderCount");
								String driverName = jo.getString("driverName");
								// The flag itself is used as the log tag for the raw body.
								Log.d(httpFlag, "-----------"+result);
								actionHandle.handleActionSuccess(httpFlag, starLevel, rank, finishPercent, orderCount, driverName);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}

	/**
	 * 获取司机预约订单列表
	 * @param httpFlag
	 */
	public void getOrderList(final String httpFlag) {
		final Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();

		try {
			// Sends only the driver ID to the findDriverYuOrder action.
			getParam.put("driverId", MSystem.driverID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
		client.request(0, getParam, postHeader,
				AppConfig.mInterface + "lzcsaveDriverRTLocation_Min!findDriverYuOrder.action?",
				new HttpRequestProvider.DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								Type listType = new TypeToken<OrderLists>() {}.getType();
								Gson gson = new MyGsonBuilder().createGson();
								// The whole body is parsed as OrderLists, as in requestOrderList,
								// though a different action produced it.
								OrderLists orderLists = gson.fromJson(result, listType);
								actionHandle.handleActionSuccess(httpFlag, orderLists);
							} catch (Exception e) {
								sendActionError(httpFlag);
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}
}
