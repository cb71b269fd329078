// Stands in for the carts, sales and receipts of the app's POS web service (UxunPosApi.asmx):
// carts by cart number with lines, member and totals; submit/revoke/clean; pre-pay order numbers;
// stored-value card payments; sales with sale numbers and receipt lines (prn); web pay records.
package com.bralavia.cashier.stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.bralavia.cashier.stubserver.PosApi.NO_DATA;
import static com.bralavia.cashier.stubserver.PosApi.fail;
import static com.bralavia.cashier.stubserver.PosApi.fen;
import static com.bralavia.cashier.stubserver.PosApi.ok;
import static com.bralavia.cashier.stubserver.PosApi.reply;
import static com.bralavia.cashier.stubserver.PosApi.str;
import static com.bralavia.cashier.stubserver.PosApi.yuan;

/** Cart states: open, submitted (CartOrderSubmit .. CartOrderRevoke), cleaned, sold. Money in fen. */
class CartBook {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Line {
        int row, qty = 1, grams;
        String barcode, gdsno, name, dept;
        boolean weighed;
        long price, memberPrice = -1;

        long real(boolean member) {
            return member && memberPrice >= 0 ? memberPrice : price;
        }

        long sum(long unit) {
            return weighed ? Math.round(unit * grams / 1000.0) : unit * qty;
        }
    }

    static class Cart {
        String cartNo, org, pos, cashier = "", status = "open", saleNo;
        List<Line> lines = new ArrayList<>();
        int nextRow = 1;
        Map<String, Object> member;
        List<String> prepay = new ArrayList<>();
        List<Map<String, Object>> payments = new ArrayList<>();
        LocalDateTime updated = LocalDateTime.now();

        long total() {
            return lines.stream().mapToLong(l -> l.sum(l.price)).sum();
        }

        long actual() {
            return lines.stream().mapToLong(l -> l.sum(l.real(member != null))).sum();
        }
    }

    static class Sale {
        String saleNo, day, org, pos, cashier, cartNo;
        LocalDateTime time;
        Cart cart;
        long points;
    }

    final PosApi api;
    final Map<String, Cart> carts = new LinkedHashMap<>();
    final List<Sale> sales = new ArrayList<>();
    final Map<String, Map<String, Object>> webPay = new LinkedHashMap<>();
    private final Map<String, Integer> serials = new HashMap<>();

    CartBook(PosApi api) {
        this.api = api;
    }

    void clear() {
        carts.clear();
        sales.clear();
        webPay.clear();
        serials.clear();
    }

    // ---- cart editing ----

    /** The open cart to edit (made when new or cleaned); a refusal text when it cannot be edited. */
    private Object editable(JsonObject p) {
        String no = str(p, "cartno");
        if (no.isEmpty()) {
            return "购物车号为空";
        }
        Cart c = carts.get(no);
        if (c != null && "submitted".equals(c.status)) {
            if (!c.payments.isEmpty() || c.prepay.stream().anyMatch(o -> !"fail".equals(api.pay.state(o)) && api.pay.state(o) != null)) {
                return "购物车[" + no + "]已提交，不能修改";
            }
            c.status = "open"; // submitted but never paid: editing takes it back
        }
        if (c != null && "sold".equals(c.status)) {
            return "购物车[" + no + "]已结算";
        }
        if (c == null || "cleaned".equals(c.status)) {
            c = new Cart();
            c.cartNo = no;
            c.org = str(p, "orgcode");
            c.pos = str(p, "posno");
            carts.put(no, c);
        }
        if (!str(p, "cashierno").isEmpty()) {
            c.cashier = str(p, "cashierno");
        }
        c.updated = LocalDateTime.now();
        return c;
    }

