// Stands in for the receipt text of the app's POS web service (UxunPosApi.asmx): the prn lines of
// a sale that CartOrderSynch, CartSaleBillSynch and GetSalePrnTicket return. Line 0 is the heading
// (the app prints it large and centred); 58 mm paper gets 32 columns, 80 mm 48.
package com.bralavia.cashier.stubserver;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.bralavia.cashier.stubserver.PosApi.yuan;

final class Receipt {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Receipt() {
    }

    static List<Map<String, Object>> lines(PosApi api, CartBook.Sale s, String paperWidth) {
        int w = paperWidth.matches("\\d+") && Integer.parseInt(paperWidth) >= 80 ? 48 : 32;
        String dash = "-".repeat(w);
        CartBook.Cart c = s.cart;
        List<String> t = new ArrayList<>();
        t.add(api.orgName(s.org));
        t.add(lr("门店:" + s.org, "收银机:" + s.pos, w));
        t.add("收银员:" + s.cashier + " " + api.cashierName(s.cashier));
        t.add("单号:" + s.saleNo);
        t.add("时间:" + s.time.format(TIME));
        t.add(dash);
        t.add(lr("品名", "条码", w));
        t.add(lr("  数量 x 单价", "金额", w));
        int count = 0;
        for (CartBook.Line l : c.lines) {
            long real = l.real(c.member != null);
            String qty = l.weighed ? String.format(Locale.ROOT, "%.3fkg", l.grams / 1000.0) : String.valueOf(l.qty);
            t.add(cols(l.name) + 1 + cols(l.barcode) <= w ? lr(l.name, l.barcode, w) : l.name);
            t.add(lr("  " + qty + " x " + yuan(real), yuan(l.sum(real)), w));
            count += l.qty;
        }
        t.add(dash);
        t.add(lr("件数:" + count, "合计:" + yuan(c.total()), w));
        if (c.total() != c.actual()) {
            t.add(lr("", "优惠:" + yuan(c.total() - c.actual()), w));
        }
        t.add(lr("", "应付:" + yuan(c.actual()), w));
        for (Map<String, Object> pay : c.payments) {
            t.add(lr(pay.get("name") + ":", (String) pay.get("amount"), w));
            if (pay.containsKey("cardno")) {
                t.add(lr(" 卡号:" + pay.get("cardno"), "余额:" + pay.get("balance"), w));
            } else if (!((String) pay.get("orderNo")).isEmpty()) {
                t.add(" 订单号:" + pay.get("orderNo"));
            }
        }
        if (c.member != null) {
            String no = (String) c.member.get("memberno");
            String shown = no.length() >= 10 ? no.substring(0, 3) + "****" + no.substring(no.length() - 3) : no;
            t.add(lr("会员:" + shown, "本单积分:" + s.points, w));
        }
        t.add(dash);
        t.add("谢谢惠顾，欢迎再次光临！");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String line : t) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("prn", line);
            out.add(m);
        }
        return out;
    }

    /** Left and right text on one line of w columns (a CJK character takes two). */
    private static String lr(String left, String right, int w) {
        int gap = w - cols(left) - cols(right);
        return left + " ".repeat(Math.max(1, gap)) + right;
    }

    private static int cols(String s) {
        return s.codePoints().map(ch -> ch >= 0x2E80 ? 2 : 1).sum();
    }
}
