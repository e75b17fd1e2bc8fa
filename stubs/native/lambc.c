/*
 * Stand-in for the game's native library "lambc" (the Cocos2d-x engine and the game's native side).
 * It holds only the two callbacks that StarActivity makes into it, and each prints one line to
 * standard error that names the call and its argument.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_elvalio_game_yyxxl_StarActivity_nativeExitGame(JNIEnv *env, jclass cls, jint ret) {
	fprintf(stderr, "lambc: nativeExitGame(%d)\n", (int) ret);
}

JNIEXPORT void JNICALL Java_com_elvalio_game_yyxxl_StarActivity_nativePaySuccess(JNIEnv *env, jclass cls, jint ret) {
	fprintf(stderr, "lambc: nativePaySuccess(%d)\n", (int) ret);
}
