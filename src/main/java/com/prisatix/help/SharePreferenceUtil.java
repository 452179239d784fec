/*
 * Reads and writes string settings in the private "config" preferences file. A key that was never
 * saved reads back as an empty string.
 */
package com.prisatix.help;

import android.content.Context;

public class SharePreferenceUtil {

	private static final String NAME = "config";

	public static String getFromSP(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveToSP(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
