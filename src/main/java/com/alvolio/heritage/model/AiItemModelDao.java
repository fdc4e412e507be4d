/*
 * Maps AiItemModel objects to the AI_ITEM_MODEL SQLite table for greenDAO. Each column has one
 * ordinal from 0 to 14 that stays the same across Properties, the CREATE TABLE statement, the bind
 * calls (ordinal plus one, since statement indexes start at 1) and readEntity (ordinal plus the
 * cursor offset). createTable must run before rows are read or written, and dropTable removes the
 * table with all its rows. The key is the entity's own String id, so an insert never assigns one.
 */
package com.alvolio.heritage.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "AI_ITEM_MODEL", in the form greenDAO generates for {@link AiItemModel}. The
 * String id is the primary key.
 */
public class AiItemModelDao extends AbstractDao<AiItemModel, String> {

    /**
     * The table name is also written out literally in createTable and dropTable, so renaming it
     * means changing all three.
     */
    public static final String TABLENAME = "AI_ITEM_MODEL";

    /**
     * Properties of entity AiItemModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, whether it is the
         * primary key and the column name; only Id passes true.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Ssid = new Property(4, String.class, "ssid", false, "SSID");
        public final static Property Role = new Property(5, String.class, "role", false, "ROLE");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImg = new Property(7, String.class, "headImg", false, "HEAD_IMG");
        public final static Property QuestionContent = new Property(8, String.class, "questionContent", false, "QUESTION_CONTENT");
        public final static Property AnswerContent = new Property(9, String.class, "answerContent", false, "ANSWER_CONTENT");
        public final static Property Finish_reason = new Property(10, String.class, "finish_reason", false, "FINISH_REASON");
        /**
         * The int and long properties match the INTEGER NOT NULL columns, since primitive fields
         * can never hold null.
         */
        public final static Property AnswerStatus = new Property(11, int.class, "answerStatus", false, "ANSWER_STATUS");
        public final static Property AuditStatus = new Property(12, int.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property UseStatus = new Property(13, int.class, "useStatus", false, "USE_STATUS");
        public final static Property ModifyTime = new Property(14, long.class, "modifyTime", false, "MODIFY_TIME");
    }


    public AiItemModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant hands greenDAO the DaoSession as well; both constructors only pass their
     * arguments on to AbstractDao.
     */
    public AiItemModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing; with false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns, but ID is TEXT PRIMARY KEY NOT NULL, so a
        // row with a null id cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_ITEM_MODEL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"QUESTION_ID\" TEXT," + // 3: questionId
                "\"SSID\" TEXT," + // 4: ssid
                "\"ROLE\" TEXT," + // 5: role
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"HEAD_IMG\" TEXT," + // 7: headImg
                "\"QUESTION_CONTENT\" TEXT," + // 8: questionContent
                "\"ANSWER_CONTENT\" TEXT," + // 9: answerContent
                "\"FINISH_REASON\" TEXT," + // 10: finish_reason
                "\"ANSWER_STATUS\" INTEGER NOT NULL," + // 11: answerStatus
                "\"AUDIT_STATUS\" INTEGER NOT NULL," + // 12: auditStatus
                "\"USE_STATUS\" INTEGER NOT NULL," + // 13: useStatus
                "\"MODIFY_TIME\" INTEGER NOT NULL);"); // 14: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing; with true, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_ITEM_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiItemModel entity) {
        // The statement is reused for many entities and a null field skips its bind, so clearing
        // first leaves that index NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        // The bind index is the column ordinal plus one: id, ordinal 0, goes to index 1, and
        // modifyTime, ordinal 14, goes to index 15.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(5, ssid);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(8, headImg);
        }

        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(9, questionContent);
        }

        String answerContent = entity.getAnswerContent();
        if (answerContent != null) {
            stmt.bindString(10, answerContent);
        }

        String finish_reason = entity.getFinish_reason();
        if (finish_reason != null) {
            stmt.bindString(11, finish_reason);
        }
        // Primitive fields are bound on every call with no null check; the ints are widened to
        // long for bindLong.
        stmt.bindLong(12, entity.getAnswerStatus());
        stmt.bindLong(13, entity.getAuditStatus());
        stmt.bindLong(14, entity.getUseStatus());
        stmt.bindLong(15, entity.getModifyTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, here for Android's own SQLiteStatement; the
     * two bodies must stay identical whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiItemModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(5, ssid);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(8, headImg);
        }

        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(9, questionContent);
        }

        String answerContent = entity.getAnswerContent();
        if (answerContent != null) {
            stmt.bindString(10, answerContent);
        }

        String finish_reason = entity.getFinish_reason();
        if (finish_reason != null) {
            stmt.bindString(11, finish_reason);
        }
        stmt.bindLong(12, entity.getAnswerStatus());
        stmt.bindLong(13, entity.getAuditStatus());
        stmt.bindLong(14, entity.getUseStatus());
        stmt.bindLong(15, entity.getModifyTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first entity column, and offset is where this entity's columns begin
        // in the cursor row; with offset 3 the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AiItemModel readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order, each read from the offset plus its ordinal. String
        // columns that are SQL NULL become Java null, while the integer columns are read directly
        // because they are NOT NULL.
        AiItemModel entity = new AiItemModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // questionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ssid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headImg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // questionContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // answerContent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // finish_reason
            cursor.getInt(offset + 11), // answerStatus
            cursor.getInt(offset + 12), // auditStatus
            cursor.getInt(offset + 13), // useStatus
            cursor.getLong(offset + 14) // modifyTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AiItemModel entity, int offset) {
        // Fills an existing instance in place, overwriting all fifteen fields, so nothing from its
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSsid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuestionContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnswerContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFinish_reason(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnswerStatus(cursor.getInt(offset + 11));
        entity.setAuditStatus(cursor.getInt(offset + 12));
        entity.setUseStatus(cursor.getInt(offset + 13));
        entity.setModifyTime(cursor.getLong(offset + 14));
     }

    @Override
    protected final String updateKeyAfterInsert(AiItemModel entity, long rowId) {
        // The SQLite rowId is ignored because the key is the String id the entity already carries.
        return entity.getId();
    }

    @Override
    public String getKey(AiItemModel entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AiItemModel entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity raises
        // NullPointerException; a placeholder row from getEmpMsg returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that loaded entities may be changed in place, which the
        // three-argument readEntity does.
        return true;
    }

}
