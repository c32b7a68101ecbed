package com.renvenia.provider.db;

import android.support.annotation.NonNull;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoTable;

import java.util.concurrent.ConcurrentHashMap;

public class DatabaseManager extends com.wangjie.rapidorm.c.b.b<com.wangjie.rapidorm.c.d.b.b> {

    private static DatabaseManager instance;

    private String currentDbName;

    /**
     * Private so only getInstance creates the manager, always with the name db_edu.
     */
    private DatabaseManager(String dbName) {
        super(dbName);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager("db_edu");
        }
        return instance;
    }

    @Override
    public boolean b(@NonNull String dbName) {
        this.currentDbName = dbName;
        return super.b(dbName);
    }

    @Override
    protected com.wangjie.rapidorm.c.d.b.b a(@NonNull String dbName) {
        return new com.wangjie.rapidorm.c.d.b.b(new DatabaseHelper(AppConfig.getInstance().getApplication(), dbName, this));
    }

    @Override
    protected void a(ConcurrentHashMap<Class, com.wangjie.rapidorm.c.a.b> tableMap) {

        // UserInfoEntity is the only registered table; new entities must be added here.
        tableMap.put(UserInfoEntity.class, new UserInfoTable());
    }

    @Override
    public boolean b() {
        b(currentDbName);
        return true;
    }
}
