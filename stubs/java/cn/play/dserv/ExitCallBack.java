package cn.play.dserv;

/**
 * Stand-in for the answer of the operator's exit dialog, {@link CheckTool#exit}.
 */
public interface ExitCallBack {
	void exit();

	void cancel();
}
