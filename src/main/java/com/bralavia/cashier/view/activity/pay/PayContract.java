package com.bralavia.cashier.view.activity.pay;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.https.model.ResponseEntity;

/**
 * The View methods are the callbacks the pay screen exposes for payment, order sync, record
 * lookup, printing and revoke results. The Presenter methods are the requests it can make.
 */
public interface PayContract {
    interface View extends BaseView<Presenter> {
        /**
         * Generic failure callback for pay steps; msg carries the failure text.
         */
        void payFailure(String msg);

        //支付成功
        void paySuc(String saleno);

        //获取支付方式下的支付记录
        void getWebPayRecordSuc(String saleno,String vcardno,String record);

        //支付补录的情况下，直接打印模版，发放积分
        void getPayRecordNull(String saleno, String payNo, String vcardno, PaySucBean bean);

        //汇销卡获取会员信息成功
        void getMemberInfoSuc(Member fBean);

        /*****************订单支付**********************/
        //预支付成功
        void CartIPrePayInfoSuc();

        //查询结果
        void paymentQuerySuc(String zt);


        //订单同步成功
        void CartOrderSynSuc(String vsaleno, PaySucBean bean, ResponseEntity response);

        //订单补同步成功
        void CartSaleBillSyncSuc(String vsaleno, ResponseEntity response);

        /************************record表中支付状态查询**************************/
        void GetCheckPayInfoSuc(String msg, String payNo);

        //销售数据请求成功
        void printSaleTicketSuc(ResponseEntity response, String saleno);

        /**
         * Revoke has its own success and failure pair, separate from payFailure.
         */
        void CartOrderRevokeSuc(String vsaleno);

        void CartOrderRevokeFailure(String msg);

        //支付项核销成功，data 为核销返回数据的 JSON
        void PayTypeConsumeSuc(String data);
    }

    /**
     * Amounts arrive as an AmountBean, or as a Float for pre-pay. Sale numbers and event codes are
     * passed as plain strings.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 通用取消单号下的支付信息
         */
        void CartOrderRevoke(String vsaleno, String userId);


        /*****************订单支付**********************/
        //订单同步

        void CartOrderSynchronization(String token, String vsaleno);

        //订单补同步

        void CartSaleBillSync(String eventCode, String vsaleno);

        /***********************************支付***************************************/
        //提交消费支付信息

        void PayTypeConsume(String saleno, PayInfo payinfo, String eventCode, String databody,AmountBean bean);

        //汇销卡获取会员信息

        void getMemberInfo(String vcardNo);

        //订单支付查询接口

        void paymentQuery(String saleno);

        //获取支付方式下的支付记录

        void getWebPayRecord(String vcardNo, String payNo, String saleno);
        //提交支付信息

        void pay(String code, AmountBean bean,String vsaleno);

        //调用预支付接口

        void CartIPrePayInfo(String eventCode, Float amount);

        //查询当前支付方式对应的支付信息（收银机调用）

        void GetCheckPayInfo(String eventCode, PayInfo info);

        //打印销售数据

        void printSaleTicket(String vsaleno);
        //获取微信支付反扫，人脸支付需要的参数

        void getWxPayFaceRawData(AmountBean amountBean);
    }
}