    Map<String, Object> goodsInfoQuery(JsonObject p) {
        String code = str(p, "barcode");
        int add = 1;
        int eq = code.indexOf('=');
        if (eq >= 0) { // a scanned "barcode=quantity" adds that many
            String q = code.substring(eq + 1);
            if (!q.matches("\\d+") || Integer.parseInt(q) < 1) {
                return fail("数量[" + q + "]有误");
            }
            add = Integer.parseInt(q);
            code = code.substring(0, eq);
        }
        JsonObject g = api.goods(code);
        int grams = 0;
        if (g == null && code.matches("2\\d{12}") && api.goods(code.substring(0, 7)) != null && ean13Ok(code)) {
            g = api.goods(code.substring(0, 7));
            grams = Integer.parseInt(code.substring(7, 12));
        }
        if (g == null || (g.has("weighed") && g.get("weighed").getAsBoolean() && grams <= 0)) {
            return fail(g == null ? "所查询商品不存在！" : "称重商品请扫描电子秤条码");
        }
        Object o = editable(p);
        if (o instanceof String) {
            return fail((String) o);
        }
        Cart c = (Cart) o;
        for (Line l : c.lines) {
            if (!l.weighed && l.barcode.equals(code)) {
                l.qty += add;
                return ok(json(c, false));
            }
        }
        Line l = new Line();
        l.row = c.nextRow++;
        l.barcode = code;
        l.gdsno = str(g, "gdsno");
        l.name = str(g, "name");
        l.dept = str(g, "dept");
        l.weighed = grams > 0;
        l.grams = grams;
        l.qty = l.weighed ? 1 : add;
        l.price = g.get("price").getAsLong();
        l.memberPrice = g.has("memberPrice") ? g.get("memberPrice").getAsLong() : -1;
        c.lines.add(l);
        return ok(json(c, false));
    }

