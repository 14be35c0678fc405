/*
 * Stand-in for Google Mobile Ads' AdListener. No ad is ever served, so only onAdFailedToLoad is
 * ever called, by InterstitialAd and AdLoader after their loadAd has returned.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
