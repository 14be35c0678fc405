package com.obnoro.indian.railway.offline.sqlite;

import android.content.Context;

import com.obnoro.indian.railway.offline.RKHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the timetable database shipped in assets to the app's database path, where SQLiteHelper
 * opens it. A copy already there is left alone; a copy cut short never takes the database's name.
 */
public class SQLiteCopyContent {

    public SQLiteCopyContent(Context context) throws IOException {
        File database = context.getDatabasePath(RKHelper.TRAINS_DB_NAME);
        if (database.exists()) {
            return;
        }
        database.getParentFile().mkdirs();

        File partial = new File(database.getPath() + ".part");
        try (InputStream input = context.getAssets().open(RKHelper.TRAINS_DB_NAME);
             OutputStream output = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
        partial.renameTo(database);
    }
}
