/*
 * Keeps one process-wide SQLite database handle that getDatabase opens lazily from the helper
 * stored by setHelper, so setHelper must run first. All three methods synchronize on the class, so
 * opening and closing never interleave.
 */
package com.lanvezo.tracker;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder {
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;

    public static synchronized SQLiteDatabase getDatabase() {
        // Reopens the handle after closeDatabase or a failed open. An exception gives null, and
        // the next call tries again.
        if (database == null || !database.isOpen()) {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception ex) {
                database = null;
            }
        }
        return database;
    }

    public static synchronized void setHelper(SQLiteOpenHelper sqLiteOpenHelper) {
        helper = sqLiteOpenHelper;
    }

    public static synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
