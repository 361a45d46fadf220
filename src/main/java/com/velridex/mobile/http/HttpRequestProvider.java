/*
 * Sends form POST requests on one background thread shared by every instance, so requests from all
 * providers run one at a time in submission order. Each result is posted to the main thread. A
 * null result, from any exception, becomes error code 100000. A JSON object with a non-empty
 * errorCode goes to handleActionError with errorCode and errorMsg. Any other result goes to the
 * DataParse callback. httpFlag is passed back as the action name, so one handler can tell its
 * providers apart.
 */
package com.velridex.mobile.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.velridex.mobile.util.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在同一个后台线程依次发送请求，按发送顺序在主线程交回结果
 */
public class HttpRequestProvider {
	private static final String TAG = "HttpRequestProvider";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Static, so it is shared by all providers, and one slow request holds back every later one.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final HttpActionHandle actionHandle;
	private final String httpFlag;

	public interface DataParse {
		void onParse(String result) throws JsonParseException;
	}

	/**
	 * The context is not kept.
	 */
	public HttpRequestProvider(Context context, HttpActionHandle actionHandle, String httpFlag) {
		this.actionHandle = actionHandle;
		this.httpFlag = httpFlag;
	}

	/**
	 * @param method 0 POST 表单
	 */
	public void request(int method, final Map<String, String> params, final Map<String, String> headers,
			final String url, final DataParse dataParse) {
		// The method argument is not read: every request is posted as a form.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					result = post(url, params, headers);
				} catch (Exception e) {
					LogUtils.debug(TAG, url + " " + e);
				}
				// Runs whether or not the post threw, so each request leads to one delivery on the
				// main thread.
				deliver(result, dataParse);
			}
		});
	}

	private void deliver(final String result, final DataParse dataParse) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (result == null) {
					actionHandle.handleActionError(httpFlag, "100000", "您的网络不给力呀~");
					return;
				}
				try {
					JSONObject jo = new JSONObject(result);
					String errorCode = jo.optString("errorCode", "");
					// An empty or absent errorCode counts as success. For example,
					// {"errorCode":""} reaches onParse.
					if (!errorCode.equals("")) {
						actionHandle.handleActionError(httpFlag, errorCode, jo.optString("errorMsg", ""));
						return;
					}
				} catch (Exception e) {
					// 非 JSON 对象的结果交给解析
				}
				dataParse.onParse(result);
			}
		});
	}

	private String post(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
		StringBuilder body = new StringBuilder();
		// Keys and values are URL-encoded as UTF-8 and joined with &. A null value is sent as
		// key=, so {a=1, b=null} gives a=1&b=, in the map's iteration order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds to connect and twenty for each read. A timeout throws, and the result
		// becomes the network error.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			conn.setRequestProperty(entry.getKey(), entry.getValue());
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Status 400 and above read the error stream, so an error body is returned and checked for
		// errorCode instead of throwing.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		LogUtils.debug(TAG, url + " -> " + bytes.toString("UTF-8"));
		return bytes.toString("UTF-8");
	}
}
