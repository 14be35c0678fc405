package com.obnoro.indian.railway.offline;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;

/**
 * Builds the ConsentSDK that the screens ask before loading ads, from the publisher id and the
 * privacy policy link kept in RKHelper.
 */
public class ConsentSDKInit {

    public static ConsentSDK ConsentSDKInit(Context context) {
        return new ConsentSDK.Builder(context)
                .addPrivacyPolicy(RKHelper.privacy_policy_url)
                .addPublisherId(RKHelper.ad_mob_pub_id)
                .build();
    }
}
