/* Stand-in for the native library "MychTools" of com.ralveria.playcontrol.NativeTools: settings playcontrol.key / .appid / .baseurl give the values, "error" when unset; the package and signature checks never pass. */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, "error"));
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_verificationPackage(JNIEnv *env, jclass cls, jobject context, jstring channel) {
    return (*env)->NewStringUTF(env, "error");
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_verificationSign(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, "error");
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_getAppKey(JNIEnv *env, jclass cls, jobject context, jstring channel) {
    return property(env, "playcontrol.key");
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_getAppId(JNIEnv *env, jclass cls, jobject context, jstring channel) {
    return property(env, "playcontrol.appid");
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_getBaseUrl(JNIEnv *env, jclass cls, jobject context, jstring channel) {
    return property(env, "playcontrol.baseurl");
}

JNIEXPORT jstring JNICALL Java_com_ralveria_playcontrol_NativeTools_getChannelKey(JNIEnv *env, jclass cls, jstring channel) {
    return channel;
}
