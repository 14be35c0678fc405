/*
 * Stand-in for ConsentSDK, which asks an ad consent server where the user is and what they agreed
 * to. Here no server is asked: the user counts as outside the EEA, both checks answer at once, and
 * ad requests are plain ones.
 */
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    private ConsentSDK() {
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(false);
    }

    public void requestConsent(ConsentStatusCallback callback) {
        callback.onResult(false, 0);
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public interface ConsentStatusCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown, int consentStatus);
    }

    /**
     * The privacy policy and publisher id are for the consent form, which the stand-in never shows.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK();
        }
    }
}
