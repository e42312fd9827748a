/*
 * Groups the two greenDAO data-access objects that share one database session. Each is built from
 * its own DaoConfig when the session is created and handed out through getters.
 */
package com.zalvenix.photoframe.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database session.
 */
public class DaoSession extends AbstractDaoSession {

    private final AccountInfoDao accountInfoDao;

    private final OnlineFrameInfoDao onlineFrameInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO gets the config stored under its own class key, plus a reference back to this
        // session.
        accountInfoDao = new AccountInfoDao(daoConfigMap.get(AccountInfoDao.class), this);
        onlineFrameInfoDao = new OnlineFrameInfoDao(daoConfigMap.get(OnlineFrameInfoDao.class), this);
    }

    public AccountInfoDao getAccountInfoDao() {
        return accountInfoDao;
    }

    public OnlineFrameInfoDao getOnlineFrameInfoDao() {
        return onlineFrameInfoDao;
    }
}
