package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.activity.pay_suc.PaySucActivity;
import com.bralavia.cashier.view.customView.MyDialog;
import com.bralavia.network.utils.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Supplementary recording of a payment (补录) from the pay screen: notes/jobs.md J28 and §6. */
public class PaySupplementJobTest extends PayScreenTestBase {

    /** J28: a stored order that the gateway took but the server never got is queried, synced, printed, and the till goes back to standby. */
    @Test
    @SuppressWarnings("unchecked")
    public void storedPaidOrderIsQueriedSyncedAndPrinted() {
        settings("0", "0");
        attachPrinter();
        PayActivity pay = payScreen(null, "6901234567892"); // 3.00
        // the customer's payment for this cart went through, but the till lost the reply before the sync
        String order = SpUtils.getPayOrderNo();
        JsonObject paid = payCall("WebScanPay", "{\"payKind\":\"WXPAY\",\"orderNo\":\"" + order
                + "\",\"barcode\":\"134567890123450001\",\"payMoney\":3.00}"); // at the gateway, as the customer's wallet did
        assertEquals("success", paid.get("state").getAsString());
        ZApplication.getDaoSession().getPayOrderNoDoDao().insert(new PayOrderNoDo("lost1", order, "3.00", DateUtil.getNowDateTime()));

        click(pay.findViewById(R.id.getWebPayRecord));
        click(((MyDialog) latestDialog()).positiveBn); // 选择订单补录
        Dialog list = latestDialog();
        RecyclerView rows = list.findViewById(R.id.pay_order_recycle);
        assertEquals("订单号：" + order, text(rows.getChildAt(0), R.id.order_no_txt));
        click(rows.getChildAt(0));
        click(list.findViewById(R.id.add_positive));
        PaySucActivity suc = launchNext(pay, PaySucActivity.class);

        assertTrue(calls("GetWebPayRecord").get(0).endsWith("{\"tradeNo\":\"" + order + "\",\"payType\":\"16\"}"));
        assertTrue(calls("pay:WebPayQuery").get(0).contains("\"orderNo\":\"" + order + "\""));
        String trade = (String) server().pay().orders().get(0).get("tradeNo");
        assertTrue(calls("CartOrderSynch").get(0).contains("\"classno\":\"" + order + " " + trade + "\",\"paymoney\":\"3.00\""));
        Map<String, Object> sale = server().api().sales().get(0);
        assertEquals(order, ((List<Map<String, Object>>) sale.get("payments")).get(0).get("orderNo"));
        assertTrue(printed("单号:" + sale.get("saleNo")) >= 2);
        waitFor("the check for the payment record", () -> calls("GetWebPayRecord").size() == 2);
        assertTrue(calls("GetWebPayRecord").get(1).endsWith("{\"tradeNo\":\"" + order + "\",\"payType\":\"WXPAY\"}"));

        backToStandbyAfter3s(suc);
    }

    /** J28 refusals: no order picked, an empty order number, and an order the server already recorded. */
    @Test
    public void supplementRefusals() {
        settings("0", "0");
        PayActivity first = payScreen(null, "6901234567892");
        scan(first, "134567890123450002");
        launchNext(first, PaySucActivity.class);
        String recorded = (String) server().pay().orders().get(0).get("orderNo");
        closeFinished();

        PayActivity pay = nextCustomer(null, "6901234567908");
        click(pay.findViewById(R.id.getWebPayRecord));
        click(((MyDialog) latestDialog()).positiveBn); // 选择订单补录
        Dialog list = latestDialog();
        click(list.findViewById(R.id.add_positive));
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        click(list.findViewById(R.id.add_cancel));

        click(pay.findViewById(R.id.getWebPayRecord));
        click(((MyDialog) latestDialog()).negtiveBn); // 手动输入订单号
        pad(latestDialog(), "");
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());

        click(pay.findViewById(R.id.getWebPayRecord));
        click(((MyDialog) latestDialog()).negtiveBn);
        pad(latestDialog(), recorded);
        waitForToast("错误:记录已提交成功，不允许补录，请重打小票");
        assertEquals(1, calls("pay:WebScanPay").size());
        assertTrue(calls("pay:WebPayQuery").isEmpty());
        assertEquals(1, server().api().sales().size());

        // the order-number dialog closed, a scanned code pays again
        scan(pay, "134567890123450003");
        launchNext(pay, PaySucActivity.class);
        assertEquals(2, server().api().sales().size());
    }
}
