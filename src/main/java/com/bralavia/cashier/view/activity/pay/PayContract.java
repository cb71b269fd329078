/*
 * Declares the two halves of the payment screen's model-view-presenter pair. Presenter methods
 * start cart, order and payment operations such as pre-pay, consumption, status queries, order
 * synchronization, revocation and ticket printing, and View methods receive their outcomes. Every
 * Presenter method returns void, so results reach the screen only through the View callbacks. Most
 * of those callbacks are named after their request with a Suc or Failure suffix.
 */
package com.bralavia.cashier.view.activity.pay;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.https.model.ResponseEntity;

public interface PayContract {
    /**
     * View is typed on Presenter and Presenter is typed on View, so a screen and its presenter are
     * paired through this contract.
     */
    interface View extends BaseView<Presenter> {
        /**
         * A failure arrives as a single message string. Apart from CartOrderRevokeFailure, the
         * View declares no other failure callback.
         */
        void payFailure(String msg);

        //支付成功
        void paySuc(String data);

        //获取支付方式下的支付记录
        void getWebPayRecordSuc(String saleno,String vcardno,String record);

        //支付补录的情况下，直接打印模版，发放积分
        void getPayRecordNull(String orderNo, String payType, String type, PaySucBean paySucBean);

        //汇销卡获取会员信息成功
        void getMemberInfoSuc(Member member);

        /*****************订单支付**********************/
        //预支付成功
        void CartIPrePayInfoSuc();

        //查询结果
        void paymentQuerySuc(String zt);


        //订单同步成功
        void CartOrderSynSuc(String cartInfo, PaySucBean paySucBean, ResponseEntity response);

        //订单补同步成功
        void CartSaleBillSyncSuc(String cartInfo, ResponseEntity response);

        /************************record表中支付状态查询**************************/
        void GetCheckPayInfoSuc(String csId, String curValue);

        //销售数据请求成功
        void printSaleTicketSuc(ResponseEntity response, String orderNo);

        /**
         * Revocation is the only request with a matching success and failure pair. Both callbacks
         * carry a type string, the same kind of argument that CartOrderRevoke takes.
         */
        void CartOrderRevokeSuc(String type);

        void CartOrderRevokeFailure(String type);

        //支付项核销成功，data 为核销返回数据的 JSON
        void PayTypeConsumeSuc(String data);
    }

    /**
     * Amounts arrive as an AmountBean, or as a Float for pre-pay. Cart and order numbers are passed
     * as plain strings.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 通用取消单号下的支付信息
         */
        void CartOrderRevoke(String cartNo, String type);


        /*****************订单支付**********************/
        //订单同步

        void CartOrderSynchronization(String cartNo, String cartInfo);

        //订单补同步

        void CartSaleBillSync(String cartNo, String cartInfo);

        /***********************************支付***************************************/
        //提交消费支付信息

        void PayTypeConsume(String cartNo, PayInfo payInfo, String csId, String orderNo,AmountBean amountBean);

        //汇销卡获取会员信息

        void getMemberInfo(String cardNo);

        //订单支付查询接口

        void paymentQuery(String orderNo);

        //获取支付方式下的支付记录

        void getWebPayRecord(String orderNo, String payType, String payResResult);
        //提交支付信息

        void pay(String barCode, AmountBean amountBean,String goodsDetail);

        //调用预支付接口

        void CartIPrePayInfo(String cartNo, Float payMoney);

        //查询当前支付方式对应的支付信息（收银机调用）

        void GetCheckPayInfo(String checkNo, PayInfo payInfo);

        //打印销售数据

        void printSaleTicket(String orderNo);
        //获取微信支付反扫，人脸支付需要的参数

        void getWxPayFaceRawData(AmountBean amountBean);
    }
}
