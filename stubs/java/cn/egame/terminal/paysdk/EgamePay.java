package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

/**
 * Stand-in for the carrier's billing SDK. It takes no money: its dialog names the item, cancel
 * answers payCancel and confirm answers unpaid (payFailed). Only a test's own call to
 * {@link #setAnswerPaid(boolean)} makes confirm answer paySuccess.
 */
public class EgamePay {
	/** The error code that confirm gives while the stand-in answers unpaid. */
	public static final int ERROR_NOT_PAID = -1;
	private static boolean answerPaid = false;

	public static void init(Activity activity) {
		answerPaid = false;
	}

	/**
	 * For tests only: whether confirm answers paid.
	 */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * @param params
	 *            toolsAlias (道具别名) and toolsDesc (道具描述)
	 */
	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		new AlertDialog.Builder(activity).setTitle("支付")
				.setMessage(params.get("toolsDesc") + " (" + params.get("toolsAlias") + ")")
				.setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (answerPaid) {
							listener.paySuccess(params);
						} else {
							listener.payFailed(params, ERROR_NOT_PAID);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.payCancel(params);
					}
				}).show();
	}
}
