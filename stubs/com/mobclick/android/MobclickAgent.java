/* Stand-in for the Umeng (Mobclick) analytics SDK, which no registry serves: it sends nothing anywhere.
 * Online parameters come from no server here; none is set unless a test sets one. */
package com.mobclick.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final Map<String, String> configParams = new HashMap<String, String>();

	public static void setConfigParams(String key, String value) {
		configParams.put(key, value);
	}

	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
