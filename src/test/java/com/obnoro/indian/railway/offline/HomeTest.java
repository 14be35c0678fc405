/*
 * Checks that each of four home rows starts its own activity and that More Apps starts a view
 * intent on RKHelper.more_url. Only the started intents are checked; none of the target screens is
 * created.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachRowOpensItsScreen() {
        Activity home = AppDriver.home();
        int[] rows = {R.id.home_rel_trains_between, R.id.home_rel_trains_at_station, R.id.home_rel_helpline,
                R.id.home_rel_settings};
        Class<?>[] screens = {TrainsBetweenStationActivity.class, TrainsAtStationActivity.class,
                RailwayHelplineActivity.class, SettingActivity.class};
        // Rows and screens pair up by index. nextStarted removes one intent per click, so each
        // check sees only the intent from that click.
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(home, rows[i]);
            assertEquals(screens[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }

        AppDriver.click(home, R.id.home_rel_more_apps);
        Intent moreApps = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(Uri.parse(RKHelper.more_url), moreApps.getData());
    }
}
