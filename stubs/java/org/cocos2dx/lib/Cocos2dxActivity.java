package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity. It draws nothing: it only keeps the running
 * activity for {@link #getContext()}, as the engine does for the game's Java side.
 */
public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/**
	 * @return the activity that the engine runs in
	 */
	public static Context getContext() {
		return sContext;
	}
}
