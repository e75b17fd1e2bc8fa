package com.elvalio.game.yyxxl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * @category 游戏大厅、支付、测试打点调用类
 */
public class StarActivity extends Cocos2dxActivity {
	public static StarActivity _instance = null;
	private ProgressDialog mProgressDialog;
	public static SharedPreferences sharedPreferences; // 定义一个SharedPreferences对象
	public static SharedPreferences.Editor editor; // 定义一个SharedPreferences.Editor对象
	private static final String APPID = "YOUR_APP_ID"; // 移动MM平台计费代码，这里替换为自己申请的计费代码
	private static final String APPKEY = "YOUR_APP_KEY"; // 移动MM签名密钥，这里替换为自己申请的签名密钥

	/**
	 * 加载完毕调用来加载该库
	 */
	static {
		// The native library must be loaded before any native method, such as nativePaySuccess, is
		// called.
		System.loadLibrary("lambc");
	}

	/**
	 * 调用原生方法结束游戏
	 * @param ret
	 */
	public static native void nativeExitGame(int ret);
	
	/**
	 * 调用原生方法表示支付成功
	 * @param ret
	 */
	public static native void nativePaySuccess(int ret);
	
	/*
	 * 显示更多游戏（移动基地提供）
	 */
	public void showMoreGame() {
		CheckTool.more(StarActivity.this);
	}

	/**
	 * @category 支付(中国电信支付接口)
	 * @param payCode
	 * 道具别名
	 * @param desc
	 * 道具描述
	 */
	public void payParameter(String payCode, String desc) {
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		payParams.put("toolsDesc", desc);
		EgamePay.pay(this, payParams, new EgamePayListener() {

			public void paySuccess(Map<String, String> params) {
				// The native layer is notified only on success. A failed or cancelled payment just
				// shows a toast.
				StarActivity.nativePaySuccess(0);
				Toast.makeText(getApplicationContext(), params.get("toolsDesc") + "支付成功", Toast.LENGTH_SHORT).show();
			}

			public void payFailed(Map<String, String> params, int errorInt) {
				Toast.makeText(getApplicationContext(), params.get("toolsDesc") + "支付失败：错误代码" + errorInt, Toast.LENGTH_SHORT).show();
			}

			public void payCancel(Map<String, String> params) {
				Toast.makeText(getApplicationContext(), params.get("toolsDesc") + "支付已取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * @category 结束游戏
	 */
	public void exitGame() {

		// Cocos2dx usually calls into Java from its GL thread, and the exit dialog has to be shown
		// on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.exit(StarActivity.this, new ExitCallBack() {
					@Override
					public void exit() {
						// The native side is told first, then the activity finishes, and then the
						// process is killed. Code placed after System.exit never runs.
						StarActivity.nativeExitGame(1);
						StarActivity.this.finish();
						System.exit(0);
					}

					@Override
					public void cancel() {
						
					}
				});
			}
		});
	}

	public static Object getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The instance is set before super.onCreate so getInstance() returns this activity as soon
		// as the native side starts up.
		_instance = this;
		super.onCreate(savedInstanceState);
		UMGameAgent.updateOnlineConfig(getContext());
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		UMGameAgent.setTraceSleepTime(false);
		//定义一个Preferences保存数据
		sharedPreferences = getSharedPreferences("cn", MODE_PRIVATE);
		// The shared editor and preferences exist only after onCreate, and the static save and get
		// helpers depend on them.
		editor = sharedPreferences.edit();
		//中国电信支付接口
		EgamePay.init(this);
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public static void saveBool(String key, boolean v) {
		try {
			// Any failure, including a null editor before onCreate, is swallowed and the value is
			// lost without notice.
			editor.putBoolean(key, v);
			editor.commit();
		} catch (Exception e) {
		}

	}

