/*
 * Maps PayInfo objects to and from the SQLite table PAY_INFO for greenDAO, keyed by a text id that
 * the caller supplies. createTable and dropTable manage the schema, the two bindValues overloads
 * write an entity's eleven String fields into a prepared statement by position, and readKey and
 * the two readEntity overloads read them back from a cursor row. All of these, along with the
 * Properties table, share one column order, so a column added or moved must be changed in every
 * one of them at the same index. getKey, hasKey and updateKeyAfterInsert all take the entity's
 * identity from its id field.
 */
package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.PayInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAY_INFO".
*/
public class PayInfoDao extends AbstractDao<PayInfo, String> {

    /**
     * Same table name as the literal in the SQL below; both must change together.
     */
    public static final String TABLENAME = "PAY_INFO";

    public PayInfoDao(DaoConfig config) {
        super(config);
    }

    public PayInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "PAY_INFO".*/
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has PAY_INFO does nothing; with false, SQLite fails when the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is the contract: the Properties ordinals, bind indexes (ordinal + 1) and
        // cursor offsets all follow it. All columns are TEXT; PayInfoList rows are stored with a random id.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CPAYTYPE\" TEXT," + // 1: cpaytype
                "\"VDESCR\" TEXT," + // 2: vdescr
                "\"CPAYKIND\" TEXT," + // 3: cpaykind
                "\"ICURRENCY\" TEXT," + // 4: icurrency
                "\"RATE\" TEXT," + // 5: rate
                "\"BCHKNO\" TEXT," + // 6: bchkno
                "\"BPAYBACK\" TEXT," + // 7: bpayback
                "\"BLOCKCASHBOX\" TEXT," + // 8: blockcashbox
                "\"VNOTES\" TEXT," + // 9: vnotes
                "\"CSORTNO\" TEXT);"); // 10: csortno
    }

    /** Deletes table "PAY_INFO".*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayInfo entity) {
        // The statement is reused across entities, and null fields skip their bind. Without
        // clearing, a null would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so the column at ordinal 0 (id) binds at index 1. A
        // null id leaves index 1 as NULL, which the NOT NULL primary key rejects on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Every non-key field is optional: a null getter result skips the bind, so that column is
        // stored as SQL NULL.
        String cpaytype = entity.getCpaytype();
        if (cpaytype != null) {
            stmt.bindString(2, cpaytype);
        }
 
        String vdescr = entity.getVdescr();
        if (vdescr != null) {
            stmt.bindString(3, vdescr);
        }
 
        String cpaykind = entity.getCpaykind();
        if (cpaykind != null) {
            stmt.bindString(4, cpaykind);
        }
 
        String icurrency = entity.getIcurrency();
        if (icurrency != null) {
            stmt.bindString(5, icurrency);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(6, rate);
        }
 
        String bchkno = entity.getBchkno();
        if (bchkno != null) {
            stmt.bindString(7, bchkno);
        }
 
        String bpayback = entity.getBpayback();
        if (bpayback != null) {
            stmt.bindString(8, bpayback);
        }
 
        String blockcashbox = entity.getBlockcashbox();
        if (blockcashbox != null) {
            stmt.bindString(9, blockcashbox);
        }
 
        String vnotes = entity.getVnotes();
        if (vnotes != null) {
            stmt.bindString(10, vnotes);
        }
 
        String csortno = entity.getCsortno();
        if (csortno != null) {
            stmt.bindString(11, csortno);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayInfo entity) {
        // Same mapping as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cpaytype = entity.getCpaytype();
        if (cpaytype != null) {
            stmt.bindString(2, cpaytype);
        }
 
        String vdescr = entity.getVdescr();
        if (vdescr != null) {
            stmt.bindString(3, vdescr);
        }
 
        String cpaykind = entity.getCpaykind();
        if (cpaykind != null) {
            stmt.bindString(4, cpaykind);
        }
 
        String icurrency = entity.getIcurrency();
        if (icurrency != null) {
            stmt.bindString(5, icurrency);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(6, rate);
        }
 
        String bchkno = entity.getBchkno();
        if (bchkno != null) {
            stmt.bindString(7, bchkno);
        }
 
        String bpayback = entity.getBpayback();
        if (bpayback != null) {
            stmt.bindString(8, bpayback);
        }
 
        String blockcashbox = entity.getBlockcashbox();
        if (blockcashbox != null) {
            stmt.bindString(9, blockcashbox);
        }
 
        String vnotes = entity.getVnotes();
        if (vnotes != null) {
            stmt.bindString(10, vnotes);
        }
 
        // The last index, 11, matches the eleven columns; a new column needs a bind at index 12
        // here and in the other overload.
        String csortno = entity.getCsortno();
        if (csortno != null) {
            stmt.bindString(11, csortno);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which starts at offset. When the columns
        // follow five others in a joined row, offset is 5 and id is read at index 5. The isNull
        // check turns SQL NULL into a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PayInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the PayInfo constructor's parameter order, each read from offset plus
        // its column ordinal.
        PayInfo entity = new PayInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cpaytype
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vdescr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cpaykind
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icurrency
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bchkno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bpayback
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // blockcashbox
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vnotes
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // csortno
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayInfo entity, int offset) {
        // Fills an existing instance in place with the same column-to-field mapping as the
        // constructor path above. Every field is overwritten, and a NULL column sets its field to
        // null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCpaytype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVdescr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCpaykind(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBchkno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBpayback(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBlockcashbox(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVnotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCsortno(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PayInfo entity, long rowId) {
        // The key is the application-supplied text id, not the SQLite rowId, so the id must be set
        // before inserting.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PayInfo entity) {
        // A null entity gives a null key instead of an exception. hasKey below calls getId
        // directly and has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PayInfo entity) {
        // Only a null id counts as having no key. Any non-null string, whatever its content,
        // counts as a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports PayInfo as mutable, matching readEntity(cursor, entity, offset) above, which
        // writes into an existing instance through its setters.
        return true;
    }
    
    /** Properties of entity PayInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. The ordinal must equal the column's position in
         * createTable. For example, Rate is 5, so it binds at index 6 and is read at offset + 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Cpaytype = new Property(1, String.class, "cpaytype", false, "CPAYTYPE");
        public final static Property Vdescr = new Property(2, String.class, "vdescr", false, "VDESCR");
        public final static Property Cpaykind = new Property(3, String.class, "cpaykind", false, "CPAYKIND");
        /**
         * All eleven properties are String.class, which matches the TEXT columns and the
         * bindString and getString calls above. A non-String field would need a different type
         * here as well as different bind and read calls.
         */
        public final static Property Icurrency = new Property(4, String.class, "icurrency", false, "ICURRENCY");
        public final static Property Rate = new Property(5, String.class, "rate", false, "RATE");
        public final static Property Bchkno = new Property(6, String.class, "bchkno", false, "BCHKNO");
        public final static Property Bpayback = new Property(7, String.class, "bpayback", false, "BPAYBACK");
        public final static Property Blockcashbox = new Property(8, String.class, "blockcashbox", false, "BLOCKCASHBOX");
        public final static Property Vnotes = new Property(9, String.class, "vnotes", false, "VNOTES");
        public final static Property Csortno = new Property(10, String.class, "csortno", false, "CSORTNO");
    }

}
