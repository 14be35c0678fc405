/*
 * Stores a history of searched or favourite trains in the regular_train table of the favourites
 * database and lets callers add, list, check and delete entries. The caller opens the object with
 * open, openToWrite or openToRead, which creates the inner SQLiteHelper and caches the database
 * handle used by the insert and delete methods, and ends with close. The helper creates the table
 * on first use and turns off write-ahead logging each time the database opens. List and lookup
 * methods fetch a readable handle from the helper themselves, but still need a prior open so the
 * helper exists.
 */
package com.obnoro.indian.railway.offline.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnoro.indian.railway.offline.RKHelper;
import com.obnoro.indian.railway.offline.classes.LiveTrainSearchHistoryData;

import java.util.ArrayList;
import java.util.List;

public class SqliteLiveSearchTrain {

    public static final int DATABASE_VERSION = 1;

    public static final String TRAIN_SEARCH_TABLE = "regular_train";

    public static final String KEY_TRAIN_SEARCH_ROW_ID = "row_id";
    public static final String KEY_TRAIN_SEARCH_NAME = "train_name";
    public static final String KEY_TRAIN_SEARCH_NO = "train_no";

    /**
     * Holds the ready-made display label passed in by the caller; it is stored as given, not built
     * from number and name here.
     */
    public static final String KEY_TRAIN_FULL_NAME = "train_full_name";

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;
    public LiveTrainSearchHistoryData currentSearch;

    /**
     * Only row_id has a constraint, so the same train_no can be inserted more than once.
     */
    private static final String CREATE_TRAIN_SEARCH_TABLE =
            "create table " + TRAIN_SEARCH_TABLE + " (" +
            KEY_TRAIN_SEARCH_ROW_ID + " integer primary key autoincrement, " +
            KEY_TRAIN_SEARCH_NO + " varchar(200), " +
            KEY_TRAIN_SEARCH_NAME + " varchar(200)," +
            KEY_TRAIN_FULL_NAME + " varchar(50)" +
            ");";

    public SqliteLiveSearchTrain(Context context) {
        this.context = context;
    }

    /**
     * Does the same as openToWrite; either leaves sqLiteDatabase writable for insert and delete.
     */
    public SqliteLiveSearchTrain open() {
        sqLiteHelper = new SQLiteHelper(context, RKHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public SqliteLiveSearchTrain openToWrite() {
        sqLiteHelper = new SQLiteHelper(context, RKHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SqliteLiveSearchTrain openToRead() {
        sqLiteHelper = new SQLiteHelper(context, RKHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Returns the new row_id from SQLite; insertOrThrow throws SQLException instead of returning
     * -1 when the insert fails.
     */
    public long InsertTrainSearchData(String train_no, String train_name, String train_full_name) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(KEY_TRAIN_SEARCH_NO, train_no);
        contentvalues.put(KEY_TRAIN_SEARCH_NAME, train_name);
        contentvalues.put(KEY_TRAIN_FULL_NAME, train_full_name);

        return sqLiteDatabase.insertOrThrow(TRAIN_SEARCH_TABLE, null, contentvalues);
    }

    /**
     * Matches on the autoincrement row_id; an id with no row deletes nothing and raises no error.
     */
    public void deleteTrainSearchData_byID(int _id) {
        sqLiteDatabase.delete(TRAIN_SEARCH_TABLE, KEY_TRAIN_SEARCH_ROW_ID + "=" + _id, null);
    }

    /**
     * Removes every row but SQLite keeps the autoincrement counter, so later inserts continue from
     * higher row_ids.
     */
    public void deleteAllTrainSearchData() {
        sqLiteDatabase.execSQL("delete from " + TRAIN_SEARCH_TABLE);
    }

    /**
     * The query has no ORDER BY, so row order is not fixed by this code; an empty table yields an
     * empty list and a log line.
     */
    public List getTrainSearchList() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TRAIN_SEARCH_TABLE ;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do {
                        currentSearch = new LiveTrainSearchHistoryData();
                        currentSearch.row_id = cursor.getInt(cursor.getColumnIndex(KEY_TRAIN_SEARCH_ROW_ID));
                        currentSearch.train_no = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_SEARCH_NO));
                        currentSearch.train_name = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_SEARCH_NAME));
                        currentSearch.train_full_name = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_FULL_NAME));
                        list.add(currentSearch);

                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Runs a parameterised match on train_no and reports true when at least one row matches,
     * closing the cursor on both paths.
     */
    public boolean CheckFavouriteExist(String train_no) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TRAIN_SEARCH_TABLE + " WHERE " + "train_no=?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{train_no});
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null)
                cursor.close();
            return false;
        }
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        /** Creating Constructor */
        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The name, factory and version arguments are not used; the helper always opens
            // FAVOURITE_DB_NAME at DATABASE_VERSION.
            super(context, RKHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        }

        // Called only once, when the database is created for the first time.
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, the first time the database file is created, so the regular_train table
            // exists before any query.
            db.execSQL(CREATE_TRAIN_SEARCH_TABLE);
        }

        /**
         * Left empty; since version stays 1 here, no upgrade step runs and the existing table is
         * kept.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        // Disables write-ahead logging whenever the database is opened.
        @Override
        public void onOpen(SQLiteDatabase sqLiteDatabase) {
            // The base onOpen runs first, then write-ahead logging is turned off for this
            // connection.
            super.onOpen(sqLiteDatabase);
            sqLiteDatabase.disableWriteAheadLogging();
        }
    }
}
