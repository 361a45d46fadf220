/*
 * Tracks live activities in a lazily created singleton stack; BaseActivity pushes each screen in
 * onCreate and removes it in onDestroy. popAllActivityExceptOne finishes every tracked screen
 * whose exact class is not listed, and popAllActivity passes no classes, so all are finished.
 */
package com.velridex.mobile;

import android.app.Activity;

import java.util.Arrays;
import java.util.Stack;

/**
 * 界面栈管理
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 关闭除指定类型外的所有界面
	 */
	public void popAllActivityExceptOne(Class<?>... cls) {
		// Loops over a snapshot array because entries are removed from the stack during the loop.
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			if (!Arrays.asList(cls).contains(activity.getClass())) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	public void popAllActivity() {
		popAllActivityExceptOne();
	}
}
