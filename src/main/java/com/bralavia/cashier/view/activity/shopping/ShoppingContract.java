/*
 * Pairs each shopping-screen request on Presenter with the View callbacks that return its outcome.
 * These cover goods lookup, quantity change, order commit and revoke, member info, cart cleaning
 * and cashier permission checks. Amount fields come back as strings, and the goods count as an
 * int.
 */
package com.bralavia.cashier.view.activity.shopping;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.Permission;

import java.util.List;

public interface ShoppingContract {

    interface  View extends BaseView<Presenter>{
        /**
         * Returns the refreshed goods list with the total, actual, share and discount fees, the
         * goods count and a type string.
         */
        void getGoodsInfoSuccess(List<GoodsItem> goodsList,String totalFee,String actualFee,String shareFee,String discountFee,int goodsCount,String type) ;

        void getGoodsInfoFailure(String message,String barcode);

        /**
         * Carries the position that modifyGoodsQty was called with, along with the updated list
         * and fees.
         */
        void modifyGoodsQtySuccess(List<GoodsItem> goodsList, int position, String actualFee, String totalFee, String shareFee, String discountFee, int goodsCount) ;

        void modifyGoodsQtyFailure(String message) ;

        /**
         * A third outcome of modifyGoodsQty, kept apart from failure.
         */
        void modifyGoodsQtyNull() ;

        void CartOrderCommitSuc(AmountBean amountBean, String payTypeName) ;


        void SetCartMemberInfoSuc(List<GoodsItem> goodsList, String totalFee, String actualFee, String shareFee, String discountFee, int goodsCount);

        void SetCartMemberInfoFail();

        void getMemberInfoSuc();

        void CartOrderRevokeSuc();

        void CartInfoCleanSuc(String message);

        //检验收银员操作权限成功
        void checkCashierRightSuc(Permission permission, String type, int position);

        //检验收银员操作权限失败
        void checkCashierRightFail(int logType, int position, String type);

    }

    interface  Presenter extends BasePresenter<View>{
        void queryGoods(String barcode, String cartNo,String type);

        /**
         * Takes the whole list plus the row position; results come through modifyGoodsQtySuccess,
         * Failure or Null.
         */
        void modifyGoodsQty(List<GoodsItem> goodsList, int position, Integer qty, String cartNo);

        void CartOrderCommit(String cartNo,String payTypeName);

        void SetCartMemberInfo(String cartNo);

        void getMemberInfo(String input);

        void CartOrderRevoke(String cartNo);

        void CartInfoClean(String cartNo);

        void submitUnusualRecord(String userId,String barcode,String originalNumber,String quantity);

        void checkCashierRight(String loginId,String loginPwd,String userRight,String type,int position);

    }
}
