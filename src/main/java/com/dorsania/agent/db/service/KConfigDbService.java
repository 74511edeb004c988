/*
 * Wraps the greenDAO DAO for KConfig rows behind one lazily created shared instance. getInstance
 * binds the session and DAO once, after which insertOrReplace writes a row and loadByKey reads one
 * back by its key column.
 */
package com.dorsania.agent.db.service;

import android.content.Context;

import com.dorsania.agent.db.GreenDao;
import com.dorsania.agent.db.entity.DaoSession;
import com.dorsania.agent.db.entity.KConfig;
import com.dorsania.agent.db.entity.KConfigDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 配置表操作类
 */

public class KConfigDbService implements IDbService<KConfig> {

  private static KConfigDbService instance;

  private DaoSession mDaoSession;
  private KConfigDao mKConfigDao;

  private KConfigDbService() {
  }

  /**
   * Only the first call's context is used, through its application context; later calls return the
   * same instance with the DAO already bound.
   */
  public static KConfigDbService getInstance(Context context) {
    if (null == instance) {
      instance = new KConfigDbService();
      instance.mDaoSession = GreenDao.getInstance(context.getApplicationContext()).getDaoSession();
      instance.mKConfigDao = instance.mDaoSession.getKConfigDao();
    }
    return instance;
  }

  /**
   * 配置表保存/更新
   *
   * @param config 配置表
   * @return 配置表id
   */
  public long insertOrReplace(KConfig config) {
    return mKConfigDao.insertOrReplace(config);
  }

  /**
   * 通过字段key值，获取一条配置表
   */
  public KConfig loadByKey(String key) {
    QueryBuilder<KConfig> queryBuilder = mKConfigDao.queryBuilder();
    queryBuilder.where(KConfigDao.Properties.Key.eq(key));
    List<KConfig> kConfigList = queryBuilder.list();
    // Returns null both when no row matches and when more than one row shares the key.
    if (null != kConfigList && kConfigList.size() == 1) {
      return kConfigList.get(0);
    }
    return null;
  }

}
