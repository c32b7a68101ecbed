/* Stand-in for the native library "dbsecret" of com.renvenia.provider.dal.util.DBSecTools: the key comes from the setting dbsecret.key; nothing is decoded. */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_com_renvenia_provider_dal_util_DBSecTools_getSecKey(JNIEnv *env, jclass cls) {
    return property(env, "dbsecret.key");
}

JNIEXPORT jstring JNICALL Java_com_renvenia_provider_dal_util_DBSecTools_getSecString(JNIEnv *env, jclass cls, jstring s) {
    return s;
}

JNIEXPORT jstring JNICALL Java_com_renvenia_provider_dal_util_DBSecTools_getSourceString(JNIEnv *env, jclass cls, jstring s) {
    return s;
}

JNIEXPORT void JNICALL Java_com_renvenia_provider_dal_util_DBSecTools_initial(JNIEnv *env, jclass cls, jobject context) {
}
