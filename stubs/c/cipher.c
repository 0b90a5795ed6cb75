/*
 * Stand-in for libcipher.so, the native library Nav loads. It holds no secret and decodes
 * nothing: each of Nav's natives returns an empty string.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_norrinia_conversation_nav_Nav_k3y(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_norrinia_conversation_nav_Nav_phrs(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_norrinia_conversation_nav_Nav_url(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_norrinia_conversation_nav_Nav_root(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_norrinia_conversation_nav_Nav_phrase(JNIEnv *env, jobject self) { return empty(env); }
