/*
 * Stand-in for a Google Analytics tracker: each hit, with the current screen name, is written to
 * the log under the tag "Analytics". Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final String name;
	private String screenName;

	Tracker(String name) {
		this.name = name;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null)
			hit.put("&cd", screenName);
		Log.i("Analytics", name + " hit " + hit);
	}
}
