/*
 * Reads the full offline train timetable from the all-trains database and turns each row into an
 * OfflineTrainsClass with its number, name, combined label and seven weekday flags. A caller first
 * calls openToRead or openToWrite, which builds the helper and keeps the database handle in
 * fields, then calls getAllTrainsList, and finally close. The currentTrain field is overwritten
 * per row and so ends up holding the last train read.
 */
package com.obnoro.indian.railway.offline.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnoro.indian.railway.offline.RKHelper;
import com.obnoro.indian.railway.offline.classes.OfflineTrainsClass;

import java.util.ArrayList;
import java.util.List;

public class SQLiteOfflineFunctionsQueries{

    public static final int MYDATABASE_VERSION = 1;

    public static final String TRAIN_TABLE = "train_data";

    /**
     * Column names here must match the train_data table in the all-trains database, since every
     * lookup in getAllTrainsList goes through getColumnIndex with these names.
     */
    public static final String KEY_ROW_ID = "row_id";
    public static final String KEY_TRAIN_NO = "train_no";
    public static final String KEY_TRAIN_NAME = "train_name";

    /**
     * Each weekday column is read with getInt, so each flag arrives as an integer per train.
     */
    public static final String KEY_IS_SUNDAY = "sunday";
    public static final String KEY_IS_MONDAY = "monday";
    public static final String KEY_IS_TUESDAY = "tuesday";
    public static final String KEY_IS_WEDNESDAY = "wednesday";
    public static final String KEY_IS_THURSDAY = "thursday";
    public static final String KEY_IS_FRIDAY = "friday";
    public static final String KEY_IS_SATURDAY = "saturday";

    private Context context;
    private SQLiteDatabase 	sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;
    /**
     * Public and reused as scratch during getAllTrainsList; after a call it points at the last
     * list element, or keeps its old value when no rows were found.
     */
    public OfflineTrainsClass currentTrain;

   // All Trains Offline Class
    public SQLiteOfflineFunctionsQueries(Context context) {
        this.context = context;
    }

    /**
     * Needs openToRead or openToWrite to have run first, because sqLiteHelper is only assigned
     * there.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public SQLiteOfflineFunctionsQueries openToWrite() {
        // Both open methods build a fresh helper on each call, so calling one twice replaces the
        // previous helper without closing it.
        sqLiteHelper = new SQLiteHelper(context, RKHelper.ALL_TRAINS_DB_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteOfflineFunctionsQueries openToRead() {
        sqLiteHelper = new SQLiteHelper(context, RKHelper.ALL_TRAINS_DB_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Requires a prior open call for sqLiteHelper; asks it for a readable database again, then
     * walks the cursor once, returning rows sorted by train_no text ascending, or an empty list
     * when the table has no rows.
     */
    public List getAllTrainsList() {
        List list = new ArrayList();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TRAIN_TABLE + " ORDER BY " + KEY_TRAIN_NO + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do {
                        currentTrain = new OfflineTrainsClass();
                        currentTrain.row_id = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                        currentTrain.train_no = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_NO));
                        currentTrain.train_name = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_NAME));
                        // The display label joins number and name with a dash, so train_no "12951"
                        // and train_name "Sample Exp" give "12951 - Sample Exp".
                        currentTrain.train_full_name = cursor.getString(cursor.getColumnIndex(KEY_TRAIN_NO)) + " - " + cursor.getString(cursor.getColumnIndex(KEY_TRAIN_NAME));
                        currentTrain.is_sunday = cursor.getInt(cursor.getColumnIndex(KEY_IS_SUNDAY));
                        currentTrain.is_monday = cursor.getInt(cursor.getColumnIndex(KEY_IS_MONDAY));
                        currentTrain.is_tuesday = cursor.getInt(cursor.getColumnIndex(KEY_IS_TUESDAY));
                        currentTrain.is_wednesday = cursor.getInt(cursor.getColumnIndex(KEY_IS_WEDNESDAY));
                        currentTrain.is_thursday = cursor.getInt(cursor.getColumnIndex(KEY_IS_THURSDAY));
                        currentTrain.is_friday = cursor.getInt(cursor.getColumnIndex(KEY_IS_FRIDAY));
                        currentTrain.is_saturday = cursor.getInt(cursor.getColumnIndex(KEY_IS_SATURDAY));

                        list.add(currentTrain);

                    } while (cursor.moveToNext());
                }
            } else {
                // Reached when the cursor exists but has zero rows, not only when it is null; the
                // list is still returned empty.
                Log.e("Cursor ::", "All Trains Cursor null...");
            }
            cursor.close();
        }
        return list;
    }




}
