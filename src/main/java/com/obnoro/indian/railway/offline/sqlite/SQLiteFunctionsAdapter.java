/*
 * Reads the offline train database through SQLiteHelper and turns rows of the station, route and
 * train tables into lists of plain holder objects. An adapter must be opened with openToRead or
 * openToWrite before use, because those are the only places sqLiteHelper is set. Each query method
 * then gets a readable database from that helper, runs raw SQL, copies each cursor row into a new
 * holder object and closes the cursor. The route table links the other two tables: its train_id is
 * matched against a train row_id, and its train_station_id against a station row_id. The lookup
 * methods follow these links with one extra query per route row. close releases the helper when
 * the caller is done.
 */
package com.obnoro.indian.railway.offline.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnoro.indian.railway.offline.RKHelper;
import com.obnoro.indian.railway.offline.classes.AllDestinationStationsClass;
import com.obnoro.indian.railway.offline.classes.AllRouteClass;
import com.obnoro.indian.railway.offline.classes.AllSourceStationsClass;
import com.obnoro.indian.railway.offline.classes.AllStationsClass;
import com.obnoro.indian.railway.offline.classes.AllTrainsClass;
import com.obnoro.indian.railway.offline.classes.DestinationTrainsClass;
import com.obnoro.indian.railway.offline.classes.SourceTrainsClass;
import com.obnoro.indian.railway.offline.classes.TempTrainBetweenStationsClass;
import com.obnoro.indian.railway.offline.classes.TrainRouteClass;
import com.obnoro.indian.railway.offline.classes.TrainStationsClass;
import com.obnoro.indian.railway.offline.classes.TrainsAtStationRouteClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The public holder fields below are reassigned once per row while a list is built. After a call,
 * each field points at the last object that call added. If the call read no rows, the field keeps
 * its earlier value.
 */
public class SQLiteFunctionsAdapter {
    /**
     * Null until openToRead or openToWrite runs. close and every query method dereference it, so
     * calling any of them first throws NullPointerException.
     */
    private SQLiteHelper sqLiteHelper;
    /**
     * Overwritten by every query method with the helper's readable database, so its value depends
     * on the last call made on this adapter.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Kept only to hand to SQLiteHelper each time the adapter is opened.
     */
    private Context context;

    /**
     * Column names shared by the three tables. The same constants are used to build SQL text and
     * to look up cursor columns, so a renamed column must be changed here to keep the two in step.
     */
    public static final String KEY_ROW_ID = "row_id";
    public static final String KEY_TRAIN_ID = "train_id";
    /**
     * The station code and name columns are joined as "code - name" to build each
     * station_full_name below.
     */
    public static final String KEY_STATION_CODE = "train_station_code";
    public static final String KEY_STATION_NAME = "train_station_name";
    /**
     * In the route table, the station row_id that a route row refers to. It is matched against
     * STATION_TABLE's row_id in getStationsOfTrain.
     */
    public static final String KEY_TRAIN_STATION_ID = "train_station_id";
    /**
     * Read as text. Both the SQL ORDER BY clauses and the between-stations comparator order it as
     * text.
     */
    public static final String KEY_TRAIN_ARRIVAL_TIME = "train_arrival_time";
    public static final String KEY_TRAIN_DAY = "train_day";
    public static final String KEY_TRAIN_NO = "train_no";
    public static final String KEY_TRAIN_NAME = "train_name";
    /**
     * The seven day columns are read with getInt and copied into holders as they are, with no
     * interpretation here.
     */
    public static final String KEY_IS_SUNDAY = "sunday";
    public static final String KEY_IS_MONDAY = "monday";
    public static final String KEY_IS_TUESDAY = "tuesday";
    public static final String KEY_IS_WEDNESDAY = "wednesday";
    public static final String KEY_IS_THURSDAY = "thursday";
    public static final String KEY_IS_FRIDAY = "friday";
    public static final String KEY_IS_SATURDAY = "saturday";

    /**
     * Classes
     */
    public AllDestinationStationsClass allDestinationStations;
    public AllSourceStationsClass allSourceStations;
    public AllRouteClass allRoutes;
    public AllTrainsClass allTrains, betweenStationTrains, stationTrains;
    public AllStationsClass allStations;
    public TempTrainBetweenStationsClass tempTrainBetweenStations;
    public SourceTrainsClass sourceTrains;
    public DestinationTrainsClass destinationTrains;
    public TrainRouteClass trainRoute;
    public TrainStationsClass trainStations;
    public TrainsAtStationRouteClass trainsAtStationRoute;

