/*
 * Settings screen that offers a one-time purchase to remove ads, along with share, rate,
 * ad-consent, privacy-policy and license-notice rows. On create it builds a billing client,
 * connects it and checks existing purchases. Any confirmed purchase of RKHelper.in_app_item_sku
 * stores ad_purchase_pref_key as true in FastSave and hides both the ad area and the remove-ads
 * row. Each resume checks ad consent when online and loads a native ad, plus an interstitial for
 * non-pro store installs. Back navigation shows that interstitial only when no purchase is stored
 * and the ad has loaded, and finishes the screen once it closes.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.psdev.licensesdialog.LicensesDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so the billing client built in SetContentView reports
 * purchase and billing-flow results to onPurchasesUpdated.
 */
public class SettingActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set to this instance in SetContentView, so other code can reach the settings screen
     * statically, and cleared when it is destroyed.
     */
    public static Activity setting_activity;

    public ActionBar actionBar;
    public RelativeLayout removeAdsLayout, shareAppLayout, rateAppLayout;
    public RelativeLayout consentLayout, privacyLayout, licenseLayout;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public TextView titleView;
    /**
     * Built and connected in SetContentView; CheckInAppPurchases, InAppPurchaseHandle and the BUY
     * button in InAppDialog all go through this client.
     */
    private BillingClient mBillingClient;

    /**
     * Each call creates a new interstitial and replaces the previous field value. Closing the ad
     * runs BackScreen, because the ad is only shown from back navigation. If setup throws, the
     * exception is printed, and ShowInterstitialAd falls back to exiting directly when the field
     * is null or unloaded.
     */
    private void AdMobInterstitialAd(ConsentSDK consentSDK) {
        try {
            interstitialAd = new InterstitialAd(SettingActivity.this);
            interstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
            adRequest = ConsentSDK.getAdRequest(SettingActivity.this);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }

                @Override
                public void onAdLoaded() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the shared application reference, then works only when online. After the consent
     * check returns, the native ad is always requested. The interstitial is requested only when
     * RKCPPClass.ProVersion() is false and the install-from-Play-Store flag is true. Offline,
     * nothing loads, so if no interstitial was loaded earlier, back navigation exits directly.
     */
    private void AdMobProcess() {
        RKCPPClass.rk_cpp_class = (RKCPPClass) getApplication();
        if (RKClass.isOnline(SettingActivity.this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(SettingActivity.this);
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    LoadNativeAd(consentSDK);
                    if (!RKCPPClass.ProVersion()) {
                        if (FastSave.getInstance().getBoolean(RKCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
                            AdMobInterstitialAd(consentSDK);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared exit path for the back button, the up arrow and a closed interstitial: finish first,
     * then apply the app's exit transition.
     */
    private void BackScreen() {
        finish();
        RKClass.overridePendingTransitionExit(SettingActivity.this);
    }

    /**
     * Reads the client's cached INAPP purchases synchronously. A null result does nothing. An
     * empty or null list keeps the stored flag and only hides the ad views if the flag is already
     * true. In a non-empty list, each purchase whose SKU equals the remove-ads SKU sets the flag
     * and hides the views. Other SKUs leave the flag untouched, so this method never sets it to
     * false.
     */
    private void CheckInAppPurchases() {
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null) {
            List<Purchase> allPurchases = purchasesResult.getPurchasesList();
            if (allPurchases == null || allPurchases.isEmpty()) {
                Log.e("Setting Purchase:", "Purchase list empty ot null!");
                if (FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false)) {
                    HideLayouts();
                }
            } else if (!allPurchases.isEmpty()) {
                for (Purchase purchase : allPurchases) {
                    if (purchase.getSku().equals(RKHelper.in_app_item_sku)) {
                        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                        HideLayouts();
                    }
                }
            }
        }
    }

    /**
     * Hides the ad container through the application's HideAdLayout helper and removes the
     * remove-ads row, so the purchase option disappears once ads are paid for.
     */
    private void HideLayouts() {
        RelativeLayout rk_ad_layout = findViewById(R.id.rk_ad_layout);
        RKCPPClass.rk_cpp_class.HideAdLayout(rk_ad_layout);
        findViewById(R.id.setting_rel_remove_ads).setVisibility(View.GONE);
    }

    /**
     * Only purchases in the PURCHASED state are handled; pending or other states are skipped and
     * leave ads in place. An unacknowledged purchase is acknowledged whatever its SKU, and the
     * flag is set only after the acknowledgement succeeds. An already acknowledged purchase sets
     * the flag only when its SKU matches the remove-ads item.
     */
    private void InAppPurchaseHandle(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {
                    Log.e("result", result.getResponseCode() + "::" + result.getDebugMessage());
                    //code is there on callback of acknowledge user will receive success code
                    if (result.getResponseCode() == 0) {
                        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                        HideLayouts();
                    }
                }
            };
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener);
            } else {
                if (purchase.getSku().equals(RKHelper.in_app_item_sku)) {
                    FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                    HideLayouts();
                }
            }
        }
    }

    /**
     * Builds the open-source notices dialog from the raw notices resource; the caller catches and
     * prints any exception from building or showing it.
     */
    private void LicenseDialog() {
        new LicensesDialog.Builder(SettingActivity.this)
                .setNotices(R.raw.notices)
                .build()
                .show();
    }

    /**
     * Inflates the unified native ad view with no parent and hands it, the frame and the outer ad
     * container to the application helper, which places and shows the ad.
     */
    private void LoadNativeAd(ConsentSDK consentSDK) {
        RelativeLayout rk_ad_layout = findViewById(R.id.rk_ad_layout);
        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.rk_native_unified_layout, null);
        RKCPPClass.rk_cpp_class.DisplayAdMobNativeAd(SettingActivity.this, frameLayout, rk_ad_layout, adView, consentSDK);
    }

    /**
     * The layout must be set before any findViewById call below. The billing client enables
     * pending purchases and registers this activity as its listener. In onBillingSetupFinished the
     * purchase list is queried again. The flag becomes true if the SKU text appears anywhere in
     * the list's string form, and false otherwise. That branch is the only place in this class
     * that resets the flag to false.
     */
    private void SetContentView() {
        setContentView(R.layout.activity_settings);
        setting_activity = SettingActivity.this;
        setUpActionBar();
        mBillingClient = BillingClient
                .newBuilder(SettingActivity.this)
                .enablePendingPurchases()
                .setListener(SettingActivity.this).build();

        //start the connection after initializing the billing client
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                try {
                    if (mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList() != null) {
                        if (mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().toString().contains(RKHelper.in_app_item_sku)) {
                            FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                            HideLayouts();
                        } else {
                            FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        removeAdsLayout = findViewById(R.id.setting_rel_remove_ads);
        shareAppLayout = findViewById(R.id.setting_rel_share_app);
        rateAppLayout = findViewById(R.id.setting_rel_rate_app);
        consentLayout = findViewById(R.id.setting_rel_consent);
        privacyLayout = findViewById(R.id.setting_rel_privacy);
        licenseLayout = findViewById(R.id.setting_rel_license);

        // Runs right after the connection is requested; the setup callback above repeats the check
        // once the client is ready and may then set the flag either way.
        CheckInAppPurchases();

        // The consent row appears only for users the consent SDK places inside the EEA; elsewhere
        // there is no consent to update.
        if (ConsentSDK.isUserLocationWithinEea(SettingActivity.this)) {
            consentLayout.setVisibility(View.VISIBLE);
        } else {
            consentLayout.setVisibility(View.GONE);
        }

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog(SettingActivity.this);
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKClass.ShareApp(SettingActivity.this);
            }
        });

        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKClass.RateApp(SettingActivity.this);
            }
        });

        consentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateGDPR();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        licenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LicenseDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A loaded ad is shown, and the screen closes later in onAdClosed. A null or unloaded ad exits
     * at once, so back never waits on an ad.
     */
    private void ShowInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Works only when online; offline, tapping the row does nothing and shows no message. After
     * the consent request returns, a fresh consent SDK instance checks consent again and then
     * reruns AdMobProcess, so ads reload under the new choice.
     */
    private void UpdateGDPR() {
        if (RKClass.isOnline(SettingActivity.this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(SettingActivity.this);
            consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown, int consentStatus) {
                    final ConsentSDK consentSDKNew = ConsentSDKInit.ConsentSDKInit(SettingActivity.this);
                    consentSDKNew.checkConsent(new ConsentSDK.ConsentCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                            AdMobProcess();
                        }
                    });
                }
            });
        }
    }

    /**
     * The title is drawn in a custom TextView, so the toolbar's own title is hidden. The up arrow
     * is enabled, and its home item is routed to onBackPressed in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.lbl_settings));
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows a confirmation dialog with fixed texts. BUY queries details for the single remove-ads
     * SKU asynchronously and dismisses the dialog straight away, before the query returns. The
     * purchase outcome then arrives in onPurchasesUpdated, and Cancel only dismisses. Exceptions
     * while starting the query are printed, and the dialog still closes.
     */
    public void InAppDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_conform);

        final Button yes_button = dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button no_button = dialog.findViewById(R.id.dialog_conform_btn_no);
        final TextView header = dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView message = dialog.findViewById(R.id.dialog_conform_txt_message);
        header.setText("In-App Purchase");
        message.setText("With purchasing this item all ads from application will be removed.");
        yes_button.setText("BUY");
        no_button.setText("Cancel");

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<String> skuList = new ArrayList<> ();
                    skuList.add(RKHelper.in_app_item_sku);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Launches the Play billing flow for each returned entry whose
                                    // SKU equals the remove-ads item; with one requested SKU, at
                                    // most one flow is expected.
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        String sku = skuDetails.getSku();
                                        if (RKHelper.in_app_item_sku.equals(sku)) {
                                            BillingFlowParams billingFlowParams = BillingFlowParams
                                                    .newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build();
                                            //below line is added to show play store payment popup
                                            mBillingClient
                                                    .launchBillingFlow(SettingActivity.this,
                                                            billingFlowParams).getResponseCode();
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class));
    }


    /**
     * Does not call super; the screen always leaves through BackScreen. Without a stored purchase
     * it tries the interstitial, which either shows and exits on close or exits immediately.
     */
    @Override
    public void onBackPressed() {
        if (!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key,
                false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKClass.overridePendingTransitionEnter(SettingActivity.this);
        SetContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops the application's native ad. The static reference is cleared only if it still points
     * to this instance, so a newer settings screen keeps its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RKCPPClass.rk_cpp_class.DestroyNativeAd();
        if (setting_activity == this)
            setting_activity = null;
    }

    /**
     * The toolbar's up arrow follows the same ad-then-exit path as the hardware back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the application-held native ad while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        RKCPPClass.rk_cpp_class.PauseNativeAd();
    }

    /**
     * OK with a non-null list hands each purchase to InAppPurchaseHandle. USER_CANCELED is
     * ignored. ITEM_ALREADY_OWNED, for example when BUY is pressed for an item Play already holds,
     * sets the flag and hides the ad views. Any other response code changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        //if item already purchased then check and reflect changes
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && (purchases != null)) {
            for (Purchase purchase : purchases) {
                InAppPurchaseHandle(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //if purchase cancelled
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.e("Setting Purchase:", "Ads item already purchased!");
            FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
            HideLayouts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the privacy policy or a consent change reloads
        // the native ad and a fresh interstitial.
        AdMobProcess();
    }
}
