/*
 * Owns the per-account region database and the two DAOs over it. init opens or creates a file
 * named from the account id, creating both tables on first creation, and wires both DAOs to one
 * session over that database. reset closes the database and clears all three references. init and
 * reset are static and synchronized on the class and replace the singleton's fields in place, so
 * init must run again after each reset before the getters return usable DAOs.
 */
package com.jalmetro.harvest.database;

import android.content.Context;

import com.jalmetro.harvest.dao.ProvinceCityCountyModelDao;
import com.jalmetro.harvest.dao.TownVillageModelDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 本地行政区域数据库的dao管理，每个账户一个数据库。
 * 在{@link #init(Context, String)}之前和{@link #reset()}之后两个dao都是null。
 */
public class DaoManager {

    private static final int SCHEMA_VERSION = 1;

    /**
     * Created eagerly, so getInstance never returns null even though its DAOs may be null.
     */
    private static final DaoManager instance = new DaoManager();

    private Database database;
    private ProvinceCityCountyModelDao provinceCityCountyModelDao;
    private TownVillageModelDao townVillageModelDao;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * 打开（或创建）该账户的数据库
     *
     * @param context 上下文
     * @param userId  账户id
     */
    public static synchronized void init(Context context, String userId) {
        // The application context keeps the helper from holding on to an activity. The file name
        // embeds userId, so userId "42" opens "region_42.db" and each account gets its own file.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context.getApplicationContext(),
                "region_" + userId + ".db", SCHEMA_VERSION) {
            // Runs only when the file is first created. IF NOT EXISTS keeps it harmless if the
            // tables already exist.
            @Override
            public void onCreate(Database db) {
                ProvinceCityCountyModelDao.createTable(db, true);
                TownVillageModelDao.createTable(db, true);
            }
        };
        // Opening writable here triggers onCreate for a new file before the DAOs use it.
        Database db = helper.getWritableDb();
        instance.database = db;
        // Both DAOs share this one session and database handle.
        AbstractDaoSession session = new AbstractDaoSession(db);
        instance.provinceCityCountyModelDao = new ProvinceCityCountyModelDao(
                new DaoConfig(db, ProvinceCityCountyModelDao.class), session);
        instance.townVillageModelDao = new TownVillageModelDao(
                new DaoConfig(db, TownVillageModelDao.class), session);
    }

    /**
     * 关闭当前账户的数据库（退出登录时），之后两个dao都是null，直到下一次init。
     */
    public static synchronized void reset() {
        // Safe to call before any init, since a null database is simply skipped.
        if (instance.database != null) {
            instance.database.close();
        }
        instance.database = null;
        instance.provinceCityCountyModelDao = null;
        instance.townVillageModelDao = null;
    }

    public ProvinceCityCountyModelDao getProvinceCityCountyModelDao() {
        return provinceCityCountyModelDao;
    }

    public TownVillageModelDao getTownVillageModelDao() {
        return townVillageModelDao;
    }
}
