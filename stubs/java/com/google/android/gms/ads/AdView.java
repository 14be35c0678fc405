/*
 * Stand-in for Google Mobile Ads' AdView: a real, empty View, since no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Serves nothing: the view stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
