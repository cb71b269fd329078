package com.bralavia.cashier.view.activity.shopping;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.Permission;

import java.util.List;

/**
 * Contract between the shopping screen and its presenter: the Presenter starts each request, and
 * the View gets the outcome through the matching success or failure callback.
 */
public interface ShoppingContract {

    interface  View extends BaseView<Presenter>{
        /**
         * Totals arrive with the goods list: quantity as an int, amount as a String.
         */
        void getGoodsInfoSuccess(List<GoodsItem> goodsList,String cartNo,String default_custcode,String default_membername,String default_levelcode,int totalQty,String totalAmt) ;

        void getGoodsInfoFailure(String message,String cartno);

        void minusGoodsItemSuccess(List<GoodsItem> goodsList, int totalQty, String cartNo, String amt, String morthRate, String TotalEarnPoints, int cnum) ;

        void minusGoodsItemFailure(String message) ;

        /**
         * A third outcome of minusGoodsItem, kept apart from failure.
         */
        void minusGoodsItemNull() ;

        void CartOrderCommitSuc(AmountBean data, String CartNo) ;


        void SetCartMemberInfoSuc(List<GoodsItem> goodsList, String memberCode, String memberName, String memberLevelCode, String amt, int totalQty);

        void SetCartMemberInfoFail();

        void getMemberInfoSuc();

        void CartOrderRevokeSuc();

        void CartInfoCleanSuc(String cartNo);

        //检验收银员操作权限成功
        void checkCashierRightSuc(Permission permission, String logCode, int rightCode);

        //检验收银员操作权限失败
        void checkCashierRightFail(int code, int rightCode, String msg);

    }

    interface  Presenter extends BasePresenter<View>{
        void queryGoods(String input, String cartNo,String default_member);

        /**
         * Takes the whole list plus the row position; results come through minusGoodsItemSuccess,
         * Failure or Null.
         */
        void minusGoodsItem(List<GoodsItem> goodsList, int position, Integer totalQty, String cartNo);

        void CartOrderCommit(String salepaid,String CartNo);

        void SetCartMemberInfo(String cartNo);

        void getMemberInfo(String input);

        void CartOrderRevoke(String cartNo);

        void CartInfoClean(String cartNo);

        void submitUnusualRecord(String saleRule,String errcontent,String atuorName,String remark);

        void checkCashierRight(String goods_code,String goods_serial,String Barcode,String qty,int status);

    }
}
