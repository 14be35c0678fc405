/*
 * Covers the Trains Between Stations search. It checks the station suggestions, the result list
 * for a pair of stations, the required-field errors when no suggestion is picked, and the message
 * when two stations share no train. openScreen opens the screen from Home before each test. find
 * picks both stations, presses find and returns the screen that opens.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainsBetweenStationsTest {

    private Activity screen;
    private AutoCompleteTextView from, to;

    @Before
    public void openScreen() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_trains_between);
        screen = AppDriver.followNext();
        from = screen.findViewById(R.id.trains_between_et_from_station);
        to = screen.findViewById(R.id.trains_between_et_to_station);
    }

    /**
     * Each station has to be picked through pick; text set with setText alone is rejected, as the
     * second test shows.
     */
    private Activity find(String fromTyped, String toTyped) {
        AppDriver.pick(from, fromTyped);
        AppDriver.pick(to, toTyped);
        AppDriver.click(screen, R.id.train_between_rel_find);
        return AppDriver.followNext();
    }

    @Test
    public void findListsTheTrainsCallingAtBothStations() {
        from.setText("Delhi");
        AppDriver.settle();
        // Suggestions read "code - name", while the result title below uses names only.
        assertEquals("NDLS - New Delhi", from.getAdapter().getItem(0));

        Activity list = find("Delhi", "Kanpur");
        assertEquals("New Delhi - Kanpur Central",
                ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        List<List<String>> rows = AppDriver.rows((ListView) list.findViewById(R.id.all_trains_list_view));
        // Delhi to Kanpur gives 4 trains. Row 0 is 12004 at 06:10, with all seven day letters
        // shown, and row 3 is 12382 at 17:40.
        assertEquals(4, rows.size());
        assertEquals(Arrays.asList("12004", "Lucknow Swarna Shatabdi Express", "S", "M", "T", "W", "T", "F", "S",
                "Arrival: ", "06:10"), rows.get(0));
        assertEquals("12382", rows.get(3).get(0));
        // Index 10 is the time: number, name, seven day cells and the arrival label fill indexes 0
        // to 9.
        assertEquals("17:40", rows.get(3).get(10));
    }

    @Test
    public void stationsNotPickedAreRequiredAndOpenNothing() {
        AppDriver.click(screen, R.id.train_between_rel_find);
        assertEquals("This field is required", String.valueOf(from.getError()));
        assertEquals("This field is required", String.valueOf(to.getError()));
        // With both fields empty no screen starts, so nextStarted stays null.
        assertNull(AppDriver.nextStarted());

        // Typed after an earlier search, with no suggestion picked.
        find("Delhi", "Kanpur");
        // Typing over the fields after a successful search clears the earlier picks, so both
        // fields get the error again.
        from.setText("Chennai");
        to.setText("Howrah");
        AppDriver.click(screen, R.id.train_between_rel_find);
        assertEquals("This field is required", String.valueOf(from.getError()));
        assertEquals("This field is required", String.valueOf(to.getError()));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void stationsWithNoCommonTrainSaySo() {
        Activity list = find("Chennai", "Howrah");
        TextView noData = list.findViewById(R.id.all_trains_txt_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("There is no trains between this two stations.", noData.getText().toString());
        // When there is no common train the no-data text is shown and the list gets no adapter at
        // all, so the adapter reads as null rather than empty.
        assertNull(((ListView) list.findViewById(R.id.all_trains_list_view)).getAdapter());
    }
}
