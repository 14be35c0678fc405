/*
 * Reads the shipped timetable and the search history directly through their SQLite wrappers, with
 * no screen involved. Each test opens its wrapper, queries it and closes it. The expected values
 * come from the shipped data: eleven trains, the station codes NDLS, CNB, MAS and HWH, and the
 * times for each train.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnoro.indian.railway.offline.classes.AllStationsClass;
import com.obnoro.indian.railway.offline.classes.AllTrainsClass;
import com.obnoro.indian.railway.offline.classes.LiveTrainSearchHistoryData;
import com.obnoro.indian.railway.offline.classes.OfflineTrainsClass;
import com.obnoro.indian.railway.offline.sqlite.SQLiteFunctionsAdapter;
import com.obnoro.indian.railway.offline.sqlite.SQLiteOfflineFunctionsQueries;
import com.obnoro.indian.railway.offline.sqlite.SqliteLiveSearchTrain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void startApp() {
        // The launcher puts the shipped timetable in place.
        AppDriver.launch();
    }

    /**
     * Scans every station for a matching code and returns its row_id. A code that is not found
     * fails the test, with the code as the message.
     */
    private static int stationId(SQLiteFunctionsAdapter adapter, String code) {
        for (Object station : adapter.getAllStations()) {
            if (((AllStationsClass) station).station_code.equals(code)) {
                return ((AllStationsClass) station).row_id;
            }
        }
        throw new AssertionError(code);
    }

    /**
     * Turns each train into "number time" in the order the adapter returns them, so the assertions
     * check order as well as content.
     */
    private static List<String> between(SQLiteFunctionsAdapter adapter, String from, String to) {
        List<String> trains = new ArrayList<>();
        for (Object train : adapter.getAllTrainsBetweenStation(stationId(adapter, from), stationId(adapter, to))) {
            trains.add(((AllTrainsClass) train).train_no + " " + ((AllTrainsClass) train).train_arrival_time);
        }
        return trains;
    }

    @Test
    public void trainsBetweenStationsRunFromSourceToDestinationInSourceTimeOrder() {
        SQLiteFunctionsAdapter adapter = new SQLiteFunctionsAdapter(AppDriver.app()).openToRead();
        // New Delhi has more trains than Kanpur; the source's times are kept either way round, and
        // 12301 from Howrah reaches Kanpur before New Delhi.
        assertEquals(List.of("12004 06:10", "12310 16:50", "12302 16:55", "12382 17:40"), between(adapter, "NDLS", "CNB"));
        // In the reverse direction only 12301 runs from CNB to NDLS. Its time, 05:40, is the one
        // at CNB, the source.
        assertEquals(List.of("12301 05:40"), between(adapter, "CNB", "NDLS"));
        // No train links MAS to HWH, so the query gives an empty list rather than failing.
        assertTrue(between(adapter, "MAS", "HWH").isEmpty());
        adapter.close();
    }

    @Test
    public void searchHistoryStoresListsFindsAndDeletes() {
        SqliteLiveSearchTrain history = new SqliteLiveSearchTrain(AppDriver.app()).open();
        // InsertTrainSearchData returns the new row's id as a long. It is cast to int further
        // down, because deleteTrainSearchData_byID takes an int.
        long first = history.InsertTrainSearchData("12301", "Howrah Rajdhani Express", "12301 - Howrah Rajdhani Express");
        history.InsertTrainSearchData("12952", "Mumbai Rajdhani Express", "12952 - Mumbai Rajdhani Express");

        List<?> searches = history.getTrainSearchList();
        assertEquals(2, searches.size());
        // Rows come back in the order they were inserted, so the first search is at index 0.
        assertEquals("12301 - Howrah Rajdhani Express", ((LiveTrainSearchHistoryData) searches.get(0)).train_full_name);
        assertTrue(history.CheckFavouriteExist("12952"));
        assertFalse(history.CheckFavouriteExist("12002"));

        // Deleting by id removes only that row. After the delete, CheckFavouriteExist no longer
        // finds 12301, which shows the check matches on train number.
        history.deleteTrainSearchData_byID((int) first);
        assertEquals(1, history.getTrainSearchList().size());
        assertFalse(history.CheckFavouriteExist("12301"));
        history.deleteAllTrainSearchData();
        assertTrue(history.getTrainSearchList().isEmpty());
        history.close();
    }

    @Test
    public void offlineQueriesListEveryTrainByNumber() {
        SQLiteOfflineFunctionsQueries queries = new SQLiteOfflineFunctionsQueries(AppDriver.app()).openToRead();
        List<?> trains = queries.getAllTrainsList();
        // The trains are sorted by number: 12002 comes first and 12954 is the eleventh, at index
        // 10.
        assertEquals(11, trains.size());
        OfflineTrainsClass first = (OfflineTrainsClass) trains.get(0);
        assertEquals("12002 - Bhopal Shatabdi Express", first.train_full_name);
        assertEquals("12954", ((OfflineTrainsClass) trains.get(10)).train_no);
        OfflineTrainsClass duronto = (OfflineTrainsClass) trains.get(2);
        assertEquals("12269", duronto.train_no);
        // Day flags are ints. For example, 12269 has 1 for Monday and 0 for Tuesday.
        assertEquals(1, duronto.is_monday);
        assertEquals(0, duronto.is_tuesday);
        queries.close();
    }
}
