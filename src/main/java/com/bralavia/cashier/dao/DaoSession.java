/*
 * Holds one DAO per table for a single session, built from the configs that a DaoMaster
 * registered. The constructor clones each shared DaoConfig and gives the clone its own identity
 * scope. It then builds a DAO on each clone and registers it by entity class, so the base
 * session's generic methods can find it. clear empties all six entity caches. The getters return
 * the same DAO instances for as long as the session lives.
 */
package com.bralavia.cashier.dao;

import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.OrderNoDo;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.bean.ShoppingBag;
import com.bralavia.cashier.bean.ValueCardVo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final GoodsItemDao goodsItemDao;
    private final OrderNoDoDao orderNoDoDao;
    private final PayInfoDao payInfoDao;
    private final PayOrderNoDoDao payOrderNoDoDao;
    private final ShoppingBagDao shoppingBagDao;
    private final ValueCardVoDao valueCardVoDao;

    private final DaoConfig goodsItemDaoConfig;
    private final DaoConfig orderNoDoDaoConfig;
    private final DaoConfig payInfoDaoConfig;
    private final DaoConfig payOrderNoDoDaoConfig;
    private final DaoConfig shoppingBagDaoConfig;
    private final DaoConfig valueCardVoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched, so each session gets its own
        // identity scope. For a DAO class the master never registered, get returns null and the
        // clone call then throws.
        goodsItemDaoConfig = daoConfigMap.get(GoodsItemDao.class).clone();
        goodsItemDaoConfig.initIdentityScope(type);

        orderNoDoDaoConfig = daoConfigMap.get(OrderNoDoDao.class).clone();
        orderNoDoDaoConfig.initIdentityScope(type);

        payInfoDaoConfig = daoConfigMap.get(PayInfoDao.class).clone();
        payInfoDaoConfig.initIdentityScope(type);

        payOrderNoDoDaoConfig = daoConfigMap.get(PayOrderNoDoDao.class).clone();
        payOrderNoDoDaoConfig.initIdentityScope(type);

        shoppingBagDaoConfig = daoConfigMap.get(ShoppingBagDao.class).clone();
        shoppingBagDaoConfig.initIdentityScope(type);

        valueCardVoDaoConfig = daoConfigMap.get(ValueCardVoDao.class).clone();
        valueCardVoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, so each one receives a config whose
        // identity scope is already set. Passing this ties each DAO to this session.
        goodsItemDao = new GoodsItemDao(goodsItemDaoConfig, this);
        orderNoDoDao = new OrderNoDoDao(orderNoDoDaoConfig, this);
        payInfoDao = new PayInfoDao(payInfoDaoConfig, this);
        payOrderNoDoDao = new PayOrderNoDoDao(payOrderNoDoDaoConfig, this);
        shoppingBagDao = new ShoppingBagDao(shoppingBagDaoConfig, this);
        valueCardVoDao = new ValueCardVoDao(valueCardVoDaoConfig, this);

        // Keying DAOs by entity class lets inherited generic calls, such as inserting an entity,
        // pick the right DAO from the object's class.
        registerDao(GoodsItem.class, goodsItemDao);
        registerDao(OrderNoDo.class, orderNoDoDao);
        registerDao(PayInfo.class, payInfoDao);
        registerDao(PayOrderNoDo.class, payOrderNoDoDao);
        registerDao(ShoppingBag.class, shoppingBagDao);
        registerDao(ValueCardVo.class, valueCardVoDao);
    }
    
    /**
     * Empties each table's entity cache without touching the database, so later loads build fresh
     * objects from the stored rows.
     */
    public void clear() {
        goodsItemDaoConfig.clearIdentityScope();
        orderNoDoDaoConfig.clearIdentityScope();
        payInfoDaoConfig.clearIdentityScope();
        payOrderNoDoDaoConfig.clearIdentityScope();
        shoppingBagDaoConfig.clearIdentityScope();
        valueCardVoDaoConfig.clearIdentityScope();
    }

    public GoodsItemDao getGoodsItemDao() {
        return goodsItemDao;
    }

    public OrderNoDoDao getOrderNoDoDao() {
        return orderNoDoDao;
    }

    public PayInfoDao getPayInfoDao() {
        return payInfoDao;
    }

    public PayOrderNoDoDao getPayOrderNoDoDao() {
        return payOrderNoDoDao;
    }

    public ShoppingBagDao getShoppingBagDao() {
        return shoppingBagDao;
    }

    public ValueCardVoDao getValueCardVoDao() {
        return valueCardVoDao;
    }

}
