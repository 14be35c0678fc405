/*
 * Runs the splash screen that decides when and how to open HomeActivity. onCreate calls SetView,
 * which goes full screen, connects to the billing service, checks past purchases and starts
 * CopyDataTask; that task builds the SQLite content on a background thread and then posts message
 * 0 to data_handler, which runs NextPage on the main thread. NextPage picks one of two paths: an
 * interstitial ad with a 15 second fallback timer, or a plain 3 second timer. Both paths end in
 * HomeActivity, and the shared isAdPending flag keeps a late timer or a late ad from acting once
 * another path has moved on.
 */
package com.obnoro.indian.railway.offline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.obnoro.indian.railway.offline.sqlite.SQLiteCopyContent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

public class LauncherActivity extends Activity implements PurchasesUpdatedListener {

    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public CopyDataTask copyDataTask;

    private BillingClient mBillingClient;
    public SQLiteCopyContent databaseCopy;
    /**
     * Set by the billing setup callback and read by NextPage only after its delay, so a result
     * that arrives within that delay is still used.
     */
    public boolean isPurchased = false;
    /**
     * Delays are in seconds and are multiplied by 1000 where they are posted; a store install with
     * no ads waits 5 + 3 = 8 seconds in all.
     */
    public int nextPageDelay = 5;
    public int withoutAdsDelay = 3;
    public int withAdsDelay = 15;
    /**
     * True from the moment an ad load starts until some path opens HomeActivity; every ad timer
     * and ad callback checks it first.
     */
    public boolean isAdPending = false;
    private Handler data_handler;
    public LauncherActivity() {
        // Built in the constructor on the main thread, so the Handler binds to the main looper and
        // NextPage runs there even though the message is sent from doInBackground.
        data_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    NextPage();
                }
            }
        };
    }

    public class CopyDataTask extends AsyncTask<String, Void, String> {
        public void onPreExecute() {
        }

        public String doInBackground(String... params) {
            try {
                // Built off the main thread because the copy may be slow; if the constructor
                // throws, no message is sent and NextPage is not reached from this task.
                databaseCopy = new SQLiteCopyContent(LauncherActivity.this);
                data_handler.sendMessage(data_handler.obtainMessage(0));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String result) {
        }
    }

    /**
     * Saves the purchase flag when any in-app purchase has the ad SKU; it only ever sets the flag
     * to true and never clears it.
     */
    private void CheckInAppPurchases() {
        Purchase.PurchasesResult purchasesResult = this.mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (purchasesResult == null) {
            return;
        }

        List<Purchase> list = purchasesResult.getPurchasesList();
        if (list == null) {
            return;
        } else if (list.isEmpty()) {
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.getSku().equals(RKHelper.in_app_item_sku)) {
                FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
            }
        }
    }

    private void ExitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * State 1 is the billing library's PURCHASED state; pending purchases are ignored. An
     * unacknowledged purchase is acknowledged first, and the flag is saved only when that call
     * returns 0 (OK).
     */
    private void InAppPurchaseHandle(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            AcknowledgePurchaseResponseListener innerPurchaseResponse = new AcknowledgePurchaseResponseListener() {
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.e("result",billingResult.getResponseCode()+"::"+billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == 0) {
                        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                        WithoutAdsProcess();
                    }
                }
            };
            if (!purchase.isAcknowledged()) {
                mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), innerPurchaseResponse);
            } else if (purchase.getSku().equals(RKHelper.in_app_item_sku)) {
                FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                WithoutAdsProcess();
            }
        }
    }

    private void LoadAdMobInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
        this.adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(this.adRequest);
        // Set before the listener is attached so the 15 second fallback posted in WithAdsProcess
        // treats the load as still in progress.
        this.isAdPending = true;
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // The activity stays open under the ad and finishes only here, after HomeActivity
                // has already been started in onAdLoaded.
                finish();
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // After a failed load, waits withoutAdsDelay (3 seconds) and then moves on, unless
                // a timer has already cleared isAdPending.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (LauncherActivity.this.isAdPending ) {
                            NextScreenFinish();
                        }
                    }
                }, LauncherActivity.this.withoutAdsDelay * 1000);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdLoaded() {
                // If the 15 second fallback has already moved on, isAdPending is false and a late
                // ad is never shown.
                if (LauncherActivity.this.interstitialAd.isLoaded() &&  LauncherActivity.this.isAdPending ) {
                    // Starts HomeActivity beneath the ad and clears the flag before show(), so no
                    // other timer starts it a second time.
                    NextScreen();
                    LauncherActivity.this.isAdPending = false;
                    LauncherActivity.this.interstitialAd.show();
                    overridePendingTransition(0, 0);
                }
            }

            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Ads are only considered for a Play Store install. Example: store install, not purchased,
     * flag unset, online leads to WithAdsProcess; offline, purchased or flagged leads to
     * WithoutAdsProcess; a non-store install skips the 5 second wait.
     */
    private void NextPage() {
        if (FastSave.getInstance().getBoolean(RKCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isPurchased) {
                        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
                        WithoutAdsProcess();
                    } else if (!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false)) {
                        if (RKClass.isOnline(LauncherActivity.this)) {
                            WithAdsProcess();
                            return;
                        }

                        WithoutAdsProcess();
                    } else {
                        WithoutAdsProcess();
                    }
                }
            }, this.nextPageDelay * 1000);

        } else {
            WithoutAdsProcess();
        }
    }

    private void NextScreen() {
        this.isAdPending = false;
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void NextScreenFinish() {
        // A back press has already moved on, so the splash timers still pending open nothing.
        if (isFinishing()) {
            return;
        }
        this.isAdPending = false;

        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void SetView() {
        setContentView(R.layout.activity_launcher);
        // Below Jelly Bean the window flag hides the status bar; newer versions use the system UI
        // visibility flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        this.mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        this.mBillingClient.startConnection(new BillingClientStateListener() {
            public void onBillingServiceDisconnected() {
            }

            public void onBillingSetupFinished(BillingResult billingResult) {
                try {
                    // Searches the list's string form for the SKU instead of comparing each
                    // purchase, and leaves isPurchased unchanged when the list is null.
                    if (mBillingClient.queryPurchases("inapp").getPurchasesList() != null) {
                        if (mBillingClient.queryPurchases("inapp").getPurchasesList().toString().contains(RKHelper.in_app_item_sku)) {
                            isPurchased = true;
                        } else {
                            isPurchased = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        CheckInAppPurchases();
        // The database copy runs in parallel with billing setup; its finishing message is what
        // starts the splash timers.
        copyDataTask = new CopyDataTask();
        copyDataTask.execute();

    }

    private void WithAdsProcess() {
        // The fallback timer is posted before the ad starts loading, so HomeActivity opens after
        // 15 seconds even if the ad never loads or fails.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ( LauncherActivity.this.isAdPending ) {
                    NextScreenFinish();
                }
            }
        }, this.withAdsDelay * 1000);

        LoadAdMobInterstitialAd();
    }

    private void WithoutAdsProcess() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                NextScreenFinish();
            }
        }, this.withoutAdsDelay * 1000);
    }

    /**
     * The request is made only when both storage permissions are denied; if either is granted it
     * goes straight to HomeActivity. Request code 1 must match the check in
     * onRequestPermissionsResult.
     */
    public void checkPerm() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                    &&
                    (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Skips the splash at once, clearing isAdPending so the pending ad timers do nothing.
        NextScreenFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SetView();
    }

    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Code 0 is OK, and each returned purchase is handled in turn; code 7 is
        // ITEM_ALREADY_OWNED, which saves the flag without starting any navigation.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchaseResult : list) {
                InAppPurchaseHandle(purchaseResult);
            }
        } else if (billingResult.getResponseCode() != 1 && billingResult.getResponseCode() == 7) {
            FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
        }

    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        // An empty result or a denial asks again through checkPerm, which shows the request again
        // while both permissions stay denied.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            checkPerm();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