	public static boolean getBool(String key, boolean de) {
		// Returns false, not `de`, if the read throws.
		boolean r = false;
		try {
			r = sharedPreferences.getBoolean(key, de);
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * 友盟 在线获取true or false
	 * @param key
	 * @return
	 */
	public static boolean getUMOnlineBool(String key) {
		boolean r = false;
		try {
			// Only the exact string "true" counts. A missing parameter, any other text or an
			// exception all give false.
			r = "true".equals(UMGameAgent.getConfigParams(StarActivity.getContext(), key));
		} catch (Exception e) {

		}
		return r;
	}

	/**
	 * 开始关卡，记录关卡号为N
	 * 
	 * @param N
	 */
	public static void startLevel(String N) {
		UMGameAgent.startLevel(N);
	}

	/**
	 * 关卡失败
	 * 
	 * @param N
	 */
	public static void failLevel(String N) {
		UMGameAgent.failLevel(N);
	}

	/**
	 * 关卡完成
	 * 
	 * @param N
	 */
	public static void finishLevel(String N) {
		UMGameAgent.finishLevel(N);
	}

	/**
	 * 使用真实货币购买虚拟币
	 * 
	 * @param cash
	 *            真实货币花费
	 * @param source
	 *            支付渠道
	 * @param coin
	 *            购买的虚拟币个数
	 */
	public static void pay(double cash, double coin, int source) {
		UMGameAgent.pay(cash, coin, source);
	}

	/**
	 * 游戏使用真实货币进行购买
	 * 
	 * @param source
	 *            支付渠道
	 * @param item
	 *            虚拟币名称
	 * @param amount
	 *            item的个数
	 * @param price
	 *            item的单价
	 * @param cash
	 *            真实货币花费
	 */
	public static void pay(double cash, String item, int amount, double price,
			int source) {
		UMGameAgent.pay(cash, item, amount, price, source);
	}

	/**
	 * 游戏中使用虚拟币进行购买
	 * 
	 * @param item
	 *            所支付的商品名称
	 * @param amount
	 *            商品数量
	 * @param price
	 *            商品单价
	 */
	public static void buy(String item, int amount, double price) {
		UMGameAgent.buy(item, amount, price);
	}

	/**
	 * 记录使用虚拟币购买道具操作
	 * 
	 * @param item
	 *            所消耗的道具
	 * @param amount
	 *            道具数量
	 * @param price
	 *            道具单价
	 */
	public static void use(String item, int amount, double price) {
		UMGameAgent.use(item, amount, price);
	}

	/**
	 * 金币奖励
	 * 
	 * @param coin
	 *            奖励的虚拟币个数。
	 * @param source
	 *            奖励渠道
	 */
	public static void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	/**
	 * 道具奖励
	 * 
	 * @param item
	 *            赠送道具ID
	 * @param amount
	 *            赠送道具的数量
	 * @param price
	 *            赠送的道具单价
	 * @param source
	 *            奖励渠道
	 */
	public static void bonus(String item, int amount, double price, int source) {
		UMGameAgent.bonus(item, amount, price, source);
	}

	/**
	 * 友盟在线参数
	 * 
	 * @param key
	 * @return
	 */
	public static String getUMOnlineParams(String key, String defParams) {
		String res = UMGameAgent.getConfigParams(StarActivity.getContext(),
				key);
		// An empty string is treated like a missing parameter and replaced by the default.
		if (res == null || res.equals(""))
			res = defParams;
		return res;
	}

	/**
	 * 友盟在线参数，返回int数组
	 * 
	 * @param key
	 * @param N
	 * @return
	 */
	public static int[] getUMOlineIntArr(String key, int N) {
		// The result always has N slots. With fewer comma-separated values, for example N = 4 and
		// "3,5", it is {3, 5, 0, 0}. It is null when the parameter is empty or missing. Spaces
		// around an entry are ignored, and a non-numeric entry leaves its slot at 0.
		int[] arr = new int[N];
		String s = UMGameAgent.getConfigParams(StarActivity.getContext(),
				key);
		if (s == null || s.equals(""))
			arr = null;
		else {
			String[] split = s.split(",");
			if (split.length < N)
				N = split.length;
			for (int i = 0; i < N; i++) {
				try {
					arr[i] = Integer.parseInt(split[i].trim());
				} catch (NumberFormatException e) {
				}
			}
		}
		return arr;
	}

	public static int getUMOnlineInt(String key) {
		int r = 0;
		try {
			String v = UMGameAgent.getConfigParams(StarActivity.getContext(),
					key);
			// A null or non-numeric online value makes parseInt throw, so the result falls back to
			// 0.
			r = Integer.parseInt(v);
		} catch (Exception e) {

		}
		return r;
	}

	/**
	 * 移动 电信 联通 识别卡号
	 * 
	 * @return
	 */
	public static int getSimProvidersType() {
		// Returns 0 both when there is no IMSI and when the prefix is not one of the listed ones.
		// Callers cannot tell these two cases apart.
		int r = 0;
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSubscriberId();
		if (IMSI == null) {
			r = 0;
		} else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			// 移动
			r = 1;
		} else if (IMSI.startsWith("46001")) {
			// 联通
			r = 2;
		} else if (IMSI.startsWith("46003")) {
			// 电信
			r = 3;
		}
		return r;
	}

	public static void saveInt(String key, int v) {
		try {
			editor.putInt(key, v);
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static int getInt(String key, int de) {
		// Normally this returns the stored value or the default `de`. -1000 comes back only if the
		// read throws, for example when onCreate has not yet set sharedPreferences.
		int r = -1000;
		try {
			r = sharedPreferences.getInt(key, de);
		} catch (Exception e) {

		}
		return r;
	}

	// 保存数组
	public static void saveIntArr(String key, int[] array, int ROW, int COL) {
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				// Each cell gets its own key made of the prefix, the row and the column. For
				// example, key "b", i = 2, j = 3 gives "b2_3". The array is read row-major, so its
				// length must be at least ROW * COL.
				editor.putInt(key + i + "_" + j, array[i * COL + j]);
				editor.commit();
			}
		}
	}

	public static int[] getIntArr(String key, int ROW, int COL) {
		int[] arr = new int[ROW * COL];
		for (int i = 0; i < ROW; i++) {
			for (int j = 0; j < COL; j++) {
				// Cells that were never saved read back as -1000. The keys must be built the same
				// way saveIntArr builds them.
				arr[i * COL + j] = sharedPreferences.getInt(key + i + "_" + j, -1000);
			}
		}
		return arr;
	}

	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
		EgameAgent.onResume(StarActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		EgameAgent.onPause(StarActivity.this);
	}

	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// The ID falls back in order: device ID, then the Wi-Fi MAC, then ANDROID_ID. The
			// "mac" field is always the raw MAC, even if it is null.
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while reading the services gives null instead of JSON.
		return null;
	}

}
