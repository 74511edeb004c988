/*
 * For each session, builds a KConfigDao from a copy of the master's DaoConfig with an identity
 * scope of the requested type. It then registers that DAO for KConfig so the session's generic
 * calls reach it.
 */
package com.dorsania.agent.db.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the app database, holding the DAO of each table, as greenDAO generates it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig kConfigDaoConfig;

    private final KConfigDao kConfigDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The copy keeps this session's identity cache apart from other sessions made from the
        // same map.
        kConfigDaoConfig = daoConfigMap.get(KConfigDao.class).clone();
        kConfigDaoConfig.initIdentityScope(type);

        kConfigDao = new KConfigDao(kConfigDaoConfig, this);

        registerDao(KConfig.class, kConfigDao);
    }

    public void clear() {
        // Empties only the cache of loaded entities; the table is untouched.
        kConfigDaoConfig.clearIdentityScope();
    }

    public KConfigDao getKConfigDao() {
        return kConfigDao;
    }
}
