/*
 * Stores ShoppingBag tote bags in the SHOPPING_BAG table through greenDAO's AbstractDao.
 * createTable fixes the four columns, the bindValues pair writes a bag into an insert or update
 * statement, and readKey and the readEntity pair read one back from a cursor row. price is the
 * only column that is not text: it is a nullable REAL, so a bag stored without a price reads back
 * as null rather than as a number. The key is the caller's String id.
 */
package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.ShoppingBag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOPPING_BAG".
*/
public class ShoppingBagDao extends AbstractDao<ShoppingBag, String> {

    /**
     * The SQL strings below repeat this name, so both must change together.
     */
    public static final String TABLENAME = "SHOPPING_BAG";

    public ShoppingBagDao(DaoConfig config) {
        super(config);
    }

    /**
     * Like the single-argument form, this only passes its arguments to the base class, here also
     * binding the DAO to a DaoSession.
     */
    public ShoppingBagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "SHOPPING_BAG".*/
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is the contract: the Properties ordinals, bind indexes (ordinal + 1) and
        // cursor offsets all follow it. PRICE is REAL and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_BAG\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PRICE\" REAL," + // 2: price
                "\"BARCODE\" TEXT);"); // 3: barcode
    }

    /** Deletes table "SHOPPING_BAG".*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_BAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingBag entity) {
        // Bindings are cleared first, so each null field below stays unbound and is stored as NULL
        // rather than keeping a value from an earlier row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves the NOT NULL key unbound, and the insert is rejected.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            // bindDouble takes a primitive, so price is unboxed only after the null check; a null
            // price would otherwise throw NullPointerException here.
            stmt.bindDouble(3, price);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingBag entity) {
        // This overload mirrors the DatabaseStatement one for the platform SQLiteStatement, so any
        // change to one belongs in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            // The same null check guards the unboxing here.
            stmt.bindDouble(3, price);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the ID column at offset is read; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShoppingBag readEntity(Cursor cursor, int offset) {
        // Arguments follow the ShoppingBag constructor's parameter order, each read from offset plus
        // its column ordinal.
        ShoppingBag entity = new ShoppingBag( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // price
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // barcode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoppingBag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getDouble alone cannot return null, so without the isNull check a missing price would
        // not read back as null.
        entity.setPrice(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setBarcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ShoppingBag entity, long rowId) {
        // The key is the bag's own String id, so the SQLite rowId is not used and the entity is
        // left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ShoppingBag entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShoppingBag entity) {
        // Here entity is read without a check, so null throws; a bag with no id reports that it
        // has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Stored bags can be updated in place by id.
        return true;
    }
    
    /** Properties of entity ShoppingBag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Double.class rather than double.class matches the nullable boxed price field.
         */
        public final static Property Price = new Property(2, Double.class, "price", false, "PRICE");
        public final static Property Barcode = new Property(3, String.class, "barcode", false, "BARCODE");
    }

}
