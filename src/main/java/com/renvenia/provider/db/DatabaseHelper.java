/*
 * Opens the SQLite database for the RapidORM connection and builds its schema. On first creation
 * it hands the raw database to the connection's processor and creates the tables. On upgrade it
 * drops those tables and recreates them, so stored rows do not survive a version change.
 */
package com.renvenia.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wangjie.rapidorm.core.connection.DatabaseProcessor;
import com.wangjie.rapidorm.core.connection.RapidORMConnection;
import com.wangjie.rapidorm.core.delegate.database.RapidORMDefaultSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

public class DatabaseHelper extends SQLiteOpenHelper {

    private RapidORMConnection manager;
    private RapidORMSQLiteDatabaseDelegate database;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The connection uses this constructor. It passes version 2, so a database at a lower version
     * goes through onUpgrade, and it sets manager, which both callbacks read.
     */
    public DatabaseHelper(Context context, String dbName, RapidORMConnection manager) {
        this(context, dbName, null, 2);
        this.manager = manager;
    }

    /**
     * Gives the wrapped handle to the processor before creating tables. Any failure is rethrown as
     * a RuntimeException, so opening fails rather than continuing without a schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        database = new RapidORMDefaultSQLiteDatabaseDelegate(db);

        DatabaseProcessor builder = manager.getDatabaseProcessor();
        builder.setDb(database);
        try {
            builder.createTables(database, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        database = new RapidORMDefaultSQLiteDatabaseDelegate(db);
        DatabaseProcessor builder = manager.getDatabaseProcessor();
        builder.setDb(database);

        // Drops the tables on upgrade; errors are logged so the rebuild below still runs.
        if (newVersion >= 2) {
            try {
                builder.dropTables(database);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onCreate(db);
    }
}
