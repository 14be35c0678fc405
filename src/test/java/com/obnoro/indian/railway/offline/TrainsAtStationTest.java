/*
 * Covers the Trains at Station screen and the train list it opens. It checks the station list and
 * its filter, New Delhi's trains in arrival order with their running-day marks, and filtering
 * trains by name or number. It also checks that a search with no match falls back to the full
 * list, and that taps then read that full list. openScreen reaches the screen from Home before
 * each test. type sets a field and settles, and column reads one cell from every shown row.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainsAtStationTest {

    /**
     * Both fields are filled again by openScreen before every test, so no test sees another's
     * screen.
     */
    private Activity stations;
    private ListView stationList;

    @Before
    public void openScreen() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_trains_at_station);
        stations = AppDriver.followNext();
        stationList = stations.findViewById(R.id.trains_at_station_list);
    }

    private void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        AppDriver.settle();
    }

    /**
     * In a station row index 0 is the code. In a train row index 0 is the number and index 10 is
     * the time: number and name (2 cells), seven day letters (indexes 2 to 8), the arrival label
     * (9), then the time (10).
     */
    private List<String> column(ListView list, int index) {
        List<String> column = new ArrayList<>();
        for (List<String> row : AppDriver.rows(list)) {
            column.add(row.get(index));
        }
        return column;
    }

    @Test
    public void stationListsItsTrainsInArrivalOrder() {
        List<String> codes = column(stationList, 0);
        // The unfiltered list shows all 19 stations, with AGC first.
        assertEquals(19, codes.size());
        assertEquals("AGC", codes.get(0));

        type(stations, R.id.trains_at_station_et_name, "delhi");
        assertEquals(List.of("NDLS"), column(stationList, 0));
        AppDriver.tap(stationList, 0);

        Activity trains = AppDriver.followNext();
        assertEquals("NDLS - New Delhi", ((TextView) trains.findViewById(R.id.toolbar_title)).getText().toString());
        ListView trainList = trains.findViewById(R.id.all_trains_list_view);
        // The numbers follow the times below. 12302 and 12952 share 16:55 and stay in that order.
        assertEquals(List.of("12002", "12004", "12301", "12310", "12302", "12952", "12382", "12628", "12622"),
                column(trainList, 0));
        assertEquals(List.of("06:00", "06:10", "10:00", "16:50", "16:55", "16:55", "17:40", "20:20", "22:30"),
                column(trainList, 10));

        // 12382 runs on Wednesday, Friday and Saturday only.
        View poorva = trainList.getAdapter().getView(6, null, trainList);
        // Index 6 is 12382 in the order above. Its Sunday cell uses the off background and its
        // Wednesday cell the on background.
        assertEquals(R.drawable.days_off_background,
                shadowOf(poorva.findViewById(R.id.all_trains_row_rel_sunday).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.days_on_background,
                shadowOf(poorva.findViewById(R.id.all_trains_row_rel_wednesday).getBackground()).getCreatedFromResId());

        // Lowercase "rajdhani" still matches, leaving 4 of the 9 trains, in the same arrival
        // order.
        type(trains, R.id.all_trains_et_name, "rajdhani");
        assertEquals(List.of("12301", "12310", "12302", "12952"), column(trainList, 0));
        type(trains, R.id.all_trains_et_name, "12382");
        assertEquals(List.of("12382"), column(trainList, 0));
    }

    @Test
    public void searchesWithNoMatchFallBackToTheFullList() {
        type(stations, R.id.trains_at_station_et_name, "Jhansi");
        assertEquals(List.of("VGLJ"), column(stationList, 0));
        // A filter that matches nothing shows all 19 stations again, not an empty list.
        type(stations, R.id.trains_at_station_et_name, "Xyz");
        assertEquals(19, stationList.getAdapter().getCount());
        // A tap then reads the full list, as it is shown.
        AppDriver.tap(stationList, 0);
        // The tap on row 0 stores "code - name" from the full list in the static RKHelper field,
        // so the filtered-out text does not decide the station.
        assertEquals("AGC - Agra Cantt", RKHelper.selected_station_name);

        Activity trains = AppDriver.followNext();
        ListView trainList = trains.findViewById(R.id.all_trains_list_view);
        List<String> all = column(trainList, 0);
        // Agra Cantt has 3 trains. The third number is read from the list so the filter below does
        // not depend on a fixed train.
        assertEquals(3, all.size());
        type(trains, R.id.all_trains_et_name, all.get(2));
        assertEquals(List.of(all.get(2)), column(trainList, 0));
        type(trains, R.id.all_trains_et_name, "Xyz");
        // As with stations, an unmatched train filter shows the full list again, in its original
        // order.
        assertEquals(all, column(trainList, 0));
        AppDriver.tap(trainList, 0);
        // The tapped train's number lands in RKHelper.selected_train_no, taken from the full list
        // shown.
        assertEquals(all.get(0), RKHelper.selected_train_no);
    }
}
