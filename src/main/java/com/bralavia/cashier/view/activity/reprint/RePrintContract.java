/*
 * Contract for the reprint screen. The presenter loads today's sale numbers, fetches a ticket and
 * records an unusual operation. The view receives the loaded list, and the fetched ticket together
 * with its sale number.
 */
package com.bralavia.cashier.view.activity.reprint;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.Reprint;
import com.bralavia.cashier.https.model.ResponseEntity;

import java.util.List;

public interface RePrintContract {
    interface View extends BaseView<Presenter> {
        //取小票信息成功
        void getTodaySaleNoSuc(List<Reprint> reprintList);
        //点击打印
        void printSaleTicketSuc(ResponseEntity response,String vsaleno);

    }

    interface Presenter extends BasePresenter<View> {
        //获取当天的销售单号

        void getTodaySaleNo();

        //提交异常操作信息(通用)

        void submitUnusualRecord(String userid, String saleno);
        //获取重打印数据

        void printSaleTicket(String vsaleno);
    }
}
