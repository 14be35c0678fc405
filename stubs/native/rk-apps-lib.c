/*
 * Stand-in for the native library rk-apps-lib that RKCPPClass loads. The real library holds the
 * maker's ad ids and billing key; this one returns placeholder fields only, in the "::" format
 * that RKCPPClass.onCreate splits. The key field is no usable key, so no purchase signature
 * verifies and the purchase check stays in force.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_obnoro_indian_railway_offline_RKCPPClass_ADMobCode(JNIEnv *env, jobject thiz) {
    /* publisher, app, banner, rectangle, interstitial and native ids */
    return (*env)->NewStringUTF(env, "pub-placeholder::app-placeholder::banner-placeholder::"
                                     "rectangle-placeholder::interstitial-placeholder::native-placeholder");
}

JNIEXPORT jstring JNICALL
Java_com_obnoro_indian_railway_offline_RKCPPClass_InAppCode(JNIEnv *env, jobject thiz) {
    /* merchant id, Base64 public key, item SKU */
    return (*env)->NewStringUTF(env, "merchant-placeholder::no-key::remove_ads");
}
