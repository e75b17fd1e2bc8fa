package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK: each call writes one log line, tag UMGameAgent, with its name
 * and values, and sends nothing. Online parameters are read from the SDK's local cache, the
 * SharedPreferences file {@link #ONLINE_CONFIG}; there is no server to update it from.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";
	/** The local cache of online parameters. */
	public static final String ONLINE_CONFIG = "umeng_online_config";

	private static void log(String call, Object... values) {
		StringBuilder line = new StringBuilder(call);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		Log.d(TAG, line.toString());
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
	}

	public static void setDebugMode(boolean debug) {
		log("setDebugMode", debug);
	}

	public static void init(Context context) {
		log("init", context.getPackageName());
	}

	public static void setTraceSleepTime(boolean trace) {
		log("setTraceSleepTime", trace);
	}

	/**
	 * @return the cached online parameter, or null when there is none
	 */
	public static String getConfigParams(Context context, String key) {
		String value = context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, null);
		log("getConfigParams", key, value);
		return value;
	}

	public static void onResume(Context context) {
		log("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause", context.getClass().getSimpleName());
	}

	public static void startLevel(String level) {
		log("startLevel", level);
	}

	public static void failLevel(String level) {
		log("failLevel", level);
	}

	public static void finishLevel(String level) {
		log("finishLevel", level);
	}

	public static void pay(double cash, double coin, int source) {
		log("pay", cash, coin, source);
	}

	public static void pay(double cash, String item, int amount, double price, int source) {
		log("pay", cash, item, amount, price, source);
	}

	public static void buy(String item, int amount, double price) {
		log("buy", item, amount, price);
	}

	public static void use(String item, int amount, double price) {
		log("use", item, amount, price);
	}

	public static void bonus(double coin, int source) {
		log("bonus", coin, source);
	}

	public static void bonus(String item, int amount, double price, int source) {
		log("bonus", item, amount, price, source);
	}
}
