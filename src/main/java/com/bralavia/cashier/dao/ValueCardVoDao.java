/*
 * Maps ValueCardVo objects to rows of an eight-column SQLite table keyed by a text id, with every
 * field, the amounts included, stored and read as TEXT. greenDAO's AbstractDao calls createTable
 * and dropTable during schema setup, bindValues when it writes an entity through a prepared
 * statement, and readKey or readEntity when it turns cursor rows back into objects. All of these
 * share one column order, which the Properties ordinals repeat. The key always comes from the
 * entity's own id, so callers must set it before inserting.
 */
package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.ValueCardVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VALUE_CARD_VO".
*/
public class ValueCardVoDao extends AbstractDao<ValueCardVo, String> {

    /**
     * Same table name as the literal in the SQL below; both must change together.
     */
    public static final String TABLENAME = "VALUE_CARD_VO";

    public ValueCardVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also passes the DaoSession up to AbstractDao.
     */
    public ValueCardVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "VALUE_CARD_VO".*/
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, running this on a
        // database that already has the table makes the CREATE fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is the contract: the Properties ordinals, bind indexes (ordinal + 1) and
        // cursor offsets all follow it. All columns are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"VALUE_CARD_VO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CS_ID\" TEXT," + // 1: csId
                "\"CUR_VALUE\" TEXT," + // 2: curValue
                "\"PAYMENT_AMOUNT\" TEXT," + // 3: Payment_amount
                "\"MIN_MONEY\" TEXT," + // 4: minMoney
                "\"MAX_MONEY\" TEXT," + // 5: maxMoney
                "\"POINT_RATE\" TEXT," + // 6: pointRate
                "\"MODIOFY\" TEXT);"); // 7: modiofy
    }

    /** Deletes table "VALUE_CARD_VO".*/
    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists lets a drop of a missing table pass quietly, while without it SQLite
        // reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALUE_CARD_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ValueCardVo entity) {
        // The statement is reused across entities, and null fields skip their bind. Without
        // clearing, a null would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is written, and the NOT NULL primary key
        // rejects it on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String csId = entity.getCsId();
        if (csId != null) {
            stmt.bindString(2, csId);
        }
 
        String curValue = entity.getCurValue();
        if (curValue != null) {
            // curValue is bound as a string, matching its TEXT column; no numeric conversion
            // happens anywhere in this DAO.
            stmt.bindString(3, curValue);
        }
 
        // The local and the getter keep the capitalised Payment_amount field name; it is parameter
        // 4 and maps to the PAYMENT_AMOUNT column.
        String payment_amount = entity.getPayment_amount();
        if (payment_amount != null) {
            stmt.bindString(4, payment_amount);
        }
 
        String minMoney = entity.getMinMoney();
        if (minMoney != null) {
            stmt.bindString(5, minMoney);
        }
 
        String maxMoney = entity.getMaxMoney();
        if (maxMoney != null) {
            stmt.bindString(6, maxMoney);
        }
 
        String pointRate = entity.getPointRate();
        if (pointRate != null) {
            stmt.bindString(7, pointRate);
        }
 
        // modiofy is ordinal 7 and therefore parameter 8, the last column; a new column would go
        // after it with parameter 9.
        String modiofy = entity.getModiofy();
        if (modiofy != null) {
            stmt.bindString(8, modiofy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ValueCardVo entity) {
        // Same mapping as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String csId = entity.getCsId();
        if (csId != null) {
            stmt.bindString(2, csId);
        }
 
        String curValue = entity.getCurValue();
        if (curValue != null) {
            stmt.bindString(3, curValue);
        }
 
        String payment_amount = entity.getPayment_amount();
        if (payment_amount != null) {
            stmt.bindString(4, payment_amount);
        }
 
        String minMoney = entity.getMinMoney();
        if (minMoney != null) {
            stmt.bindString(5, minMoney);
        }
 
        String maxMoney = entity.getMaxMoney();
        if (maxMoney != null) {
            stmt.bindString(6, maxMoney);
        }
 
        String pointRate = entity.getPointRate();
        if (pointRate != null) {
            stmt.bindString(7, pointRate);
        }
 
        String modiofy = entity.getModiofy();
        if (modiofy != null) {
            stmt.bindString(8, modiofy);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row. With offset 0 the id is
     * column 0; with offset 5 the id is read from column 5 and modiofy from column 12.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ValueCardVo readEntity(Cursor cursor, int offset) {
        // Arguments follow the ValueCardVo constructor's parameter order, each read from offset plus
        // its column ordinal.
        ValueCardVo entity = new ValueCardVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // csId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // curValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Payment_amount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // minMoney
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maxMoney
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pointRate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // modiofy
        );
        // Each NULL column becomes a null field, never an empty string, so callers must handle
        // null for every value.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ValueCardVo entity, int offset) {
        // Overwrites every field in place, the id included, so afterwards the entity matches the
        // row even where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayment_amount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinMoney(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaxMoney(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPointRate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModiofy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ValueCardVo entity, long rowId) {
        // The key is the application-supplied text id, not the SQLite rowId, so the id must be set
        // before inserting.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ValueCardVo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ValueCardVo entity) {
        // Unlike getKey, this dereferences entity, so entity must be non-null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that ValueCardVo objects can be changed in place
        // through setters like those in the three-argument readEntity.
        return true;
    }
    
    /** Properties of entity ValueCardVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * Id has the flag set. Each ordinal must equal the column's position in createTable and
         * its bind index minus one.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CsId = new Property(1, String.class, "csId", false, "CS_ID");
        public final static Property CurValue = new Property(2, String.class, "curValue", false, "CUR_VALUE");
        /**
         * The property name keeps the capital P of the field, while the column name is
         * PAYMENT_AMOUNT; queries use the column name.
         */
        public final static Property Payment_amount = new Property(3, String.class, "Payment_amount", false, "PAYMENT_AMOUNT");
        public final static Property MinMoney = new Property(4, String.class, "minMoney", false, "MIN_MONEY");
        public final static Property MaxMoney = new Property(5, String.class, "maxMoney", false, "MAX_MONEY");
        public final static Property PointRate = new Property(6, String.class, "pointRate", false, "POINT_RATE");
        /**
         * The column name MODIOFY is used as written; renaming it means changing both this
         * constant and the CREATE TABLE text, and tables already created keep the old name.
         */
        public final static Property Modiofy = new Property(7, String.class, "modiofy", false, "MODIOFY");
    }

}
