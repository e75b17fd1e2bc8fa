package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the operator's exit dialog and more-games portal: plain dialogs in their place.
 */
public class CheckTool {

	/**
	 * Asks whether to leave the game: confirm calls {@link ExitCallBack#exit()}, cancel calls
	 * {@link ExitCallBack#cancel()}.
	 */
	public static void exit(Activity activity, final ExitCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}

	/**
	 * Shows a plain dialog in place of the operator's more-games page.
	 */
	public static void more(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setPositiveButton("确认", null).show();
	}
}
