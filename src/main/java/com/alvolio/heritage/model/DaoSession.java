/*
 * Per-session greenDAO container holding one DAO for AiItemModel. The constructor copies the
 * shared config, gives that copy its own identity scope and registers the DAO so generic session
 * calls can find it by entity class.
 */
package com.alvolio.heritage.model;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aiItemModelDaoConfig;

    private final AiItemModelDao aiItemModelDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity cache separate, so two sessions from one DaoMaster
        // do not share cached entities.
        aiItemModelDaoConfig = daoConfigMap.get(AiItemModelDao.class).clone();
        aiItemModelDaoConfig.initIdentityScope(type);

        aiItemModelDao = new AiItemModelDao(aiItemModelDaoConfig, this);

        registerDao(AiItemModel.class, aiItemModelDao);
    }

    public void clear() {
        // Empties only this session's entity cache; later loads go back to the database.
        aiItemModelDaoConfig.clearIdentityScope();
    }

    public AiItemModelDao getAiItemModelDao() {
        return aiItemModelDao;
    }

}
