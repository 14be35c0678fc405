/*
 * Opens settings from home before each test and checks its rows: remove ads, share, rate, privacy
 * policy, licences and consent. Dialogs are taken from ShadowDialog.getLatestDialog and started
 * intents from AppDriver.nextStarted. STORE_LINK is the Play Store details link for this package,
 * and both share and rate use it.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.obnoro.indian.railway.offline";

    private Activity settings;

    @Before
    public void openScreen() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_settings);
        settings = AppDriver.followNext();
    }

    private Dialog open(int row) {
        AppDriver.click(settings, row);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches the view tree depth first and returns the first WebView it finds, or null if there
     * is none. The licences dialog gives no id to look it up by.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void removeAdsSellsNothing() {
        // settle runs after the yes click so that any billing work it started has finished before
        // the checks. The dialog closes, no activity starts, the flag stays false and the row
        // stays visible.
        Dialog dialog = open(R.id.setting_rel_remove_ads);
        assertEquals("In-App Purchase", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());

        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        AppDriver.settle();
        assertFalse(dialog.isShowing());
        assertNull(AppDriver.nextStarted());
        assertFalse(FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
    }

    @Test
    public void shareAndRateOfferTheStoreLink() {
        AppDriver.click(settings, R.id.setting_rel_share_app);
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser. Its text is the title line, a newline,
        // then STORE_LINK.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Indian Railway Timetable :\n" + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        Dialog rate = open(R.id.setting_rel_rate_app);
        assertEquals("Rate App", ((TextView) rate.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        assertEquals("No, Thanks", ((TextView) rate.findViewById(R.id.dialog_conform_btn_no)).getText().toString());
        // "No, Thanks" closes the rate dialog without starting anything. A new dialog is then
        // opened so that yes can be tested.
        rate.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(rate.isShowing());
        assertNull(AppDriver.nextStarted());

        rate = open(R.id.setting_rel_rate_app);
        rate.findViewById(R.id.dialog_conform_btn_yes).performClick();
        Intent store = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_LINK), store.getData());
        assertFalse(rate.isShowing());
    }

    @Test
    public void privacyAndLicencesShowTheirPages() throws Exception {
        AppDriver.click(settings, R.id.setting_rel_privacy);
        Activity privacy = AppDriver.followNext();
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/Privacy_Policy/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws IOException if the file is missing, so this also checks the
        // loaded URL points at a real file.
        AppDriver.app().getAssets().open("Privacy_Policy/privacy_policy.html").close();

        Dialog licences = open(R.id.setting_rel_license);
        assertTrue(licences.isShowing());
        // The licence notices are loaded into the WebView as data with a base URL, not from a URL,
        // so their text is read from the last call to loadDataWithBaseURL.
        String notices = shadowOf(webViewIn(licences.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(notices.contains("Lottie for Android"));
        assertTrue(notices.contains("LicensesDialog"));
    }

    @Test
    public void consentRowIsHiddenOutsideTheEea() {
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_consent).getVisibility());
    }
}
