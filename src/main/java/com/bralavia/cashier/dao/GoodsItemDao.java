/*
 * Maps GoodsItem objects to rows of the 22-column GOODS_ITEM table, keyed by a text id that the
 * caller supplies rather than by a SQLite row id. createTable and dropTable build or remove the
 * table. The two bindValues methods write an entity's fields into statement parameters 1 to 22,
 * and the two readEntity methods turn a cursor row back into fields, starting at a given column
 * offset. One column order is shared by the DDL, the bind indices, the cursor offsets and the
 * Properties ordinals, so any change must be made in all four places at once.
 */
package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.GoodsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GOODS_ITEM".
*/
public class GoodsItemDao extends AbstractDao<GoodsItem, String> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "GOODS_ITEM";

    public GoodsItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form and passes itself, so the DAO belongs to that session.
     */
    public GoodsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "GOODS_ITEM".*/
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false no clause is added, so a plain CREATE TABLE runs and fails if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a row with a null id is rejected. Each int field
        // becomes INTEGER NOT NULL, String fields allow NULL, and the single Double field maps to
        // a nullable REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"ROW_NO\" INTEGER NOT NULL ," + // 2: row_no
                "\"VORGCODE\" TEXT," + // 3: vorgcode
                "\"VGDSNO\" TEXT," + // 4: vgdsno
                "\"VBARCODE\" TEXT," + // 5: vbarcode
                "\"NWEIGHT\" INTEGER NOT NULL ," + // 6: nweight
                "\"NSHP\" INTEGER NOT NULL ," + // 7: nshp
                "\"CBARTYPE\" TEXT," + // 8: cbartype
                "\"SALEPRICE\" INTEGER NOT NULL ," + // 9: saleprice
                "\"REALPRICE\" INTEGER NOT NULL ," + // 10: realprice
                "\"SALEQTY\" INTEGER NOT NULL ," + // 11: saleqty
                "\"SALESUM\" INTEGER NOT NULL ," + // 12: salesum
                "\"REALSUM\" INTEGER NOT NULL ," + // 13: realsum
                "\"INCRSUM\" INTEGER NOT NULL ," + // 14: incrsum
                "\"PROMTYPE\" TEXT," + // 15: promtype
                "\"PROMNO\" TEXT," + // 16: promno
                "\"GIVENO\" TEXT," + // 17: giveno
                "\"MIDPRICE\" INTEGER NOT NULL ," + // 18: midprice
                "\"SHAREAMT\" INTEGER NOT NULL ," + // 19: shareamt
                "\"VGDSNAME\" TEXT," + // 20: vgdsname
                "\"WEIGHTQTY\" REAL);"); // 21: weightqty
    }

    /** Deletes table "GOODS_ITEM".*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsItem entity) {
        // The statement is reused between entities, so bindings are cleared first. A null field
        // skips its bind, and without this step it would keep the previous entity's value; a
        // cleared slot binds as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // Bind index 1 is column ordinal 0, and every bind index is the Properties ordinal plus
        // one. For example, saleprice has ordinal 9 and binds at index 10.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        // Primitive int fields are bound unconditionally through bindLong, which widens them. They
        // have no null case, unlike the String fields around them.
        stmt.bindLong(3, entity.getRow_no());
 
        String vorgcode = entity.getVorgcode();
        if (vorgcode != null) {
            stmt.bindString(4, vorgcode);
        }
 
        String vgdsno = entity.getVgdsno();
        if (vgdsno != null) {
            stmt.bindString(5, vgdsno);
        }
 
        String vbarcode = entity.getVbarcode();
        if (vbarcode != null) {
            stmt.bindString(6, vbarcode);
        }
        stmt.bindLong(7, entity.getNweight());
        stmt.bindLong(8, entity.getNshp());
 
        String cbartype = entity.getCbartype();
        if (cbartype != null) {
            stmt.bindString(9, cbartype);
        }
        stmt.bindLong(10, entity.getSaleprice());
        stmt.bindLong(11, entity.getRealprice());
        stmt.bindLong(12, entity.getSaleqty());
        stmt.bindLong(13, entity.getSalesum());
        stmt.bindLong(14, entity.getRealsum());
        stmt.bindLong(15, entity.getIncrsum());
 
        String promtype = entity.getPromtype();
        if (promtype != null) {
            stmt.bindString(16, promtype);
        }
 
        String promno = entity.getPromno();
        if (promno != null) {
            stmt.bindString(17, promno);
        }
 
        String giveno = entity.getGiveno();
        if (giveno != null) {
            stmt.bindString(18, giveno);
        }
        stmt.bindLong(19, entity.getMidprice());
        stmt.bindLong(20, entity.getShareamt());
 
        String vgdsname = entity.getVgdsname();
        if (vgdsname != null) {
            stmt.bindString(21, vgdsname);
        }
 
        // This is the only boxed field, so it can be null, which leaves column 22 NULL. Unboxing
        // happens only inside the null check.
        Double weightqty = entity.getWeightqty();
        if (weightqty != null) {
            stmt.bindDouble(22, weightqty);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsItem entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        stmt.bindLong(3, entity.getRow_no());
 
        String vorgcode = entity.getVorgcode();
        if (vorgcode != null) {
            stmt.bindString(4, vorgcode);
        }
 
        String vgdsno = entity.getVgdsno();
        if (vgdsno != null) {
            stmt.bindString(5, vgdsno);
        }
 
        String vbarcode = entity.getVbarcode();
        if (vbarcode != null) {
            stmt.bindString(6, vbarcode);
        }
        stmt.bindLong(7, entity.getNweight());
        stmt.bindLong(8, entity.getNshp());
 
        String cbartype = entity.getCbartype();
        if (cbartype != null) {
            stmt.bindString(9, cbartype);
        }
        stmt.bindLong(10, entity.getSaleprice());
        stmt.bindLong(11, entity.getRealprice());
        stmt.bindLong(12, entity.getSaleqty());
        stmt.bindLong(13, entity.getSalesum());
        stmt.bindLong(14, entity.getRealsum());
        stmt.bindLong(15, entity.getIncrsum());
 
        String promtype = entity.getPromtype();
        if (promtype != null) {
            stmt.bindString(16, promtype);
        }
 
        String promno = entity.getPromno();
        if (promno != null) {
            stmt.bindString(17, promno);
        }
 
        String giveno = entity.getGiveno();
        if (giveno != null) {
            stmt.bindString(18, giveno);
        }
        stmt.bindLong(19, entity.getMidprice());
        stmt.bindLong(20, entity.getShareamt());
 
        String vgdsname = entity.getVgdsname();
        if (vgdsname != null) {
            stmt.bindString(21, vgdsname);
        }
 
        Double weightqty = entity.getWeightqty();
        if (weightqty != null) {
            stmt.bindDouble(22, weightqty);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column offset plus 0, matching the Id ordinal 0. A NULL stored id
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsItem readEntity(Cursor cursor, int offset) {
        // The offset lets the row start partway into a wider cursor, such as a joined query. Each
        // column is read at offset plus its Properties ordinal, so with offset 5, saleprice
        // (ordinal 9) is read from column 14.
        GoodsItem entity = new GoodsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.getInt(offset + 2), // row_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vorgcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vgdsno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vbarcode
            cursor.getInt(offset + 6), // nweight
            cursor.getInt(offset + 7), // nshp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cbartype
            cursor.getInt(offset + 9), // saleprice
            cursor.getInt(offset + 10), // realprice
            cursor.getInt(offset + 11), // saleqty
            cursor.getInt(offset + 12), // salesum
            cursor.getInt(offset + 13), // realsum
            cursor.getInt(offset + 14), // incrsum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // promtype
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // promno
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // giveno
            cursor.getInt(offset + 18), // midprice
            cursor.getInt(offset + 19), // shareamt
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vgdsname
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21) // weightqty
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsItem entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the
        // constructor-based version above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRow_no(cursor.getInt(offset + 2));
        entity.setVorgcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVgdsno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVbarcode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNweight(cursor.getInt(offset + 6));
        entity.setNshp(cursor.getInt(offset + 7));
        entity.setCbartype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSaleprice(cursor.getInt(offset + 9));
        entity.setRealprice(cursor.getInt(offset + 10));
        entity.setSaleqty(cursor.getInt(offset + 11));
        entity.setSalesum(cursor.getInt(offset + 12));
        entity.setRealsum(cursor.getInt(offset + 13));
        entity.setIncrsum(cursor.getInt(offset + 14));
        entity.setPromtype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPromno(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGiveno(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMidprice(cursor.getInt(offset + 18));
        entity.setShareamt(cursor.getInt(offset + 19));
        entity.setVgdsname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The isNull check is needed because getDouble returns a primitive and cannot report NULL.
        // The check keeps a stored NULL as a null Double.
        entity.setWeightqty(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GoodsItem entity, long rowId) {
        // The key is the id the caller set, so the SQLite rowId from the insert is ignored and the
        // entity is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GoodsItem entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GoodsItem entity) {
        // Requires a non-null entity, because getId is called on it without a guard. Returns true
        // only when an id has been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type.
        return true;
    }
    
    /** Properties of entity GoodsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the cursor offsets, and the bind index
         * is that ordinal plus one. The boolean marks Id as the primary key, and the last argument
         * names the SQL column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Row_no = new Property(2, int.class, "row_no", false, "ROW_NO");
        public final static Property Vorgcode = new Property(3, String.class, "vorgcode", false, "VORGCODE");
        public final static Property Vgdsno = new Property(4, String.class, "vgdsno", false, "VGDSNO");
        public final static Property Vbarcode = new Property(5, String.class, "vbarcode", false, "VBARCODE");
        public final static Property Nweight = new Property(6, int.class, "nweight", false, "NWEIGHT");
        public final static Property Nshp = new Property(7, int.class, "nshp", false, "NSHP");
        public final static Property Cbartype = new Property(8, String.class, "cbartype", false, "CBARTYPE");
        public final static Property Saleprice = new Property(9, int.class, "saleprice", false, "SALEPRICE");
        public final static Property Realprice = new Property(10, int.class, "realprice", false, "REALPRICE");
        public final static Property Saleqty = new Property(11, int.class, "saleqty", false, "SALEQTY");
        public final static Property Salesum = new Property(12, int.class, "salesum", false, "SALESUM");
        public final static Property Realsum = new Property(13, int.class, "realsum", false, "REALSUM");
        public final static Property Incrsum = new Property(14, int.class, "incrsum", false, "INCRSUM");
        public final static Property Promtype = new Property(15, String.class, "promtype", false, "PROMTYPE");
        public final static Property Promno = new Property(16, String.class, "promno", false, "PROMNO");
        public final static Property Giveno = new Property(17, String.class, "giveno", false, "GIVENO");
        public final static Property Midprice = new Property(18, int.class, "midprice", false, "MIDPRICE");
        public final static Property Shareamt = new Property(19, int.class, "shareamt", false, "SHAREAMT");
        public final static Property Vgdsname = new Property(20, String.class, "vgdsname", false, "VGDSNAME");
        /**
         * This is the only property with a boxed type, matching the nullable REAL column and the
         * null checks in the bind and read methods.
         */
        public final static Property Weightqty = new Property(21, Double.class, "weightqty", false, "WEIGHTQTY");
    }

}
