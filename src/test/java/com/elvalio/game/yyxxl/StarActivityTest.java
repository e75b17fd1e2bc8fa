package com.elvalio.game.yyxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {
	private ActivityController<StarActivity> controller;
	private StarActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(StarActivity.class).setup();
		activity = controller.get();
	}

	/** The messages that a stand-in logged under its tag. */
	private static String logged(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void startsAsTheManifestDeclaresIt() {
		assertSame(activity, StarActivity.getInstance());
		assertEquals("com.elvalio.game.yyxxl", activity.getPackageName());
		assertTrue(logged("UMGameAgent").contains("init com.elvalio.game.yyxxl\n"));
		assertTrue(logged("UMGameAgent").contains("onResume StarActivity\n"));
		assertTrue(logged("EgameAgent").contains("onResume StarActivity\n"));
	}
}
