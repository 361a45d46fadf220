package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push service client, which no package registry serves.
 * It keeps the alias and tags this device registered with, as the push service would.
 */
public class JPushInterface {
	private static String alias;
	private static Set<String> tags = new LinkedHashSet<String>();

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		// Set at once here; real JPush registers them asynchronously.
		alias = newAlias;
		tags = new LinkedHashSet<String>();
		if (newTags != null) {
			for (String tag : newTags) {
				if (tag != null && !tag.equals("")) {
					tags.add(tag);
				}
			}
		}
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return Collections.unmodifiableSet(tags);
	}
}
