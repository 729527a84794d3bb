/*
 * SQLiteOpenHelper for "harvest.db" at schema version 1, holding a single table of broadcast read
 * states. ReadStateStore reads and writes it through the shared table-name constant.
 */
package com.jalmetro.harvest.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地数据库：保存广播消息的阅读状态。
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Package-private so ReadStateStore in the same package can name the table without duplicating
     * the string.
     */
    static final String TABLE_READ_STATE = "broadcast_read_state";

    public AppDatabase(Context context) {
        super(context, "harvest.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the broadcast message id and doubles as the primary key. ReadStateStore writes
        // is_commit as 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE_READ_STATE
                + " (id INTEGER PRIMARY KEY, read_time INTEGER NOT NULL, is_commit INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