    /**
     * Passed to SQLiteHelper by both open methods.
     */
    public static final int MYDATABASE_VERSION = 1;


    /**
     * Station rows: row_id, train_station_code and train_station_name.
     */
    public static final String STATION_TABLE = "station_data";

    /**
     * Route rows tie a train_id to a train_station_id, with an arrival time and a train_day.
     */
    public static final String ROUTE_TABLE = "route_data";

    /**
     * Train rows: row_id, train_no, train_name and the seven day columns.
     */
    public static final String TRAIN_TABLE = "train_data";

    /**
     * Stores the context only. No helper or database exists until one of the open methods is
     * called.
     */
    public SQLiteFunctionsAdapter(Context c) {
        this.context = c;
    }

    // ---close sqlite db connection---
    public void close() {
        // Requires an earlier openToRead or openToWrite; otherwise sqLiteHelper is null and this
        // throws.
        sqLiteHelper.close();
    }

    /**
     * @return all destination stations
     */
    public List getAllDestinationStations() {
        // Raw list of AllDestinationStationsClass objects. It is empty, not null, when the table
        // has no rows.
        List list = new ArrayList();
        // The database handle is fetched again from the helper on each call instead of reusing the
        // one obtained at open time.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Sorted by station code text. getAllSourceStations and getAllStations run the same query
        // and differ only in the holder type they fill.
        String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.STATION_TABLE + " ORDER BY " + SQLiteFunctionsAdapter.KEY_STATION_CODE + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // A cursor with zero rows leaves the list empty, and only an error-level log line records
        // it.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        allDestinationStations = new AllDestinationStationsClass();
                        allDestinationStations.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        allDestinationStations.station_code = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE));
                        allDestinationStations.station_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        // Example: code "ABC" and name "Alpha" give "ABC - Alpha". A null column
                        // becomes the text "null" through Java string concatenation.
                        allDestinationStations.station_full_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE)) + " - " + cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        list.add(allDestinationStations);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Stations Cursor null...");
            }
            // The cursor is closed whether or not any rows were read.
            cursor.close();
        }

        return list;
    }

    /**
     * @return all routes
     */
    public List getAllRoutes() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // No ORDER BY, so the list follows whatever order SQLite returns the route rows in.
        String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.ROUTE_TABLE;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        allRoutes = new AllRouteClass();
                        allRoutes.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        allRoutes.train_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ID));
                        // station_id is taken from the train_station_id column.
                        allRoutes.station_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID));
                        allRoutes.train_arrival_time = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME));
                        allRoutes.train_day = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_DAY));
                        list.add(allRoutes);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Routes Cursor null...");
            }
            cursor.close();
        }

        return list;
    }


    /**
     * @return all source stations
     */
    public List getAllSourceStations() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Same query and ordering as getAllDestinationStations; only the holder class differs.
        String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.STATION_TABLE + " ORDER BY " + SQLiteFunctionsAdapter.KEY_STATION_CODE + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        allSourceStations = new AllSourceStationsClass();
                        allSourceStations.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        allSourceStations.station_code = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE));
                        allSourceStations.station_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        allSourceStations.station_full_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE)) + " - " + cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        list.add(allSourceStations);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Stations Cursor null...");
            }
            cursor.close();
        }

        return list;
    }


    /**
     * @return all stations
     */
    public List getAllStations() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Same query again, filling AllStationsClass holders.
        String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.STATION_TABLE + " ORDER BY " + SQLiteFunctionsAdapter.KEY_STATION_CODE + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        allStations = new AllStationsClass();
                        allStations.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        allStations.station_code = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE));
                        allStations.station_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        allStations.station_full_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE)) + " - " + cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                        list.add(allStations);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Stations Cursor null...");
            }
            cursor.close();
        }

        return list;
    }


    /**
     * @return all trains
     */
    public List getAllTrains() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Sorted by train_no as stored in the table.
        String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.TRAIN_TABLE + " ORDER BY " + SQLiteFunctionsAdapter.KEY_TRAIN_NO + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        allTrains = new AllTrainsClass();
                        allTrains.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        allTrains.train_no = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO));
                        allTrains.train_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                        // Built like the station full names: number "12345" and name "Express"
                        // give "12345 - Express".
                        allTrains.train_full_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO)) + " - " + cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                        // Day values are copied as raw ints and left for callers to interpret.
                        allTrains.is_sunday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SUNDAY));
                        allTrains.is_monday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_MONDAY));
                        allTrains.is_tuesday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_TUESDAY));
                        allTrains.is_wednesday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_WEDNESDAY));
                        allTrains.is_thursday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_THURSDAY));
                        allTrains.is_friday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_FRIDAY));
                        allTrains.is_saturday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SATURDAY));

                        list.add(allTrains);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Trains Cursor null...");
            }
            cursor.close();
        }

        return list;
    }


    /**
     * @param source      source station row id
     * @param destination destination station row id
     * @return all trains between station
     */
    public List getAllTrainsBetweenStation(int source, int destination) {
        // Returns AllTrainsClass items for trains that call at the source and then at the
        // destination. Each item carries the arrival time at the source and is ordered by it.
        // Both station queries run before either cursor is read.
        List finalList = new ArrayList();
        // Holds one SourceTrainsClass per route row at the source station.
        List sourceList = new ArrayList();
        // Holds one DestinationTrainsClass per route row at the destination station.
        List destinationList = new ArrayList();
        // Holds the AllTrainsClass results that are returned, one per matched pair whose train row
        // is found.
        List trainIdList = new ArrayList();

        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Selects route rows at the source station for any train. This order only decides the
        // order of results with equal times, because the later sort is stable.
        String sourceSelectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.ROUTE_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID + "=" + source + " ORDER BY " + SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME + " ASC";
        Cursor sourceCursor = sqLiteDatabase.rawQuery(sourceSelectQuery, null);

        // The same query for the destination station. Both ids are ints, so the concatenated SQL
        // contains only digits.
        String destinationSelectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.ROUTE_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID + "=" + destination + " ORDER BY " + SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME + " ASC";
        Cursor destinationCursor = sqLiteDatabase.rawQuery(destinationSelectQuery, null);

        if (sourceCursor != null) {
            if (sourceCursor.getCount() > 0) {
                if (sourceCursor.moveToFirst()) {
                    do {
                        sourceTrains = new SourceTrainsClass();
                        sourceTrains.row_id = sourceCursor.getInt(sourceCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        sourceTrains.train_id = sourceCursor.getInt(sourceCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ID));
                        sourceTrains.train_station_id = sourceCursor.getInt(sourceCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID));
                        sourceTrains.train_arrival_time = sourceCursor.getString(sourceCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME));
                        sourceTrains.train_day = sourceCursor.getInt(sourceCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_DAY));
                        sourceList.add(sourceTrains);
                    } while (sourceCursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Stations Cursor null...");
            }
            // The source cursor is closed here; the destination cursor stays open until its own
            // loop finishes.
            sourceCursor.close();
        }

        if (destinationCursor != null) {
            if (destinationCursor.getCount() > 0) {
                if (destinationCursor.moveToFirst()) {
                    do {
                        destinationTrains = new DestinationTrainsClass();
                        destinationTrains.row_id = destinationCursor.getInt(destinationCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        destinationTrains.train_id = destinationCursor.getInt(destinationCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ID));
                        destinationTrains.train_station_id = destinationCursor.getInt(destinationCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID));
                        destinationTrains.train_arrival_time = destinationCursor.getString(destinationCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME));
                        destinationTrains.train_day = destinationCursor.getInt(destinationCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_DAY));
                        destinationList.add(destinationTrains);
                    } while (destinationCursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Stations Cursor null...");
            }
            destinationCursor.close();
        }

        // Pairs are matched on train_id, and only where the source row comes first: route rows are
        // stored in running order, as getStationsOfTrain lists them. The source row and its time
        // are kept whichever list is longer. A train with two rows at one station yields one
        // result per matching pair.
        if (sourceList.size() > destinationList.size()) {
            for (int i = 0; i < sourceList.size(); i++) {
                int trainId = ((SourceTrainsClass) sourceList.get(i)).train_id;
                for (int j = 0; j < destinationList.size(); j++) {
                    // Example: source row 120 for train 7 and destination row 125 for train 7
                    // match because 120 < 125, so row 120 and its time are kept. If train 7's
                    // destination row were 118, the pair would be dropped as running the other
                    // way.
                    if (((DestinationTrainsClass) destinationList.get(j)).train_id == trainId && ((SourceTrainsClass) sourceList.get(i)).row_id < ((DestinationTrainsClass) destinationList.get(j)).row_id) {
                        tempTrainBetweenStations = new TempTrainBetweenStationsClass();
                        tempTrainBetweenStations.row_id = ((SourceTrainsClass) sourceList.get(i)).row_id;
                        tempTrainBetweenStations.train_id = ((SourceTrainsClass) sourceList.get(i)).train_id;
                        tempTrainBetweenStations.train_station_id = ((SourceTrainsClass) sourceList.get(i)).train_station_id;
                        tempTrainBetweenStations.train_arrival_time = ((SourceTrainsClass) sourceList.get(i)).train_arrival_time;
                        tempTrainBetweenStations.train_day = ((SourceTrainsClass) sourceList.get(i)).train_day;
                        finalList.add(tempTrainBetweenStations);
                    }
                }
            }
        } else {
            // Equal list sizes also take this branch. Both branches find the same pairs; only
            // their order in finalList before sorting differs.
            for (int i = 0; i < destinationList.size(); i++) {
                int trainId = ((DestinationTrainsClass) destinationList.get(i)).train_id;
                for (int j = 0; j < sourceList.size(); j++) {
                    if (trainId == ((SourceTrainsClass) sourceList.get(j)).train_id && ((SourceTrainsClass) sourceList.get(j)).row_id < ((DestinationTrainsClass) destinationList.get(i)).row_id) {
                        tempTrainBetweenStations = new TempTrainBetweenStationsClass();
                        tempTrainBetweenStations.row_id = ((SourceTrainsClass) sourceList.get(j)).row_id;
                        tempTrainBetweenStations.train_id = ((SourceTrainsClass) sourceList.get(j)).train_id;
                        tempTrainBetweenStations.train_station_id = ((SourceTrainsClass) sourceList.get(j)).train_station_id;
                        tempTrainBetweenStations.train_arrival_time = ((SourceTrainsClass) sourceList.get(j)).train_arrival_time;
                        tempTrainBetweenStations.train_day = ((SourceTrainsClass) sourceList.get(j)).train_day;
                        finalList.add(tempTrainBetweenStations);
                    }
                }
            }
        }
        // Logs the number of matched pairs at error level, before any train rows are looked up.
        Log.e("Array List Size ::", String.valueOf(finalList.size()));

        // Collections.sort is stable, so pairs with equal times keep the order the loops produced.
        // Times compare as text, so "06:10" comes before "10:05".
        Collections.sort(finalList, new Comparator<TempTrainBetweenStationsClass>() {
            @Override
            public int compare(TempTrainBetweenStationsClass v1, TempTrainBetweenStationsClass v2) {
                // A pair with a null arrival time throws NullPointerException here.
                return v1.train_arrival_time.compareTo(v2.train_arrival_time);
            }
        });

        // Runs one train-table query per kept pair, in sorted order, so the returned list stays in
        // order of arrival time at the source.
        for (int i = 0; i < finalList.size(); i++) {
            // Looks up the train row whose row_id equals the route row's train_id. The ORDER BY
            // only matters if several train rows share that row_id.
            String selectQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.TRAIN_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_ROW_ID + "=" + ((TempTrainBetweenStationsClass) finalList.get(i)).train_id + " ORDER BY " + SQLiteFunctionsAdapter.KEY_TRAIN_NO + " ASC";
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // A new object is created per train row. Only the train columns, the
                            // full name and the source arrival time are set here.
                            betweenStationTrains = new AllTrainsClass();
                            betweenStationTrains.row_id = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                            betweenStationTrains.train_no = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO));
                            betweenStationTrains.train_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                            betweenStationTrains.train_full_name = cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO)) + " - " + cursor.getString(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                            // This is the arrival time of the source route row kept in the
                            // matching step, trimmed. A null value throws here.
                            betweenStationTrains.train_arrival_time = ((TempTrainBetweenStationsClass) finalList.get(i)).train_arrival_time.trim();
                            betweenStationTrains.is_sunday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SUNDAY));
                            betweenStationTrains.is_monday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_MONDAY));
                            betweenStationTrains.is_tuesday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_TUESDAY));
                            betweenStationTrains.is_wednesday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_WEDNESDAY));
                            betweenStationTrains.is_thursday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_THURSDAY));
                            betweenStationTrains.is_friday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_FRIDAY));
                            betweenStationTrains.is_saturday = cursor.getInt(cursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SATURDAY));

                            trainIdList.add(betweenStationTrains);
                        } while (cursor.moveToNext());
                    }
                } else {
                    // If no train row matches, the pair is dropped from the result and only this
                    // log line records it.
                    Log.e("Cursor ::", "All Stations Cursor null...");
                }
                cursor.close();
            }
        }

        // This count can be smaller than the pair count logged above when train lookups find
        // nothing.
        Log.e("Array List Size ::", String.valueOf(trainIdList.size()));
        return trainIdList;
    }

    /**
     * @param trainId train row id
     * @return all stations on this train
     */
    public List getStationsOfTrain(int trainId) {
        // Raw list of TrainRouteClass objects for every route row of this train.
        List allRoutes = new ArrayList();
        // The returned TrainStationsClass objects, at most one per route row.
        List stations = new ArrayList();

        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Has no ORDER BY, so the station order in the result follows the order SQLite returns
        // these route rows in.
        String selectRoutesQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.ROUTE_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_TRAIN_ID + "=" + trainId;
        Cursor routesCursor = sqLiteDatabase.rawQuery(selectRoutesQuery, null);

        if (routesCursor != null) {
            if (routesCursor.getCount() > 0) {
                if (routesCursor.moveToFirst()) {
                    do {
                        trainRoute = new TrainRouteClass();
                        trainRoute.row_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        trainRoute.train_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ID));
                        trainRoute.station_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID));
                        trainRoute.train_arrival_time = routesCursor.getString(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME));
                        trainRoute.train_day = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_DAY));
                        allRoutes.add(trainRoute);
                    } while (routesCursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Routes Cursor null...");
            }
            routesCursor.close();
        }

        // With no route rows, no station queries run and an empty list is returned.
        if (allRoutes.size() > 0) {
            for (int i = 0; i < allRoutes.size(); i++) {
                // One station query per route row, matching the route's station_id against the
                // station row_id.
                String selectStationsQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.STATION_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_ROW_ID + "=" + ((TrainRouteClass) allRoutes.get(i)).station_id + " ORDER BY " + SQLiteFunctionsAdapter.KEY_STATION_CODE + " ASC";
                Cursor stationsCursor = sqLiteDatabase.rawQuery(selectStationsQuery, null);

                if (stationsCursor != null) {
                    if (stationsCursor.getCount() > 0) {
                        if (stationsCursor.moveToFirst()) {
                            do {
                                trainStations = new TrainStationsClass();
                                // row_id is the route row's id, not the station's; the station's
                                // own row_id is not copied.
                                trainStations.row_id = ((TrainRouteClass) allRoutes.get(i)).row_id;
                                trainStations.train_id = ((TrainRouteClass) allRoutes.get(i)).train_id;
                                trainStations.train_station_id = ((TrainRouteClass) allRoutes.get(i)).station_id;
                                trainStations.train_arrival_time = ((TrainRouteClass) allRoutes.get(i)).train_arrival_time;
                                trainStations.train_day = ((TrainRouteClass) allRoutes.get(i)).train_day;
                                // Only code and name come from the station row; every other field
                                // comes from the route row.
                                trainStations.station_code = stationsCursor.getString(stationsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE));
                                trainStations.station_name = stationsCursor.getString(stationsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));
                                trainStations.station_full_name = stationsCursor.getString(stationsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_CODE)) + " - " + stationsCursor.getString(stationsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_STATION_NAME));

                                stations.add(trainStations);
                            } while (stationsCursor.moveToNext());
                        }
                    } else {
                        // A route row whose station_id matches no station is left out of the
                        // result.
                        Log.e("Cursor ::", "All Routes Cursor null...");
                    }
                    stationsCursor.close();
                }
            }
        }

        return stations;
    }


    /**
     * @param stationId station row id
     * @return all trains on this station
     */
    public List getTrainsAtStation(int stationId) {
        // Raw list of TrainsAtStationRouteClass objects for every route row at this station.
        List allRoutes = new ArrayList();
        List trains = new ArrayList();

        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Ordered by arrival time text. The train lookups below run in this order, so the result
        // keeps it.
        String selectRoutesQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.ROUTE_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID + "=" + stationId + " ORDER BY " + SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME + " ASC";
        Cursor routesCursor = sqLiteDatabase.rawQuery(selectRoutesQuery, null);

        if (routesCursor != null) {
            if (routesCursor.getCount() > 0) {
                if (routesCursor.moveToFirst()) {
                    do {
                        trainsAtStationRoute = new TrainsAtStationRouteClass();
                        trainsAtStationRoute.row_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_ROW_ID));
                        trainsAtStationRoute.train_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ID));
                        trainsAtStationRoute.train_station_id = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_STATION_ID));
                        trainsAtStationRoute.train_arrival_time = routesCursor.getString(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_ARRIVAL_TIME));
                        trainsAtStationRoute.train_day = routesCursor.getInt(routesCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_DAY));

                        allRoutes.add(trainsAtStationRoute);
                    } while (routesCursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "All Routes Cursor null...");
            }
            routesCursor.close();
        }

        if (allRoutes.size() > 0) {
            for (int i = 0; i < allRoutes.size(); i++) {
                // One train query per route row, matching the route's train_id against the train
                // row_id.
                String selectTrainsQuery = "SELECT * FROM " + SQLiteFunctionsAdapter.TRAIN_TABLE + " WHERE " + SQLiteFunctionsAdapter.KEY_ROW_ID + "=" + ((TrainsAtStationRouteClass) allRoutes.get(i)).train_id;
                Cursor trainsCursor = sqLiteDatabase.rawQuery(selectTrainsQuery, null);

                if (trainsCursor != null) {
                    if (trainsCursor.getCount() > 0) {
                        if (trainsCursor.moveToFirst()) {
                            do {
                                stationTrains = new AllTrainsClass();
                                // The route fields (route row_id, train_id, station id, time and
                                // day) are merged with the train's number, name and day columns.
                                stationTrains.row_id = ((TrainsAtStationRouteClass) allRoutes.get(i)).row_id;
                                stationTrains.train_id = ((TrainsAtStationRouteClass) allRoutes.get(i)).train_id;
                                stationTrains.train_station_id = ((TrainsAtStationRouteClass) allRoutes.get(i)).train_station_id;
                                stationTrains.train_arrival_time = ((TrainsAtStationRouteClass) allRoutes.get(i)).train_arrival_time;
                                stationTrains.train_day = ((TrainsAtStationRouteClass) allRoutes.get(i)).train_day;
                                stationTrains.train_no = trainsCursor.getString(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO));
                                stationTrains.train_name = trainsCursor.getString(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                                stationTrains.train_full_name = trainsCursor.getString(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NO)) + " - " + trainsCursor.getString(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_TRAIN_NAME));
                                stationTrains.is_sunday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SUNDAY));
                                stationTrains.is_monday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_MONDAY));
                                stationTrains.is_tuesday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_TUESDAY));
                                stationTrains.is_wednesday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_WEDNESDAY));
                                stationTrains.is_thursday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_THURSDAY));
                                stationTrains.is_friday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_FRIDAY));
                                stationTrains.is_saturday = trainsCursor.getInt(trainsCursor.getColumnIndex(SQLiteFunctionsAdapter.KEY_IS_SATURDAY));

                                // A train with two route rows at this station appears twice, once
                                // with each arrival time.
                                trains.add(stationTrains);
                            } while (trainsCursor.moveToNext());
                        }
                    } else {
                        // A route row whose train_id matches no train row is left out of the
                        // result.
                        Log.e("Cursor ::", "All Routes Cursor null...");
                    }
                    trainsCursor.close();
                }
            }
        }

        return trains;
    }

    /**
     * open database in read mode on sqlite database
     *
     * @return this adapter
     */
    public SQLiteFunctionsAdapter openToRead() {
        // A new helper is built on every open, replacing any earlier one held by this adapter.
        sqLiteHelper = new SQLiteHelper(context, RKHelper.TRAINS_DB_NAME, null, MYDATABASE_VERSION);
        // Opening the database here makes problems with opening it show up at open time. The query
        // methods fetch the database from the helper again on each call.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * open database in write mode on sqlite database
     *
     * @return this adapter
     */
    public SQLiteFunctionsAdapter openToWrite() {
        // Builds a new helper just as openToRead does, but asks for a writable database. Any later
        // query method replaces sqLiteDatabase with the helper's readable database.
        sqLiteHelper = new SQLiteHelper(context, RKHelper.TRAINS_DB_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }
}
