package com.pritarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences. The preferences are opened on each call, so the object
 * may be built before its context is ready.
 */
public class UserPreferences {
	private static final String PREFS_NAME = "parables_prefs";

	private Context context;

	public UserPreferences(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** A missing key reads false. */
	public boolean getBooleanPreference(String key) {
		return prefs().getBoolean(key, false);
	}

	public void setBooleanPreference(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public long getLongPreference(String key, long defaultValue) {
		return prefs().getLong(key, defaultValue);
	}

	public void setLongPreference(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	/** A missing key reads -1. */
	public int getIntPreference(String key) {
		return prefs().getInt(key, -1);
	}

	public void setIntPreference(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}
}
