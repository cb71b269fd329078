/*
 * Builds and opens the greenDAO schema, version 4, which has six tables. The static helpers create
 * or drop every table, OpenHelper runs creation on a new database, and DevOpenHelper wipes and
 * recreates everything when the version changes. The constructor registers each DAO class so that
 * newSession can hand their configs to a DaoSession. newDevSession chains these steps: it opens a
 * writable database, wraps it in a DaoMaster and starts a session.
 */
package com.bralavia.cashier.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper. Raising it makes an existing install run onUpgrade, which in
     * DevOpenHelper deletes all six tables together with their rows.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GoodsItemDao.createTable(db, ifNotExists);
        OrderNoDoDao.createTable(db, ifNotExists);
        PayInfoDao.createTable(db, ifNotExists);
        PayOrderNoDoDao.createTable(db, ifNotExists);
        ShoppingBagDao.createTable(db, ifNotExists);
        ValueCardVoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GoodsItemDao.dropTable(db, ifExists);
        OrderNoDoDao.dropTable(db, ifExists);
        PayInfoDao.dropTable(db, ifExists);
        PayOrderNoDoDao.dropTable(db, ifExists);
        ShoppingBagDao.dropTable(db, ifExists);
        ValueCardVoDao.dropTable(db, ifExists);
    }

    /** Opens a writable database with {@link DevOpenHelper} and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is passed because onCreate runs only when the database file is new, so no
            // table can exist yet and any clash would be a real error.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS stops the drop from failing on a table that the old schema lacked. Every
            // stored row is lost before onCreate rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each call records a DaoConfig in daoConfigMap. DaoSession looks up all six classes there, so
     * a class left out here makes building the session fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GoodsItemDao.class);
        registerDaoClass(OrderNoDoDao.class);
        registerDaoClass(PayInfoDao.class);
        registerDaoClass(PayOrderNoDoDao.class);
        registerDaoClass(ShoppingBagDao.class);
        registerDaoClass(ValueCardVoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key for the life of the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
