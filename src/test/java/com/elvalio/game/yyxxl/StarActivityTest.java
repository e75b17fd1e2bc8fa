/*
 * Tests StarActivity under Robolectric. Each test builds a fresh activity, drives one of its calls
 * and checks the effect through what the Android shadows record: log lines under a tag, the latest
 * dialog or toast, system properties or a SharedPreferences file. The payment and exit flows run
 * through alert dialogs, and click presses a button on the one showing. The analytics checks count
 * exact log lines, so each test depends on which calls the activity made since setup.
 */
package com.elvalio.game.yyxxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {
	/**
	 * Kept so tests can drive later life-cycle steps, as pause and resume, on the same activity.
	 */
	private ActivityController<StarActivity> controller;
	private StarActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so by the time a test starts, one init line and
		// one onResume line are already logged.
		controller = Robolectric.buildActivity(StarActivity.class).setup();
		activity = controller.get();
	}

	/** How many times a stand-in logged this line under its tag. */
	private static int logged(String tag, String line) {
		int n = 0;
		// Only whole, exact messages count, so a line with extra values does not match.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(line)) {
				n++;
			}
		}
		return n;
	}

	/** Clicks a button of the alert dialog that shows now. */
	private static void click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails here, not at the click, when the expected dialog never showed or was already
		// closed.
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// Idling runs work the click queued on the main looper, such as a toast, before the caller
		// checks for it.
		shadowMainLooper().idle();
	}

	/** The activity's telephony, with READ_PHONE_STATE granted as at install. */
	private ShadowTelephonyManager telephony() {
		// Granted first so that reads of the device and subscriber IDs are allowed.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void startsAndReportsItsLifeCycle() {
		assertSame(activity, StarActivity.getInstance());
		assertEquals("com.elvalio.game.yyxxl", activity.getPackageName());
		assertEquals(1, logged("UMGameAgent", "init com.elvalio.game.yyxxl"));
		controller.pause().resume();
		for (String tag : new String[] { "UMGameAgent", "EgameAgent" }) {
			assertEquals(1, logged(tag, "onPause StarActivity"));
			// Two resumes: one from setup and one from the explicit resume, against a single
			// pause.
			assertEquals(2, logged(tag, "onResume StarActivity"));
		}
	}

	@Test
	public void payParameterAnswersCancelledUnpaidAndPaid() {
		// The property is JVM-wide, so a value from an earlier test is cleared before the unpaid
		// case asserts it is null.
		System.clearProperty("lambc.nativePaySuccess");
		activity.payParameter("gem", "钻石");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("钻石支付已取消", ShadowToast.getTextOfLatestToast());

		activity.payParameter("gem", "钻石");
		click(DialogInterface.BUTTON_POSITIVE);
		// Confirm answers unpaid until setAnswerPaid(true), so the toast carries
		// EgamePay.ERROR_NOT_PAID, and no success property is set.
		assertEquals("钻石支付失败：错误代码" + EgamePay.ERROR_NOT_PAID, ShadowToast.getTextOfLatestToast());
		assertNull(System.getProperty("lambc.nativePaySuccess"));

		EgamePay.setAnswerPaid(true);
		activity.payParameter("gem", "钻石");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("钻石支付成功", ShadowToast.getTextOfLatestToast());
		// Only the paid answer sets the property, here to "0".
		assertEquals("0", System.getProperty("lambc.nativePaySuccess"));
	}

	@Test
	public void exitGameCancelledKeepsTheGameRunning() {
		activity.exitGame();
		// Runs any work exitGame queued on the main looper before click looks for the latest alert
		// dialog.
		shadowMainLooper().idle();
		click(DialogInterface.BUTTON_NEGATIVE);
		// Cancel must leave the activity running; only confirm would lead toward finishing it.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void showMoreGameShowsTheMoreGamesPage() {
		activity.showMoreGame();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void savedFlagsAndNumbersReadBack() {
		StarActivity.saveBool("sound", true);
		StarActivity.saveInt("score", 42);
		assertTrue(StarActivity.getBool("sound", false));
		assertEquals(42, StarActivity.getInt("score", 0));
		// Unsaved keys return the caller's default, checked with true and 7 so a zero value cannot
		// pass by chance.
		assertTrue(StarActivity.getBool("unsaved", true));
		assertEquals(7, StarActivity.getInt("unsaved", 7));
	}

	@Test
	public void savedBoardReadsBackRowMajor() {
		StarActivity.saveIntArr("b", new int[] { 1, 2, 3, 4, 5, 6 }, 2, 3);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, StarActivity.getIntArr("b", 2, 3));
		// Reading the 2 by 3 board as 3 by 3 asks for 9 cells: the 6 saved cells come back in
		// row-major order and the last 3 come back as -1000.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, -1000, -1000, -1000 }, StarActivity.getIntArr("b", 3, 3));
	}

	@Test
	public void onlineParametersComeFromTheLocalCacheWithFallbacks() {
		activity.getSharedPreferences(UMGameAgent.ONLINE_CONFIG, Context.MODE_PRIVATE).edit()
				.putString("on", "true").putString("off", "yes").putString("empty", "")
				.putString("arr", "3,5").putString("num", "12").putString("nan", "x")
				.putString("spaced", "3, x, 5").commit();

		assertTrue(StarActivity.getUMOnlineBool("on"));
		// "yes" does not read as true.
		assertFalse(StarActivity.getUMOnlineBool("off"));
		assertFalse(StarActivity.getUMOnlineBool("missing"));

		assertEquals("12", StarActivity.getUMOnlineParams("num", "d"));
		assertEquals("d", StarActivity.getUMOnlineParams("missing", "d"));
		// An empty cached value is treated like a missing one and gives the default.
		assertEquals("d", StarActivity.getUMOnlineParams("empty", "d"));

		// "3,5" read at length 4 pads with 0; at length 1 the extra value is dropped.
		assertArrayEquals(new int[] { 3, 5, 0, 0 }, StarActivity.getUMOlineIntArr("arr", 4));
		assertArrayEquals(new int[] { 3 }, StarActivity.getUMOlineIntArr("arr", 1));
		assertNull(StarActivity.getUMOlineIntArr("missing", 4));
		// The unparsable "x" becomes 0 while " 5" still parses, so entries are read despite
		// surrounding spaces.
		assertArrayEquals(new int[] { 3, 0, 5 }, StarActivity.getUMOlineIntArr("spaced", 3));

		assertEquals(12, StarActivity.getUMOnlineInt("num"));
		// Missing and non-numeric values both read as 0.
		assertEquals(0, StarActivity.getUMOnlineInt("nan"));
		assertEquals(0, StarActivity.getUMOnlineInt("missing"));
	}

	@Test
	public void levelCallsReachTheAnalytics() {
		StarActivity.startLevel("1");
		StarActivity.failLevel("2");
		StarActivity.finishLevel("3");
		assertEquals(1, logged("UMGameAgent", "startLevel 1"));
		assertEquals(1, logged("UMGameAgent", "failLevel 2"));
		assertEquals(1, logged("UMGameAgent", "finishLevel 3"));
	}

	@Test
	public void economyCallsReachTheAnalytics() {
		StarActivity.pay(6.0, 60.0, 1);
		StarActivity.pay(6.0, "gem", 2, 3.0, 1);
		StarActivity.buy("hint", 1, 10.0);
		StarActivity.use("bomb", 2, 5.0);
		StarActivity.bonus(8.0, 3);
		StarActivity.bonus("star", 4, 1.5, 3);
		assertEquals(1, logged("UMGameAgent", "pay 6.0 60.0 1"));
		assertEquals(1, logged("UMGameAgent", "pay 6.0 gem 2 3.0 1"));
		assertEquals(1, logged("UMGameAgent", "buy hint 1 10.0"));
		assertEquals(1, logged("UMGameAgent", "use bomb 2 5.0"));
		assertEquals(1, logged("UMGameAgent", "bonus 8.0 3"));
		assertEquals(1, logged("UMGameAgent", "bonus star 4 1.5 3"));
	}

	@Test
	public void simProviderFollowsTheImsiPrefix() {
		ShadowTelephonyManager tm = telephony();
		String[] imsis = { "460001234567890", "460021234567890", "460011234567890", "460031234567890",
				"460111234567890", null };
		// Expected types by IMSI prefix: 46000 and 46002 give 1, 46001 gives 2, 46003 gives 3,
		// while 46011 and a null IMSI give 0.
		int[] types = { 1, 1, 2, 3, 0, 0 };
		for (int i = 0; i < imsis.length; i++) {
			tm.setSubscriberId(imsis[i]);
			// The IMSI is the assertion message, so a failure names the case.
			assertEquals(imsis[i], types[i], StarActivity.getSimProvidersType());
		}
	}

	@Test
	public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		ShadowTelephonyManager tm = telephony();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		shadowOf(wifi).setMacAddress("00:11:22:33:44:55");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");

		tm.setDeviceId("860000000000001");
		JSONObject json = new JSONObject(StarActivity.getDeviceInfo(activity));
		// The MAC is reported whenever one is known, even when the device ID is used.
		assertEquals("00:11:22:33:44:55", json.getString("mac"));
		assertEquals("860000000000001", json.getString("device_id"));

		tm.setDeviceId("");
		// An empty device ID falls back to the MAC.
		assertEquals("00:11:22:33:44:55", new JSONObject(StarActivity.getDeviceInfo(activity)).getString("device_id"));

		shadowOf(wifi).setMacAddress(null);
		json = new JSONObject(StarActivity.getDeviceInfo(activity));
		// With no MAC the "mac" key is left out and the Android ID is used.
		assertFalse(json.has("mac"));
		assertEquals("a1b2", json.getString("device_id"));
	}

	@Test
	public void dismissProgressDialogClosesAShowingDialog() throws Exception {
		// Called with no dialog open, it must not throw.
		activity.dismissProgressDialog();

		// showProgressDialog is private, so it is reached by reflection to get a dialog that is
		// showing.
		Method show = StarActivity.class.getDeclaredMethod("showProgressDialog");
		show.setAccessible(true);
		show.invoke(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		activity.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}
}
