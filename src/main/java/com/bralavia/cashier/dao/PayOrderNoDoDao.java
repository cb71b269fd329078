/*
 * Maps PayOrderNoDo to the four-column PAY_ORDER_NO_DO table for greenDAO's AbstractDao.
 * createTable and dropTable shape the schema, the two bindValues overloads write an entity into a
 * prepared statement, and readKey and the readEntity pair rebuild it from a cursor row. Each of
 * these methods and the Properties list rely on the same column positions. The key is the caller's
 * String id, so an insert keeps that id and never takes SQLite's row id.
 */
package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.PayOrderNoDo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAY_ORDER_NO_DO".
*/
public class PayOrderNoDoDao extends AbstractDao<PayOrderNoDo, String> {

    /**
     * The SQL strings below spell the name out again, so renaming the table means changing them
     * too.
     */
    public static final String TABLENAME = "PAY_ORDER_NO_DO";

    public PayOrderNoDoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Neither constructor does more than the base class; this one also ties the DAO to a
     * DaoSession.
     */
    public PayOrderNoDoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "PAY_ORDER_NO_DO".*/
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is the contract: the Properties ordinals, bind indexes (ordinal + 1) and
        // cursor offsets all follow it. All columns are TEXT; the select flag of PayOrderNoDo is not a column.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER_NO_DO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"AMOUNT\" TEXT," + // 2: amount
                "\"DATE_TIME\" TEXT);"); // 3: dateTime
    }

    /** Deletes table "PAY_ORDER_NO_DO".*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER_NO_DO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrderNoDo entity) {
        // Clearing first means a field whose getter returns null is left unbound and stored as
        // NULL, so no value bound for an earlier entity carries over.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so the NOT NULL key column rejects the row.
            stmt.bindString(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            // amount is stored as the text it holds, so "12.50" reads back as "12.50" with no
            // floating-point rounding.
            stmt.bindString(3, amount);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrderNoDo entity) {
        // These are the same bindings for the platform SQLiteStatement, so the two overloads must
        // be changed together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(3, amount);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the ID column at offset is read; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PayOrderNoDo readEntity(Cursor cursor, int offset) {
        // Arguments follow the PayOrderNoDo constructor's parameter order, each read from offset plus
        // its column ordinal.
        PayOrderNoDo entity = new PayOrderNoDo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // dateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayOrderNoDo entity, int offset) {
        // Every column field is overwritten, with null for NULL columns, but the entity's select
        // flag keeps whatever it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PayOrderNoDo entity, long rowId) {
        // The id the entity already carries is the key, so rowId is ignored and nothing on the
        // entity changes.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PayOrderNoDo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PayOrderNoDo entity) {
        // Unlike getKey, this reads entity directly, so a null argument throws
        // NullPointerException; an entity without an id reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by their key.
        return true;
    }
    
    /** Properties of entity PayOrderNoDo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal must match the column's place in createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Amount = new Property(2, String.class, "amount", false, "AMOUNT");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
    }

}
