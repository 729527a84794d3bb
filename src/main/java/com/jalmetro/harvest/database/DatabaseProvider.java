/*
 * Lazily opened singleton of the broadcast read-state database, plus a factory for ReadStateStore
 * objects over it.
 */
package com.jalmetro.harvest.database;

import com.jalmetro.common.base.BaseApplication;

/**
 * 提供应用本地数据库和其上的阅读状态存取，数据库在第一次使用时打开。
 */
public class DatabaseProvider {

    private static AppDatabase database;

    private DatabaseProvider() {
    }

    /**
     * synchronized so concurrent first calls still create only one AppDatabase, built on the
     * application instance.
     */
    public static synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = new AppDatabase(BaseApplication.getInstance());
        }
        return database;
    }

    public static ReadStateStore getReadStateStore() {
        // Each call makes a new store object, but all of them share the single AppDatabase.
        return new ReadStateStore(getDatabase());
    }
}
