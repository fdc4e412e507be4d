/*
 * greenDAO schema entry point that ties schema version 2 to a single table managed by
 * AiItemModelDao. A DaoMaster wraps an open database and registers that DAO's config, and
 * newSession builds a DaoSession from the registered config map. The nested OpenHelper creates the
 * table when the database file is new; DevOpenHelper handles any version change by dropping and
 * recreating it, so stored rows are lost.
 */
package com.alvolio.heritage.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Adding an entity table means calling its createTable here and its dropTable in
        // dropAllTables, or upgrades would leave it out.
        AiItemModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AiItemModelDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database through DevOpenHelper, so a schema version change on
        // open wipes existing rows before the session is returned.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here before newSession runs, because DaoSession reads this
        // config from daoConfigMap and would hit a null without it.
        registerDaoClass(AiItemModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a database with no schema yet,
            // so a plain create is expected to succeed.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true for ifExists keeps the drop from failing when the table is absent;
            // onCreate then rebuilds it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
