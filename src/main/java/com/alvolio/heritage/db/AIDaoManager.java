/*
 * Stores and reads AI conversation items through greenDAO, and scopes every lookup to the current
 * login user. save performs an upsert by id. saveBoth wraps two saves in one session transaction,
 * so a question and its prompt are stored together or not at all. queryAllSorted lists the user's
 * items by modify time.
 */
package com.alvolio.heritage.db;

import android.content.Context;
import android.text.TextUtils;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiItemModel;
import com.alvolio.heritage.model.AiItemModelDao;
import com.alvolio.heritage.utils.LogUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Every query is built with App.getLoginUserId() at call time, so the results follow whoever is logged
 * in when the method runs.
 */
public class AIDaoManager {
    private AiItemModelDao aiItemModelDao;
    public static String SORT_DESC = "DESC";
    public static String SORT_ASC = "ASC";

    public AIDaoManager(Context context) {
        aiItemModelDao = App.getDaoSession().getAiItemModelDao();
    }

    /**
     * Both conditions are combined with AND, so an id stored under another user gives null, the
     * same result as when no row matches at all.
     */
    public AiItemModel findById(String msgId) {
        QueryBuilder<AiItemModel> queryBuilder = aiItemModelDao.queryBuilder();
        queryBuilder.where(AiItemModelDao.Properties.UserId.eq(App.getLoginUserId()));
        queryBuilder.where(AiItemModelDao.Properties.Id.eq(msgId));
        return queryBuilder.unique();
    }

    /**
     * Only the exact strings SORT_DESC or SORT_ASC add an order; any other value, including null,
     * returns the user's rows with no ordering applied.
     */
    public List<AiItemModel> queryAllSorted(String sort) {
        QueryBuilder<AiItemModel> queryBuilder = aiItemModelDao.queryBuilder();
        queryBuilder.where(AiItemModelDao.Properties.UserId.eq(App.getLoginUserId()));
        if (TextUtils.equals(sort, SORT_DESC)) {
            queryBuilder.orderDesc(AiItemModelDao.Properties.ModifyTime);
        } else if (TextUtils.equals(sort, SORT_ASC)) {
            queryBuilder.orderAsc(AiItemModelDao.Properties.ModifyTime);
        }
        return queryBuilder.list();
    }

    public boolean saveBoth(AiItemModel question, AiItemModel prompt) {
        try {
            // save catches its own exceptions and reports false, so its failure is turned back
            // into an exception here; throwing out of callInTx rolls back whichever save already
            // succeeded, and the catch below logs it and returns false.
            return aiItemModelDao.getSession().callInTx(() -> {
                boolean ok1 = save(question);
                boolean ok2 = save(prompt);
                if (!ok1 || !ok2) {
                    throw new IllegalStateException("AIDaoManager save failed");
                }
                return true;
            });
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            return false;
        }
    }

    public boolean save(AiItemModel aiItemModel) {
        if (aiItemModel == null) return false;
        try {
            // The existence check goes through findById, so only a row owned by the current user
            // is updated; otherwise an insert is tried, and any insert or update error is logged
            // and reported as false.
            AiItemModel existingModel = findById(aiItemModel.getId());
            if (existingModel == null) {
                aiItemModelDao.insert(aiItemModel);
                LogUtils.logInfo("AIDaoManager" + "插入成功" + ":" + aiItemModel.getId());
            } else {
                aiItemModelDao.update(aiItemModel);
                LogUtils.logInfo("AIDaoManager" + "更新成功" + ":" + aiItemModel.getId());

            }
            return true;
        } catch (Exception e) {
            LogUtils.logError("AIDaoManager" + "插入或更新失败：" + aiItemModel.getId() + e.getMessage());
            return false;
        }
    }
}
