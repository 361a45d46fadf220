/*
 * Builds a Gson that writes null fields as JSON null instead of omitting them.
 */
package com.velridex.mobile.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MyGsonBuilder {
	public Gson createGson() {
		return new GsonBuilder().serializeNulls().create();
	}
}
