/*
 * Stand-in for Google Mobile Ads' LoadAdError: the error of a load that served no ad.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
