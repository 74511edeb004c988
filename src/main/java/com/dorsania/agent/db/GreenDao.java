/*
 * Keeps one DaoSession for the whole process. The first getInstance call opens the database file
 * through DevOpenHelper and starts a session, and later calls return that same instance. The
 * context passed in later calls is ignored.
 */
package com.dorsania.agent.db;

import android.content.Context;

import com.dorsania.agent.db.entity.DaoMaster;
import com.dorsania.agent.db.entity.DaoSession;

/**
 * The app's greenDAO database, opened once over a DaoMaster.DevOpenHelper.
 */
public class GreenDao {

    private static final String DB_NAME = "agent.db";

    /**
     * volatile together with the second null check under the lock means racing threads build only
     * one instance.
     */
    private static volatile GreenDao instance;

    private final DaoSession mDaoSession;

    private GreenDao(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GreenDao.class) {
                if (instance == null) {
                    instance = new GreenDao(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
