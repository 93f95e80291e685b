package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/** Stand-in for the Google Analytics v3 tracker: no analytics service is reached, a hit is logged. */
public class Tracker {

	/**
	 * Only logs the hit, where the real tracker sends it to Google Analytics.
	 */
	public void send(Map<String, String> params) {
		Log.i("Tracker", params.toString());
	}
}
