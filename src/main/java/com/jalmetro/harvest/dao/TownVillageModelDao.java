/*
 * greenDAO mapping between TownVillageModel and TOWN_VILLAGE_MODEL, with the same eight-column
 * layout as ProvinceCityCountyModelDao in its own table. Properties, createTable, both bindValues
 * overloads and readEntity all depend on one shared column order. Entities are immutable, with no
 * setters and isEntityUpdateable returning false, so the DAO only inserts and reads them.
 * DaoManager creates this table next to the province one in each account database.
 */
package com.jalmetro.harvest.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalmetro.harvest.bean.TownVillageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOWN_VILLAGE_MODEL".
 */
public class TownVillageModelDao extends AbstractDao<TownVillageModel, Long> {

    public static final String TABLENAME = "TOWN_VILLAGE_MODEL";

    /**
     * The ordinal is the column position. bindValues uses ordinal+1 as the slot and readEntity
     * uses offset+ordinal as the cursor index.
     */
    public static class Properties {
        public final static Property code = new Property(0, Long.class, "code", true, "_id");
        public final static Property parentCode = new Property(1, Long.class, "parentCode", false, "PARENT_CODE");
        public final static Property level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property shortName = new Property(5, String.class, "shortName", false, "SHORT_NAME");
        public final static Property timestamp = new Property(6, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property disabled = new Property(7, boolean.class, "disabled", false, "DISABLED");
    }

    public TownVillageModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS lets DaoManager's onCreate call this safely even if the table is already
     * present.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PARENT_CODE\" INTEGER," +
                "\"LEVEL\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"PINYIN\" TEXT," +
                "\"SHORT_NAME\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"DISABLED\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TownVillageModel entity) {
        // Clears values left from the last entity bound to this reused statement, so a null name
        // or code is written as NULL rather than stale data.
        stmt.clearBindings();
        Long code = entity.getCode();
        if (code != null) {
            // Left unbound when null, letting SQLite assign the primary key on insert.
            stmt.bindLong(1, code);
        }
        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(2, parentCode);
        }
        stmt.bindLong(3, entity.getLevel());
        if (entity.getName() != null) {
            stmt.bindString(4, entity.getName());
        }
        if (entity.getPinyin() != null) {
            stmt.bindString(5, entity.getPinyin());
        }
        if (entity.getShortName() != null) {
            stmt.bindString(6, entity.getShortName());
        }
        stmt.bindLong(7, entity.getTimestamp());
        // TownVillageModel.getDisabled becomes 1 or 0 for the integer column.
        stmt.bindLong(8, entity.getDisabled() ? 1L : 0L);
    }

    /**
     * The platform statement variant. Its bindings must stay identical to the DatabaseStatement
     * overload above.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, TownVillageModel entity) {
        stmt.clearBindings();
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(2, parentCode);
        }
        stmt.bindLong(3, entity.getLevel());
        if (entity.getName() != null) {
            stmt.bindString(4, entity.getName());
        }
        if (entity.getPinyin() != null) {
            stmt.bindString(5, entity.getPinyin());
        }
        if (entity.getShortName() != null) {
            stmt.bindString(6, entity.getShortName());
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getDisabled() ? 1L : 0L);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the row, so offset points straight at "_id".
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected TownVillageModel readEntity(Cursor cursor, int offset) {
        // Argument order equals the TownVillageModel constructor order. A non-zero DISABLED value
        // reads back as true, for example 1 gives disabled = true.
        return new TownVillageModel(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getShort(offset + 7) != 0);
    }

    /**
     * Entities are not updateable, so this is never called.
     */
    @Override
    protected void readEntity(Cursor cursor, TownVillageModel entity, int offset) {
    }

    @Override
    protected Long updateKeyAfterInsert(TownVillageModel entity, long rowId) {
        // Only reports the generated row id. TownVillageModel has no setter, so the entity's code
        // is left as it was.
        return rowId;
    }

    @Override
    protected Long getKey(TownVillageModel entity) {
        // Tolerates a null entity and returns null.
        return entity == null ? null : entity.getCode();
    }

    @Override
    protected boolean hasKey(TownVillageModel entity) {
        // Calls getCode directly, so the entity must not be null.
        return entity.getCode() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Turns off greenDAO's refresh of already loaded entities, matching the empty readEntity
        // overload.
        return false;
    }
}
