package com.bralavia.cashier.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralavia.cashier.bean.OrderNoDo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_NO_DO".
*/
public class OrderNoDoDao extends AbstractDao<OrderNoDo, String> {

    /**
     * Same table name as the literal in the SQL below; both must change together.
     */
    public static final String TABLENAME = "ORDER_NO_DO";

    public OrderNoDoDao(DaoConfig config) {
        super(config);
    }

    public OrderNoDoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates table "ORDER_NO_DO".*/
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is the contract: the Properties ordinals, bind indexes (ordinal + 1) and
        // cursor offsets all follow it. The table holds only its key.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_NO_DO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Deletes table "ORDER_NO_DO".*/
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_NO_DO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderNoDo entity) {
        // The statement is reused across entities, and null fields skip their bind. Without
        // clearing, a null would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderNoDo entity) {
        // Same mapping as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderNoDo readEntity(Cursor cursor, int offset) {
        // Arguments follow the OrderNoDo constructor's parameter order, each read from offset plus
        // its column ordinal.
        OrderNoDo entity = new OrderNoDo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderNoDo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderNoDo entity, long rowId) {
        // The key is the application-supplied text id, not the SQLite rowId, so the id must be set
        // before inserting.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderNoDo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderNoDo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity OrderNoDo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }

}
