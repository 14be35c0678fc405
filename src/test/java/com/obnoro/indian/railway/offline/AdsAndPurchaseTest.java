/*
 * Checks when ad banners are shown and how buying the remove-ads item hides them, by opening the
 * real screens from home. The store's list of owned purchases is set through
 * BillingClient.setOwnedPurchases and cleared after each test, so no test sees another's
 * purchases. Purchases are built from JSON with the app's SKU and a signature the configured key
 * did not make. This lets the store side (owned or not) and the acknowledged flag vary separately.
 * The result is read from the FastSave flag stored under RKCPPClass.ad_purchase_pref_key.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    private Activity home;

    @Before
    public void openHome() {
        home = AppDriver.home();
    }

    @After
    public void ownNothing() {
        // Runs after every test, so a purchase made owned in one test cannot unlock ads in the
        // next one.
        BillingClient.setOwnedPurchases();
    }

    /** The app's item, with a signature that the configured key did not make. */
    private static Purchase item(String token, boolean acknowledged) throws JSONException {
        // The token and the acknowledged flag come from the arguments, so one item can be fed both
        // as unacknowledged and as already acknowledged.
        return new Purchase("{\"productId\":\"" + RKHelper.in_app_item_sku + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "c2lnbmVkIGJ5IG5vYm9keQ==");
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private static boolean adsPurchased() {
        // The default of false means a flag that was never written reads as not bought.
        return FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false);
    }

    private static void installFromPlayStore() {
        // Marks the app as installed from the Play Store and then runs the application's onCreate
        // again, so it checks the installer anew. settle lets any billing work started there
        // finish before a screen is opened.
        AppDriver.app().getPackageManager().setInstallerPackageName(AppDriver.app().getPackageName(), "com.android.vending");
        ((RKCPPClass) AppDriver.app()).onCreate();
        AppDriver.settle();
    }

    private Activity open(int row) {
        // Each call clicks a home row and creates a new instance of the screen that the row
        // started, so every call reads fresh state.
        AppDriver.click(home, row);
        return AppDriver.followNext();
    }

    private static int adVisibility(Activity screen) {
        return screen.findViewById(R.id.rk_ad_layout).getVisibility();
    }

    @Test
    public void adsAreAskedForOnlyForUnpaidPlayStoreInstalls() throws JSONException {
        // Robolectric sets no installer by default, so these screens hide the banner before
        // installFromPlayStore is called.
        assertEquals(View.GONE, adVisibility(open(R.id.home_rel_trains_at_station)));
        assertEquals(View.GONE, adVisibility(open(R.id.home_rel_helpline)));

        installFromPlayStore();
        ViewGroup banner = open(R.id.home_rel_trains_at_station).findViewById(R.id.rk_ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container's first child is the AdView added at runtime. The helpline screen
        // also shows its banner, but its native ad slot stays empty.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        Activity helpline = open(R.id.home_rel_helpline);
        assertEquals(View.VISIBLE, adVisibility(helpline));
        assertEquals("no native ad is served", 0, ((ViewGroup) helpline.findViewById(R.id.native_ad_layout)).getChildCount());

        // This purchase is owned and acknowledged. Opening settings is enough to set the flag, and
        // the banner and the remove-ads row are hidden there and on later screens.
        BillingClient.setOwnedPurchases(item("token-1", true));
        Activity settings = open(R.id.home_rel_settings);
        assertTrue(adsPurchased());
        assertEquals(View.GONE, adVisibility(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
        assertEquals(View.GONE, adVisibility(open(R.id.home_rel_trains_at_station)));
    }

    @Test
    public void settingsHandlesEachPurchaseUpdate() throws JSONException {
        SettingActivity settings = (SettingActivity) open(R.id.home_rel_settings);
        // A cancelled purchase comes with a null list and leaves the flag false.
        settings.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        AppDriver.settle();
        assertFalse(adsPurchased());

        // Not owned by the store: its acknowledgement fails and nothing is unlocked.
        settings.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(item("token-2", false)));
        AppDriver.settle();
        assertFalse(adsPurchased());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());

        // The same unacknowledged item, now owned by the store, gets acknowledged and sets the
        // flag once settle has run.
        BillingClient.setOwnedPurchases(item("token-2", false));
        settings.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(item("token-2", false)));
        AppDriver.settle();
        assertTrue(adsPurchased());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());

        BillingClient.setOwnedPurchases();
        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, false);
        settings = (SettingActivity) open(R.id.home_rel_settings);
        // The owned list and the flag are both cleared here. ITEM_ALREADY_OWNED with a null list
        // still sets the flag. It is read without settle, so this path sets it at once.
        settings.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertTrue(adsPurchased());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
    }

    /**
     * Calls the application's own purchase handler with an item the store owns and has
     * acknowledged. Neither an OK update nor ITEM_ALREADY_OWNED sets the flag or ProVersion, and
     * rerunning onCreate turns a flag forced to true back to false.
     */
    @Test
    public void purchaseNotSignedByTheConfiguredKeyDoesNotUnlockTheApplication() throws JSONException {
        RKCPPClass app = (RKCPPClass) AppDriver.app();
        List<Purchase> owned = Collections.singletonList(item("token-3", true));
        BillingClient.setOwnedPurchases(owned.get(0));

        app.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), owned);
        app.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        AppDriver.settle();
        assertFalse(adsPurchased());
        assertFalse(RKCPPClass.ProVersion());

        // The application's own check at start rebuilds the flag from the owned purchases.
        FastSave.getInstance().saveBoolean(RKCPPClass.ad_purchase_pref_key, true);
        app.onCreate();
        AppDriver.settle();
        assertFalse(adsPurchased());
    }
}
