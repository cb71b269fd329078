/*
 * Defines the two sides of the standby screen. Presenter takes the requests, and View receives the
 * results. MainActivity sends a request and continues in the matching callback, for example
 * getMemberInfo leading to getMemberInfoSuc, or paymentQuery leading to paymentQuerySuc or
 * paymentQueryFail.
 */
package com.bralavia.cashier.view.activity.main;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.Permission;
import com.bralavia.cashier.https.model.ResponseEntity;

import java.io.File;

public interface MainContract {

    interface View extends BaseView<Presenter> {

        void loginSuc();
        void getMemberInfoSuc();
        void SetCartMemberInfoSuc();
        void checkCashierRightSuc(Permission data);
        /**
         * MainActivity asks for other credentials only when type is 1, and userRight chooses
         * between the "5" and "12" checks.
         */
        void checkCashierRightFail(int type,String userRight);
        void printSaleTicketSuc(ResponseEntity response,String saleNo);
        void GetRecentCartInfoSuc(String data);
        void CartOrderSynSuc(ResponseEntity data);
        void paymentQuerySuc(String data);
        void paymentQueryFail(String data);
        void uploadFileSuc();
        void CartInfoCleanSuc(String data);
    }

    interface Presenter extends BasePresenter<View> {

        void login(String userId, String password);
        void getMemberInfo(String phone);
        void SetCartMemberInfo(String cartNo);
        void GetRecentCartInfo();
        void getShoppingBagInfo();
        /**
         * MainActivity passes usertype "5" for reprint and "12" for log upload, with an empty
         * password when workCard is a 13-character card number.
         */
        void checkCashierRight(String workCard,String password,String usertype);
        void printSaleTicket(String saleNo);
        void submitUnusualRecord(String userId,String saleNo);
        void CartOrderSynchronization(String cartNo,String payData);
        void paymentQuery(String orderNo);
        void CartInfoClean(String cartNo);
        void uploadFile(File file,String url);
    }
}
