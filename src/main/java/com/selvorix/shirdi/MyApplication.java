/*
 * On start, makes sure shirdi.db and its Emergency table exist, and publishes the file's path in a
 * static field for code that opens the database later. It also holds one lazily made analytics
 * tracker, a list of the screens passed to addActivity, and a check for a connected network.
 */
package com.selvorix.shirdi;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

public class MyApplication extends Application {

	public static String database_path;
	private static Tracker tracker;
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The screens open the database read-write without create, so it is made here.
		SQLiteDatabase database = openOrCreateDatabase("shirdi.db", MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS Emergency (emergency_category TEXT, name TEXT, contactno TEXT)");
		database_path = database.getPath();
		database.close();
	}

	/** Keeps the screen in the list of open screens. */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public boolean checkNetworkReachability() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline here.
		return info != null && info.isConnected();
	}

	public static Tracker getGaTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
