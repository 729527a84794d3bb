/*
 * Reads and writes one read-state row per broadcast id in AppDatabase's table, converting between
 * the row and BroadcastReadStateModel.
 */
package com.jalmetro.harvest.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalmetro.harvest.bean.BroadcastReadStateModel;

/**
 * 广播消息阅读状态的读写，以消息id为键。
 */
public class ReadStateStore {

    private final AppDatabase database;

    /**
     * Package-private, so callers outside this package get a store through
     * DatabaseProvider.getReadStateStore.
     */
    ReadStateStore(AppDatabase database) {
        this.database = database;
    }

    /**
     * @return 该消息保存的阅读状态，没有时为null
     */
    public BroadcastReadStateModel getReadState(long id) {
        // Column indexes follow the projection, with 0 as read_time and 1 as is_commit. The id is
        // passed as a bound argument, not spliced into the SQL.
        Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_READ_STATE,
                new String[]{"read_time", "is_commit"}, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            // No row for this id means nothing was saved, so null is returned instead of a default
            // state.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Any non-zero is_commit reads back as true.
            return new BroadcastReadStateModel(id, cursor.getLong(0), cursor.getInt(1) != 0);
        } finally {
            // The finally block closes the cursor on both the null return and the normal return.
            cursor.close();
        }
    }

    /**
     * 保存（或替换）一条消息的阅读状态
     */
    public void saveReadState(BroadcastReadStateModel state) {
        ContentValues values = new ContentValues();
        values.put("id", state.getId());
        values.put("read_time", state.getRead_time());
        values.put("is_commit", state.getIsCommit() ? 1 : 0);
        // CONFLICT_REPLACE swaps out an existing row with the same id. Saving id 7 uncommitted and
        // then committed leaves one row with is_commit 1.
        database.getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_READ_STATE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
