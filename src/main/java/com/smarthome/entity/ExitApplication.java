/*
 * A lazily created singleton collects activities through addActivity. exit finishes each one in
 * the order it was added, empties the list, then closes the shared gateway client if there is one.
 */
package com.smarthome.entity;

import android.app.Activity;

import com.smarthome.mp.HomeActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出程序：记录打开的Activity，退出时逐个关闭
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing drops the finished activities, so a later exit does not finish them again.
		activityList.clear();
		// 与进程结束一样，退出时断开与网关的连接
		if (HomeActivity.client != null) {
			HomeActivity.client.CloseConn(true);
		}
	}
}
