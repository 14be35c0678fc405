/*
 * Drives the launcher screen under Robolectric and checks what happens before Home opens. The
 * timetable database is already a non-empty file once launch returns. Home starts only after the
 * second wait, and the launcher then finishes. Back on the splash opens Home once, and the splash
 * timers add no second Home. With a Play Store installer the launcher asks for an interstitial
 * that never loads and still hands over to Home.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCopiesTheTimetableAndOpensHome() {
        LauncherActivity launcher = (LauncherActivity) AppDriver.launch();
        File database = AppDriver.app().getDatabasePath(RKHelper.TRAINS_DB_NAME);
        // A non-empty file right after launch means the copy happens while the launcher starts,
        // not when the splash ends.
        assertTrue(database.length() > 0);

        AppDriver.wait(2);
        // After the first wait(2) nothing has started yet, so the splash delay must be longer than
        // that first wait.
        assertNull("Home opens only after the splash delay", AppDriver.nextStarted());
        AppDriver.wait(2);

        Activity home = AppDriver.followNext();
        assertEquals(HomeActivity.class, home.getClass());
        // The launcher finishes itself as it opens Home, so back from Home does not return to the
        // splash.
        assertTrue(launcher.isFinishing());
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("Trains Between Stations"));
    }

    @Test
    public void backOnTheSplashOpensHomeOnce() {
        LauncherActivity launcher = (LauncherActivity) AppDriver.launch();
        launcher.onBackPressed();
        assertEquals(HomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // wait(10) covers the 2 + 2 of the first test and the 6 + 4 of the third, so any timer
        // still pending on the splash would fire here.
        AppDriver.wait(10);
        assertNull("the splash timers open no second Home", AppDriver.nextStarted());
    }

    @Test
    public void playStoreInstallTriesAnInterstitialAndStillOpensHome() {
        AppDriver.app().getPackageManager().setInstallerPackageName(AppDriver.app().getPackageName(), "com.android.vending");
        // The installer is read when the application starts.
        ((RKCPPClass) AppDriver.app()).onCreate();

        LauncherActivity launcher = (LauncherActivity) AppDriver.launch();
        // By wait(6) the interstitial has been requested, and the InterstitialAd in the stubs
        // folder reports isLoaded as false.
        AppDriver.wait(6);
        assertNotNull("an interstitial is asked for", launcher.interstitialAd);
        assertFalse(launcher.interstitialAd.isLoaded());

        AppDriver.wait(4);
        // The launcher must reach Home without an ad being shown, here after 6 + 4 of waiting.
        assertEquals(HomeActivity.class, AppDriver.followNext().getClass());
        assertTrue(launcher.isFinishing());
    }
}
