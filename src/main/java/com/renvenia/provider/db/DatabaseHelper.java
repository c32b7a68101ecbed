package com.renvenia.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private com.wangjie.rapidorm.c.b.b manager;
    private com.wangjie.rapidorm.c.d.a.b database;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String dbName, com.wangjie.rapidorm.c.b.b manager) {
        // Schema version is 2; raising it triggers onUpgrade on existing installs.
        this(context, dbName, null, 2);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = new com.wangjie.rapidorm.c.d.a.a(db);

        com.wangjie.rapidorm.c.b.a builder = manager.a();
        builder.b(database);
        // Tables are built from the manager's registered table map.
        builder.a(database, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        database = new com.wangjie.rapidorm.c.d.a.a(db);
        com.wangjie.rapidorm.c.b.a builder = manager.a();
        builder.b(database);

        // Runs builder.a on upgrade; errors are logged so the rebuild below still runs.
        if (newVersion >= 2) {
            try {
                builder.a(database);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recreates tables after the upgrade step on the same database.
        onCreate(db);
    }
}
