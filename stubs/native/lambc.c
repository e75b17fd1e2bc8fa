/*
 * Stand-in for the game's native library "lambc" (the Cocos2d-x engine and the game's native side).
 * It holds only the two callbacks that StarActivity makes into it. Each prints one line to standard
 * error that names the call and its argument, and keeps the argument in the system property
 * "lambc.<call>", so that the Java side can see that the call arrived.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *call, jint ret) {
	char key[64], value[16];
	fprintf(stderr, "lambc: %s(%d)\n", call, (int) ret);
	snprintf(key, sizeof key, "lambc.%s", call);
	snprintf(value, sizeof value, "%d", (int) ret);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, key),
			(*env)->NewStringUTF(env, value));
}

JNIEXPORT void JNICALL Java_com_elvalio_game_yyxxl_StarActivity_nativeExitGame(JNIEnv *env, jclass cls, jint ret) {
	record(env, "nativeExitGame", ret);
}

JNIEXPORT void JNICALL Java_com_elvalio_game_yyxxl_StarActivity_nativePaySuccess(JNIEnv *env, jclass cls, jint ret) {
	record(env, "nativePaySuccess", ret);
}
