/*
 * Stand-in for Google Play Billing's SkuDetails. The stand-in store has no product details, so it
 * never makes one.
 */
package com.android.billingclient.api;

public abstract class SkuDetails {

    public abstract String getSku();
}
