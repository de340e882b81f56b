/*
 * Holds one DAO per entity for a session built by DaoMaster.newSession. Each DAO gets a clone of
 * the shared config, so its identity scope of the given type belongs to this session alone.
 */
package com.melrovo.appmanager.db.domain;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * DaoSession, in greenDAO's generated form: hands out the DAOs of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final MainAppDao mainAppDao;
    private final SwitchTimeDao switchTimeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map unchanged; setting up the scope on the original would
        // make all sessions share one entity cache.
        DaoConfig mainAppDaoConfig = daoConfigMap.get(MainAppDao.class).clone();
        mainAppDaoConfig.initIdentityScope(type);

        DaoConfig switchTimeDaoConfig = daoConfigMap.get(SwitchTimeDao.class).clone();
        switchTimeDaoConfig.initIdentityScope(type);

        mainAppDao = new MainAppDao(mainAppDaoConfig, this);
        switchTimeDao = new SwitchTimeDao(switchTimeDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods, such as
        // insert(entity), find the right table.
        registerDao(MainApp.class, mainAppDao);
        registerDao(SwitchTime.class, switchTimeDao);
    }

    public MainAppDao getMainAppDao() {
        return mainAppDao;
    }

    public SwitchTimeDao getSwitchTimeDao() {
        return switchTimeDao;
    }

}