    Map<String, Object> goodQtyModify(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null || "cleaned".equals(c.status)) {
            return fail("购物车[" + str(p, "cartno") + "]不存在");
        }
        Object o = editable(p);
        if (o instanceof String) {
            return fail((String) o);
        }
        int qty = str(p, "qty").matches("-?\\d+") ? Integer.parseInt(str(p, "qty")) : -1;
        Line line = null;
        for (Line l : c.lines) {
            if (String.valueOf(l.row).equals(str(p, "rowno")) || (str(p, "rowno").isEmpty() && l.barcode.equals(str(p, "barcode")))) {
                line = l;
            }
        }
        if (line == null || (!str(p, "barcode").isEmpty() && !line.barcode.equals(str(p, "barcode")))) {
            return fail("购物车中没有第" + str(p, "rowno") + "行商品[" + str(p, "barcode") + "]");
        }
        if (qty < 0) {
            return fail("商品数量有误");
        }
        if (qty == 0) {
            c.lines.remove(line);
        } else if (line.weighed && qty != 1) {
            return fail("称重商品不允许修改数量");
        } else {
            line.qty = line.weighed ? 1 : qty;
        }
        return ok(json(c, true));
    }

    Map<String, Object> setCartMemberInfo(JsonObject p) {
        JsonObject m = api.find("members", "cardno", str(p, "memberno"));
        if (m == null) {
            return fail("会员[" + str(p, "memberno") + "]不存在");
        }
        Object o = editable(p);
        if (o instanceof String) {
            return fail((String) o);
        }
        Cart c = (Cart) o;
        c.member = new LinkedHashMap<>();
        c.member.put("memberno", str(m, "cardno"));
        c.member.put("membername", str(m, "member_name"));
        c.member.put("phoneno", str(m, "phone_no"));
        c.member.put("memberlevel", str(m, "card_level"));
        c.member.put("originScore", str(m, "member_point"));
        return ok(json(c, false));
    }

    Map<String, Object> cartInfoClean(JsonObject p) {
        Cart c = carts.get(str(p, "cartNo"));
        if (c != null && !"sold".equals(c.status)) {
            c.status = "cleaned";
            c.updated = LocalDateTime.now();
        }
        return ok(null);
    }

    // ---- submit / revoke / pre-pay ----

    Map<String, Object> cartOrderSubmit(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null || "cleaned".equals(c.status) || "sold".equals(c.status)) {
            return fail("购物车[" + str(p, "cartno") + "]" + (c != null && "sold".equals(c.status) ? "已结算" : "不存在"));
        }
        if (c.lines.isEmpty()) {
            return fail("购物车[" + c.cartNo + "]没有商品");
        }
        if (c.saleNo == null) {
            LocalDate today = LocalDate.now();
            String key = today.format(DAY) + c.org + "|" + c.pos;
            int serial = serials.merge(key, 1, Integer::sum);
            String mid = c.org + c.pos;
            mid = mid.length() >= 6 ? mid.substring(mid.length() - 6) : "000000".substring(mid.length()) + mid;
            c.saleNo = today.format(DAY) + mid + String.format("%03d", serial);
        }
        c.status = "submitted";
        c.updated = LocalDateTime.now();
        Map<String, Object> m = json(c, false);
        m.put("saleNo", c.saleNo);
        return ok(m);
    }

    Map<String, Object> cartOrderRevoke(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null) {
            return fail("购物车[" + str(p, "cartno") + "]不存在。");
        }
        if (!"submitted".equals(c.status)) {
            return fail("购物车[" + c.cartNo + "]并非提交状态。");
        }
        c.status = "open";
        c.updated = LocalDateTime.now();
        return ok(json(c, false));
    }

    Map<String, Object> cartIPrePayInfo(JsonObject p) {
        Cart c = carts.get(str(p, "cartNo"));
        if (c == null || !"submitted".equals(c.status)) {
            return fail("购物车[" + str(p, "cartNo") + "]并非提交状态。");
        }
        if (str(p, "orderNo").isEmpty()) {
            return fail("支付订单号为空");
        }
        if (fen(str(p, "payMoney")) != c.actual()) {
            return fail("预支付金额[" + str(p, "payMoney") + "]与应付金额[" + yuan(c.actual()) + "]不符");
        }
        if (!c.prepay.contains(str(p, "orderNo"))) {
            c.prepay.add(str(p, "orderNo"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cartNo", c.cartNo);
        m.put("orderNo", str(p, "orderNo"));
        m.put("payMoney", yuan(c.actual()));
        return ok(m);
    }

    // ---- payments and sales ----

    Map<String, Object> payTypeConsume(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null || !"submitted".equals(c.status)) {
            return fail("购物车[" + str(p, "cartno") + "]并非提交状态。");
        }
        JsonObject type = p.has("payTypes") && p.get("payTypes").isJsonObject() ? p.getAsJsonObject("payTypes") : new JsonObject();
        if (!"4".equals(str(type, "cpaytype"))) {
            return fail("付款方式[" + str(type, "vdescr") + "]不能核销");
        }
        JsonObject card = api.find("valueCards", "cardno", str(p, "csId"));
        if (card == null) {
            return reply("true", NO_DATA, null);
        }
        long amount = fen(str(p, "payMoney"));
        long due = c.actual() - paid(c);
        if (amount <= 0 || amount != due) {
            return fail("支付金额[" + str(p, "payMoney") + "]与待付金额[" + yuan(due) + "]不符");
        }
        long balance = fen(str(card, "balance"));
        if (balance < amount) {
            return fail("储值卡余额不足，余额" + yuan(balance));
        }
        card.addProperty("balance", yuan(balance - amount));
        String orderNo = str(p, "orderNo").isEmpty()
                ? "CZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + c.pos + (c.payments.size() + 1)
                : str(p, "orderNo");
        Map<String, Object> pay = payment("4", amount, orderNo, "");
        pay.put("cardno", str(card, "cardno"));
        pay.put("balance", yuan(balance - amount));
        c.payments.add(pay);
        c.updated = LocalDateTime.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", orderNo);
        m.put("tradeNo", str(card, "cardno"));
        m.put("payKind", api.payTypeName("4"));
        m.put("payAmount", yuan(amount));
        m.put("csId", str(card, "cardno"));
        m.put("curValue", yuan(balance - amount));
        return ok(m);
    }

    Map<String, Object> cartOrderSynch(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null || c.lines.isEmpty()) {
            return fail("购物车[" + str(p, "cartno") + "]不存在");
        }
        if (!"sold".equals(c.status)) {
            long paid = fen(str(p, "paymoney"));
            long disc = Math.max(0, fen(str(p, "platformdiscount"))) + Math.max(0, fen(str(p, "storediscount")));
            if (paid < 0 || paid + disc != c.actual()) {
                return fail("支付金额[" + str(p, "paymoney") + "]与应付金额[" + yuan(c.actual()) + "]不符");
            }
            String[] cls = (str(p, "classno") + " ").split(" ", -1);
            String orderNo = "null".equals(cls[0]) ? "" : cls[0];
            String tradeNo = cls.length > 1 && !"null".equals(cls[1]) ? cls[1] : "";
            String type = str(p, "paytype").isEmpty() ? "17" : str(p, "paytype");
            c.payments.add(payment(type, paid, orderNo, tradeNo));
            sell(c);
        }
        return ok(Receipt.lines(api, saleOf(c), str(p, "paperwidth")));
    }

    Map<String, Object> cartSaleBillSynch(JsonObject p) {
        Cart c = carts.get(str(p, "cartno"));
        if (c == null || c.lines.isEmpty()) {
            return fail("购物车[" + str(p, "cartno") + "]不存在");
        }
        if (!"sold".equals(c.status)) {
            if (paid(c) != c.actual()) {
                return fail("购物车[" + c.cartNo + "]未足额付款：已付" + yuan(paid(c)) + "，应付" + yuan(c.actual()));
            }
            sell(c);
        }
        return ok(Receipt.lines(api, saleOf(c), str(p, "paperwidth")));
    }

    private Map<String, Object> payment(String type, long amount, String orderNo, String tradeNo) {
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("paytype", type);
        pay.put("name", api.payTypeName(type));
        pay.put("amount", yuan(amount));
        pay.put("orderNo", orderNo);
        pay.put("tradeNo", tradeNo);
        return pay;
    }

    private long paid(Cart c) {
        return c.payments.stream().mapToLong(m -> fen((String) m.get("amount"))).sum();
    }

    private void sell(Cart c) {
        if (c.saleNo == null) {
            cartOrderSubmit(requestFor(c));
        }
        Sale s = new Sale();
        s.saleNo = c.saleNo;
        s.day = c.saleNo.substring(0, 8);
        s.org = c.org;
        s.pos = c.pos;
        s.cashier = c.cashier;
        s.cartNo = c.cartNo;
        s.time = LocalDateTime.now();
        s.cart = c;
        if (c.member != null) {
            JsonObject m = api.find("members", "cardno", (String) c.member.get("memberno"));
            s.points = c.actual() / 100;
            if (m != null) {
                m.addProperty("member_point", m.get("member_point").getAsLong() + s.points);
            }
        }
        c.status = "sold";
        c.updated = s.time;
        sales.add(s);
        for (Map<String, Object> pay : c.payments) {
            Map<String, Object> rec = new LinkedHashMap<>(pay);
            rec.put("saleNo", s.saleNo);
            rec.put("cartNo", c.cartNo);
            rec.put("time", s.time.format(TIME));
            for (String key : new String[]{"orderNo", "tradeNo"}) {
                if (!((String) pay.get(key)).isEmpty()) {
                    webPay.put((String) pay.get(key), rec);
                }
            }
        }
    }

    private static JsonObject requestFor(Cart c) {
        JsonObject p = new JsonObject();
        p.addProperty("cartno", c.cartNo);
        return p;
    }

    private Sale saleOf(Cart c) {
        for (Sale s : sales) {
            if (s.cart == c) {
                return s;
            }
        }
        return null;
    }

    // ---- queries ----

    Map<String, Object> getRecentCartInfo(JsonObject p) {
        Cart last = null;
        for (Cart c : carts.values()) {
            boolean live = "open".equals(c.status) || "submitted".equals(c.status);
            if (live && !c.lines.isEmpty() && c.org.equals(str(p, "orgCode")) && c.pos.equals(str(p, "posNo"))
                    && c.updated.isAfter(LocalDateTime.now().minusDays(2)) && (last == null || !c.updated.isBefore(last.updated))) {
                last = c;
            }
        }
        if (last == null) {
            return reply("true", "没有符合条件的购物车数据。", null);
        }
        Map<String, Object> m = json(last, false);
        for (String orderNo : last.prepay) {
            String state = api.pay.state(orderNo);
            if ("success".equals(state) || "query".equals(state)) {
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("payStatus", "0");
                pay.put("orderNo", orderNo);
                pay.put("payAmount", String.valueOf(api.pay.amountFen(orderNo)));
                m.put("pay_list", List.of(pay));
            }
        }
        return ok(m);
    }

    Map<String, Object> getWebPayRecord(JsonObject p) {
        Map<String, Object> rec = webPay.get(str(p, "tradeNo"));
        return rec == null ? reply("true", NO_DATA, null) : ok(List.of(rec));
    }

    Map<String, Object> getTodaySaleNo(JsonObject p) {
        List<Map<String, Object>> out = new ArrayList<>();
        String today = LocalDate.now().format(DAY);
        for (Sale s : sales) {
            if (s.day.equals(today) && s.org.equals(str(p, "orgcode")) && s.pos.equals(str(p, "posno"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("vsaleno", s.saleNo);
                m.put("saletime", s.time.format(TIME) + "  ¥" + yuan(s.cart.actual()));
                out.add(m);
            }
        }
        return out.isEmpty() ? reply("true", NO_DATA, null) : ok(out);
    }

    Map<String, Object> getSalePrnTicket(JsonObject p) {
        String day = str(p, "saledate");
        String serial = str(p, "serialno").replaceFirst("^0+(?=.)", "");
        for (Sale s : sales) {
            if (s.day.equals(day) && s.pos.equals(str(p, "posno")) && s.saleNo.substring(14).replaceFirst("^0+(?=.)", "").equals(serial)) {
                return ok(Receipt.lines(api, s, str(p, "paperwidth")));
            }
        }
        for (Cart c : carts.values()) {
            if (c.saleNo != null && c.saleNo.startsWith(day) && c.pos.equals(str(p, "posno"))
                    && c.saleNo.substring(14).replaceFirst("^0+(?=.)", "").equals(serial)) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("prn", "没有符合条件的销售单");
                return ok(List.of(none));
            }
        }
        return reply("true", NO_DATA, null);
    }

    // ---- JSON of a cart, receipt lines ----

    private Map<String, Object> json(Cart c, boolean omitEmptyList) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cartNo", c.cartNo);
        m.put("totalFee", String.valueOf(c.total()));
        m.put("actualFee", String.valueOf(c.actual()));
        m.put("shareFee", "0");
        m.put("discountFee", String.valueOf(c.total() - c.actual()));
        m.put("istatus", "submitted".equals(c.status) ? "1" : "0");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Line l : c.lines) {
            long real = l.real(c.member != null);
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("row_no", String.valueOf(l.row));
            i.put("vbarcode", l.barcode);
            i.put("vgdsname", l.name);
            i.put("vgdsno", l.gdsno);
            i.put("vorgcode", l.dept);
            i.put("nweight", l.weighed ? "1" : "0");
            i.put("nshp", "1");
            i.put("cbartype", l.weighed ? "CZ" : "FM");
            i.put("saleprice", String.valueOf(l.price));
            i.put("realprice", String.valueOf(real));
            i.put("saleqty", String.valueOf(l.qty));
            i.put("salesum", String.valueOf(l.sum(l.price)));
            i.put("realsum", String.valueOf(l.sum(real)));
            i.put("incrsum", String.valueOf(l.sum(real)));
            i.put("promtype", real != l.price ? "会员价" : "");
            i.put("promno", "");
            i.put("giveno", "");
            i.put("midprice", String.valueOf(real));
            i.put("shareamt", "0");
            if (l.weighed) {
                i.put("weightqty", String.format(Locale.ROOT, "%.3f", l.grams / 1000.0));
            }
            items.add(i);
        }
        if (!items.isEmpty() || !omitEmptyList) {
            m.put("item_list", items);
        }
        if (c.member != null) {
            m.put("member", c.member);
        }
        return m;
    }

    static boolean ean13Ok(String code) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (code.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return (10 - sum % 10) % 10 == code.charAt(12) - '0';
    }

    // ---- snapshots for tests ----

    Map<String, Object> snapshot(String cartNo) {
        Cart c = carts.get(cartNo);
        if (c == null) {
            return null;
        }
        Map<String, Object> m = json(c, false);
        m.put("status", c.status);
        m.put("saleNo", c.saleNo);
        m.put("cashier", c.cashier);
        m.put("prepayOrders", new ArrayList<>(c.prepay));
        m.put("payments", new ArrayList<>(c.payments));
        return m;
    }

    List<String> cartNos() {
        return new ArrayList<>(carts.keySet());
    }

    List<Map<String, Object>> salesSnapshot() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Sale s : sales) {
            Map<String, Object> m = snapshot(s.cartNo);
            m.put("saleNo", s.saleNo);
            m.put("org", s.org);
            m.put("pos", s.pos);
            m.put("time", s.time.format(TIME));
            m.put("points", String.valueOf(s.points));
            m.put("prn", Receipt.lines(api, s, "58"));
            out.add(m);
        }
        return out;
    }
}
