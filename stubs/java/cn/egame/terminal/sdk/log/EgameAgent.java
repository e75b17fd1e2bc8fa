package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the carrier's analytics SDK: each call writes one log line and sends nothing.
 */
public class EgameAgent {
	private static final String TAG = "EgameAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
