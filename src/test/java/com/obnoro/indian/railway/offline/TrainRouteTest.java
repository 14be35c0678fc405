/*
 * Checks that the route screen for train 12301 shows the same title and stations whichever search
 * reaches it. One path is Trains Between Stations from Kanpur to Delhi, taking the first result.
 * The other is Trains at Station at Prayagraj, with the train list filtered to 12301. Both start
 * at Home, follow each started screen in turn and end in assertRoute.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainRouteTest {

    /**
     * Each row holds code, name, arrival label and time. The route starts at HWH 16:50 even though
     * both searches begin at Kanpur or Prayagraj, so the route screen lists the train's whole run,
     * not just the searched stretch.
     */
    private static final List<List<String>> HOWRAH_TO_DELHI = Arrays.asList(
            Arrays.asList("HWH", "Howrah Junction", "Arrival: ", "16:50"),
            Arrays.asList("DDU", "Pt. Deen Dayal Upadhyaya Junction", "Arrival: ", "00:45"),
            Arrays.asList("PRYJ", "Prayagraj Junction", "Arrival: ", "03:15"),
            Arrays.asList("CNB", "Kanpur Central", "Arrival: ", "05:40"),
            Arrays.asList("NDLS", "New Delhi", "Arrival: ", "10:00"));

    private void assertRoute(Activity route) {
        assertEquals("12301 - Howrah Rajdhani Express",
                ((TextView) route.findViewById(R.id.toolbar_title)).getText().toString());
        // The list's rows are compared whole and in order, so an added, missing or reordered
        // station fails the test.
        assertEquals(HOWRAH_TO_DELHI, AppDriver.rows((ListView) route.findViewById(R.id.station_list_view)));
    }

    @Test
    public void trainBetweenStationsOpensItsRoute() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_trains_between);
        Activity search = AppDriver.followNext();
        AppDriver.pick(search.findViewById(R.id.trains_between_et_from_station), "Kanpur");
        AppDriver.pick(search.findViewById(R.id.trains_between_et_to_station), "Delhi");
        AppDriver.click(search, R.id.train_between_rel_find);
        Activity trains = AppDriver.followNext();

        // Row 0 must be 12301 for Kanpur to Delhi, otherwise assertRoute fails on the title.
        AppDriver.tap(trains.findViewById(R.id.all_trains_list_view), 0);
        assertRoute(AppDriver.followNext());
    }

    @Test
    public void trainAtStationOpensItsRoute() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_trains_at_station);
        Activity stations = AppDriver.followNext();
        ((EditText) stations.findViewById(R.id.trains_at_station_et_name)).setText("Prayagraj");
        // settle lets the typed filter apply before the tap, so row 0 is the filtered Prayagraj
        // row and not the first row of the full list.
        AppDriver.settle();
        AppDriver.tap(stations.findViewById(R.id.trains_at_station_list), 0);
        Activity trains = AppDriver.followNext();
        ((EditText) trains.findViewById(R.id.all_trains_et_name)).setText("12301");
        AppDriver.settle();

        AppDriver.tap(trains.findViewById(R.id.all_trains_list_view), 0);
        assertRoute(AppDriver.followNext());
    }
}
