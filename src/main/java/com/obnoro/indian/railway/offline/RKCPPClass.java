/*
 * Application class that, at startup, reads the ad unit and billing identifiers from a native
 * library into RKHelper, records whether the app was installed by the Play Store installer, and
 * connects a billing client to restore the ad-removal flag. The banner, rectangle, interstitial
 * and native ad methods read that flag from FastSave (and, for banner, rectangle and native, the
 * installer flag) before loading anything, and hide the host layout otherwise. Purchase results go
 * from onPurchasesUpdated to InAppPurchaseHandle, which checks the RSA signature, acknowledges the
 * purchase and sets the flag. The singleton, billing client, current native ad and RKHelper ids
 * are static, so onCreate must finish before any other member is used.
 */
package com.obnoro.indian.railway.offline;

import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RKCPPClass extends MultiDexApplication implements PurchasesUpdatedListener {

    /**
     * Singleton assigned in onCreate and returned by getInstance; it is null until the application
     * has been created.
     */
    public static RKCPPClass rk_cpp_class;
    // ADMOB Data
    private AdView adView;
    /**
     * Native ad most recently bound by PopulateUnifiedNativeAdView, kept so DestroyNativeAd and
     * PauseNativeAd can release it.
     */
    public static UnifiedNativeAd nativeAd;
    /**
     * Set by createInterstitialAd and null before that call, which is why isInterstitialAdLoaded
     * null-checks it.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * FastSave key whose true value means the ad-removal item is owned; every ad display method
     * checks it before loading an ad.
     */
    public static String ad_purchase_pref_key = "ad_purchased";
    /**
     * FastSave key holding the result of verifyInstallerId, written once in onCreate.
     */
    public static String INSTALL_FROM_PLAY_STORE_KEY = "PLAY_STORE_USER_ONLY";

    // InApp Purchase Data
    private static BillingClient mBillingClient;
    /**
     * Layout params of the last banner or rectangle view added, replaced on each display call.
     */
    public RelativeLayout.LayoutParams adLayoutParams;

    static {
        // Loads the native library that backs ADMobCode and InAppCode; it runs at class load, so
        // it is done before onCreate calls them.
        System.loadLibrary("rk-apps-lib");
    }

    /**
     * Returns one string of "::"-separated fields; onCreate reads indexes 0 to 5, so fewer than
     * six fields throws ArrayIndexOutOfBoundsException and startup fails.
     */
    public native String ADMobCode();

    /**
     * Returns one string of "::"-separated fields; onCreate reads indexes 0 to 2, so it needs at
     * least three.
     */
    public native String InAppCode();


    /**
     * Computes the adaptive banner width in dp by dividing the screen width in pixels by the
     * density, e.g. 1080 px at density 2.75 gives 392 dp. If any step throws, the width stays 0
     * and that value is passed to the SDK.
     */
    private AdSize AdMobBannerAdSize() {
        int adWidthPixels = 0;
        try {
            WindowManager windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            Display display = null;
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            adWidthPixels = (int) (widthPixels / density);
        } catch (Exception ignored) {

        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that static helpers reached later in startup can already get this instance.
        rk_cpp_class = this;
        // Initializing Admob Now
        MobileAds.initialize(getApplicationContext());
        // FastSave must be initialised before any getInstance call, both below and in the ad and
        // billing methods.
        FastSave.init(getApplicationContext());

        // ADMOB DATA INITIALIZE
        String[] ad_mob_keys_array = ADMobCode().split("::");
        // The field order in the native string decides which id lands in which RKHelper field.
        RKHelper.ad_mob_pub_id = ad_mob_keys_array[0];
        RKHelper.ad_mob_app_id = ad_mob_keys_array[1];
        RKHelper.ad_mob_banner_id = ad_mob_keys_array[2];
        RKHelper.ad_mob_banner_rect_id = ad_mob_keys_array[3];
        RKHelper.ad_mob_interstitial_ad_id = ad_mob_keys_array[4];
        RKHelper.ad_mob_native_ad_id = ad_mob_keys_array[5];


        // In App Purchase Data
        String[] inapp_keys = InAppCode().split("::");
        RKHelper.in_app_merchant_id = inapp_keys[0];
        RKHelper.in_app_base_key = inapp_keys[1];
        RKHelper.in_app_item_sku = inapp_keys[2];


        // Checking User Install From Google Play Store
        boolean from_play_store = verifyInstallerId(getApplicationContext());
        // Stored once so the ad display methods can read the flag instead of asking the package
        // manager again.
        FastSave.getInstance().saveBoolean(INSTALL_FROM_PLAY_STORE_KEY, from_play_store);

        // InApp Purchase Customized Here
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Connection is asynchronous; until setup finishes, the stored purchase flag keeps its
        // value from the previous run.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                try {
                    // Reads the cached INAPP purchases and overwrites the flag: true only if some
                    // purchase has the configured SKU and a valid signature, otherwise false, so a
                    // purchase that has gone clears it. The setup result code is not checked, and
                    // any exception is only printed.
                    Purchase.PurchasesResult purchaseResult = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);

                    // Check if user already purchased or not.....
                    if (purchaseResult.getPurchasesList() != null) {
                        boolean purchased = false;
                        for (Purchase purchase : purchaseResult.getPurchasesList()) {
                            if (RKHelper.in_app_item_sku.equals(purchase.getSku()) && isSignatureValid(purchase)) {
                                purchased = true;
                            }
                        }
                        FastSave.getInstance().saveBoolean(ad_purchase_pref_key, purchased);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }


    /**
     * Runs a synchronous query on the static client, so it needs onCreate to have built it first.
     * Every item overwrites forPro, so for the list [configured SKU, other item] it returns false
     * even though it has already saved true to FastSave. It never saves false.
     */
    public static boolean ProVersion() {
        boolean forPro = false;
        Purchase.PurchasesResult purchasesList = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesList != null && purchasesList.getPurchasesList() != null && !purchasesList.getPurchasesList().isEmpty()) {
            // The result reflects the last purchase in the list
            for (Purchase item_list : purchasesList.getPurchasesList()) {
                String purchase_item = item_list.getSku();
                if (purchase_item.equals(RKHelper.in_app_item_sku) && isSignatureValid(item_list)) {
                    forPro = true;
                    FastSave.getInstance().saveBoolean(ad_purchase_pref_key, true);

                } else {
                    forPro = false;
                }
            }
        }
        return forPro;
    }

    /**
     * Decodes the base key as an X.509 RSA public key and checks the Base64 signature over the
     * UTF-8 bytes of the raw purchase JSON with SHA1withRSA. Any exception, such as a malformed
     * key or a null signature, returns false, so the purchase counts as not owned.
     */
    private static boolean isSignatureValid(Purchase purchase) {
        try {
            byte[] keyBytes = Base64.decode(RKHelper.in_app_base_key, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Installing MultiDex here, before onCreate, lets classes in secondary dex files load during
     * startup.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Returns null until onCreate has built the client.
     */
    public static BillingClient getBillingClient() {
        return mBillingClient;
    }

    // Check User used store for application
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Public entry point used by the native ad load callback; all the work is in
     * PopulateUnifiedNativeAdView.
     */
    public static void bindNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        PopulateUnifiedNativeAdView(ad, adView);
    }

    /**
     * Returns the instance set in onCreate, or null before it.
     */
    public static synchronized RKCPPClass getInstance() {
        return rk_cpp_class;
    }


    /**
     * Registers each asset view with the ad view so the SDK can track it, fills in the text, and
     * hides missing assets: INVISIBLE for body, call to action, stars and advertiser keeps their
     * space, while GONE for icon, price and store collapses them. A missing view id throws and is
     * swallowed, leaving the view partly filled and without setNativeAd.
     */
    private static void PopulateUnifiedNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView unifiedNative_adView) {
        try {
            // Stored in the static field before binding so the destroy methods can reach it even
            // if binding fails.
            nativeAd = ad;
            ImageView icon = unifiedNative_adView.findViewById(R.id.ad_app_icon);
            TextView headline = unifiedNative_adView.findViewById(R.id.ad_headline);
            TextView body = unifiedNative_adView.findViewById(R.id.ad_body);
            RatingBar star_rating = unifiedNative_adView.findViewById(R.id.ad_stars);
            TextView price = unifiedNative_adView.findViewById(R.id.ad_price);
            TextView store = unifiedNative_adView.findViewById(R.id.ad_store);
            TextView advertiser = unifiedNative_adView.findViewById(R.id.ad_advertiser);
            Button callToAction = unifiedNative_adView.findViewById(R.id.ad_call_to_action);


            unifiedNative_adView.setIconView(icon);
            unifiedNative_adView.setHeadlineView(headline);
            unifiedNative_adView.setBodyView(body);
            unifiedNative_adView.setStarRatingView(star_rating);
            unifiedNative_adView.setPriceView(price);
            unifiedNative_adView.setStoreView(store);
            unifiedNative_adView.setAdvertiserView(advertiser);
            unifiedNative_adView.setCallToActionView(callToAction);
            unifiedNative_adView.setMediaView(unifiedNative_adView.findViewById(R.id.ad_media));


            // if there are assets, add them to the view
            headline.setText(ad.getHeadline());
            body.setText(ad.getBody());
            callToAction.setText(ad.getCallToAction());


            // The body text was already set above; this branch only adds the visibility choice.
            if (ad.getBody() == null) {
                unifiedNative_adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                unifiedNative_adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNative_adView.getBodyView()).setText(ad.getBody());
            }

            if (ad.getCallToAction() == null) {
                unifiedNative_adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                unifiedNative_adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) unifiedNative_adView.getCallToActionView()).setText(ad.getCallToAction());
            }

            if (ad.getIcon() == null) {
                unifiedNative_adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) unifiedNative_adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                unifiedNative_adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (ad.getPrice() == null) {
                unifiedNative_adView.getPriceView().setVisibility(View.GONE);
            } else {
                unifiedNative_adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNative_adView.getPriceView()).setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                unifiedNative_adView.getStoreView().setVisibility(View.GONE);
            } else {
                unifiedNative_adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNative_adView.getStoreView()).setText(ad.getStore());
            }

            if (ad.getStarRating() == null) {
                unifiedNative_adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) unifiedNative_adView.getStarRatingView())
                        .setRating(ad.getStarRating().floatValue());
                unifiedNative_adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (ad.getAdvertiser() == null) {
                unifiedNative_adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) unifiedNative_adView.getAdvertiserView()).setText(ad.getAdvertiser());
                unifiedNative_adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }


            // These fixed settings override the null checks above: body and store are always
            // hidden, and stars and advertiser are always shown, even when their assets are null.
            body.setVisibility(View.GONE);
            star_rating.setVisibility(View.VISIBLE);
            advertiser.setVisibility(View.VISIBLE);
            store.setVisibility(View.GONE);


            // Must come after the asset views are registered so the SDK binds clicks and
            // impressions to them.
            unifiedNative_adView.setNativeAd(ad);
        } catch (Exception ignored) {

        }
    }


    // Manually destroy the native ad
    public void DestroyNativeAd() {
        // The field keeps pointing at the destroyed ad afterwards, so a second call destroys it
        // again.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ignored) {

        }

    }

    // Destroys the native ad as well
    public void PauseNativeAd() {
        // Same effect as DestroyNativeAd; nothing is paused and resumed.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Adds a banner only when the ad-removal flag is false and the app came from the Play Store
     * installer; otherwise it hides adLayout. Each call creates a new AdView and appends it to
     * adLayout, replacing the adView field. The request comes from the static
     * ConsentSDK.getAdRequest.
     */
    public void DisplayAdMobBannerAd(Context mContext, RelativeLayout adLayout, ConsentSDK consentSDK) {
        try {

            if (!FastSave.getInstance().getBoolean(ad_purchase_pref_key, false)) {
                boolean from_play_store = FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY, false);
                if (from_play_store) {

                    adView = new AdView(mContext);
                    // Uses the screen-width adaptive size computed by AdMobBannerAdSize.
                    adView.setAdSize(AdMobBannerAdSize());
                    adView.setAdUnitId(RKHelper.ad_mob_banner_id);
                    AdRequest adRequest = ConsentSDK.getAdRequest(mContext);
                    adView.loadAd(adRequest);
                    adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    adLayout.addView(adView, adLayoutParams);

                } else {
                    HideAdLayout(adLayout);
                }
            } else {
                HideAdLayout(adLayout);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Same gating and layout steps as DisplayAdMobBannerAd, but with the fixed medium rectangle
     * size and the rectangle unit id.
     */
    public void DisplayAdMobBannerRectangleAd(Context mContext, RelativeLayout adLayout, ConsentSDK consentSDK) {
        try {

            if (!FastSave.getInstance().getBoolean(ad_purchase_pref_key, false)) {
                boolean from_play_store = FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY, false);
                if (from_play_store) {

                    adView = new AdView(mContext);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(RKHelper.ad_mob_banner_rect_id);
                    AdRequest adRequest = ConsentSDK.getAdRequest(mContext);
                    adView.loadAd(adRequest);
                    adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    adLayout.addView(adView, adLayoutParams);

                } else {
                    HideAdLayout(adLayout);
                }
            } else {
                HideAdLayout(adLayout);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Static so the static native ad method can call it; a null layout throws and is swallowed.
     */
    public static void HideAdLayout(RelativeLayout adLayout) {
        try {
            adLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns false both when createInterstitialAd was never called and when loading has not
     * finished.
     */
    public boolean isInterstitialAdLoaded() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isLoaded();
        } else {
            return false;
        }
    }

    /**
     * Needs createInterstitialAd to have run first, or this throws NullPointerException; callers
     * are expected to check isInterstitialAdLoaded first.
     */
    public void ShowInterstitialLoadedAd() {
        mInterstitialAd.show();
    }

    /**
     * Always creates the ad and sets its unit id, but requests an ad only when the ad-removal flag
     * is false; unlike the other display methods, it does not check the installer flag. When the
     * item is owned, isInterstitialAdLoaded stays false.
     */
    public void createInterstitialAd(Context context, ConsentSDK consentSDK) {

        try {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
            if (!FastSave.getInstance().getBoolean(ad_purchase_pref_key, false)) {
                mInterstitialAd.loadAd(ConsentSDK.getAdRequest(context));
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Same flag and installer gating as the banner methods, but the ad arrives asynchronously: on
     * success the callback binds it into nativeAdView and swaps it into frameLayout. On failure
     * only a log line is written, and frameLayout is left as it was.
     */
    public static void DisplayAdMobNativeAd(Context context, final FrameLayout frameLayout, RelativeLayout nativeAdLayout, final UnifiedNativeAdView nativeAdView, ConsentSDK consentSDK) {
        try {

            if (!FastSave.getInstance().getBoolean(ad_purchase_pref_key, false)) {
                boolean from_play_store = FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY, false);
                if (from_play_store) {

                    AdLoader.Builder builder = new AdLoader.Builder(context, RKHelper.ad_mob_native_ad_id);

                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            // Show the ad.
                            bindNativeAd(ad, nativeAdView);
                            // A view that already has a parent cannot be added again, so clearing
                            // the frame first lets a reload re-add the same nativeAdView without
                            // throwing IllegalStateException.
                            frameLayout.removeAllViews();
                            frameLayout.addView(nativeAdView);
                        }

                    });
                    // Video assets start muted.
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build();

                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("Unified Native:", "Failed to load native ad!");
                        }
                    }).build();

                    AdRequest adRequest = ConsentSDK.getAdRequest(context);
                    adLoader.loadAd(adRequest);

                } else {
                    HideAdLayout(nativeAdLayout);
                }
            } else {
                HideAdLayout(nativeAdLayout);
            }

        } catch (Exception ignored) {

        }
    }

    // InApp Purchase handling

    private void InAppPurchaseHandle(Purchase purchase) {
        // Only purchases in the PURCHASED state with a valid signature are handled; pending
        // purchases are skipped until a later update reports them as purchased.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && isSignatureValid(purchase)) {

            // Granting entitlement to the user.
            final AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    // Mark ads as purchased once the acknowledgement succeeds.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The flag is set on OK without checking the SKU, so acknowledging any
                        // valid purchase removes ads.
                        FastSave.getInstance().saveBoolean(ad_purchase_pref_key, true);
                    }
                }
            };


            // Acknowledges the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                // Unacknowledged purchases are acknowledged here; the flag is written only in the
                // listener once the acknowledgement succeeds.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            } else {
                // Already acknowledged purchases skip the acknowledgement call and set the flag
                // directly, but only for the configured SKU.
                if (purchase.getSku().equals(RKHelper.in_app_item_sku)) {
                    FastSave.getInstance().saveBoolean(ad_purchase_pref_key, true);
                }
            }

        }
    }


    /**
     * An OK result with a list handles each purchase. ITEM_ALREADY_OWNED re-queries the owned
     * purchases so that an earlier purchase restores the flag. Any other code is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                InAppPurchaseHandle(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Purchase.PurchasesResult ownedResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (ownedResult != null && ownedResult.getPurchasesList() != null) {
                for (Purchase purchase : ownedResult.getPurchasesList()) {
                    InAppPurchaseHandle(purchase);
                }
            }

        }
    }
}
