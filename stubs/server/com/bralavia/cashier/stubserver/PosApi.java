// Stands in for the app's POS web service (UxunPosApi.asmx): sign-in, POS sites, system
// parameters, pay types, tote bags, members, cashier rights, audit records and stored-value
// cards, from posdata.json; carts, sales and receipts are kept by CartBook.
package com.bralavia.cashier.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One method per endpoint. Replies are the envelope {"result","errcode","errmsg","data"} with every
 * value the app compares sent as a string. State lives in the loaded data tree (device bindings,
 * card balances, member points) and in CartBook.
 */
public class PosApi {
    static final String NO_DATA = "没有符合条件的数据";

    JsonObject data;
    final PayService pay;
    final CartBook carts;
    private final List<Map<String, String>> audits = new ArrayList<>();

    PosApi(PayService pay) {
        this.pay = pay;
        this.carts = new CartBook(this);
    }

    synchronized void reset(JsonObject data) {
        this.data = data;
        audits.clear();
        carts.clear();
    }

    /** The reply to one call, or null for an unknown method. */
    synchronized Map<String, Object> call(String method, JsonObject p) {
        switch (method) {
            case "PosSign": return posSign(p);
            case "GetPosSite": return getPosSite();
            case "SetPosSiteMac": return setPosSiteMac(p);
            case "GetSysPara": return getSysPara(p);
            case "PayInfoList": return ok(list("payTypes"));
            case "GetToteBagData": return getToteBagData();
            case "MemberInfoQuery": return memberInfoQuery(p);
            case "CheckCashierRight": return checkCashierRight(p);
            case "SubmitUnusualRecord": return submitUnusualRecord(p);
            case "GetCheckPayInfo": return getCheckPayInfo(p);
            case "PayTypeConsume": return carts.payTypeConsume(p);
            case "GoodsInfoQuery": return carts.goodsInfoQuery(p);
            case "GoodQtyModify": return carts.goodQtyModify(p);
            case "SetCartMemberInfo": return carts.setCartMemberInfo(p);
            case "CartInfoClean": return carts.cartInfoClean(p);
            case "CartOrderSubmit": return carts.cartOrderSubmit(p);
            case "CartOrderRevoke": return carts.cartOrderRevoke(p);
            case "CartIPrePayInfo": return carts.cartIPrePayInfo(p);
            case "CartOrderSynch": return carts.cartOrderSynch(p);
            case "CartSaleBillSynch": return carts.cartSaleBillSynch(p);
            case "GetRecentCartInfo": return carts.getRecentCartInfo(p);
            case "GetWebPayRecord": return carts.getWebPayRecord(p);
            case "GetTodaySaleNo": return carts.getTodaySaleNo(p);
            case "GetSalePrnTicket": return carts.getSalePrnTicket(p);
            default: return null;
        }
    }

    // ---- endpoints ----

    private Map<String, Object> posSign(JsonObject p) {
        String mac = str(p, "mac");
        JsonObject user = find("cashiers", "userid", str(p, "userid"));
        if (user == null) {
            return reply("false", NO_DATA, NO_DATA);
        }
        Map<String, Object> u = new LinkedHashMap<>();
        JsonObject site = mac.isEmpty() ? null : find("sites", "mac", mac);
        // the app stores orgcode and posno from every reply: "" while the device has no site
        u.put("orgcode", site == null ? "" : str(site, "orgcode"));
        u.put("posno", site == null ? "" : str(site, "posno"));
        if (!str(user, "pwd").equalsIgnoreCase(str(p, "pwd"))) {
            u.put("retflag", "2");
            u.put("retmsg", "密码错误");
        } else if (site == null) {
            u.put("retflag", "1");
            u.put("retmsg", "该设备未设置收银站点");
            u.put("setup", "true");
        } else {
            u.put("retflag", "0");
            u.put("retmsg", "登录成功");
            u.put("setup", "false");
            if (!str(site, "payurl").isEmpty()) {
                u.put("payurl", str(site, "payurl"));
            }
            u.put("channel", str(site, "channel"));
            u.put("acctcode", str(site, "acctcode"));
            u.put("username", str(user, "name"));
        }
        return ok(List.of(u));
    }

    private Map<String, Object> getPosSite() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orgcode", str(s, "orgcode"));
            m.put("posno", str(s, "posno"));
            m.put("mac", str(s, "mac"));
            m.put("descr", str(s, "descr"));
            out.add(m);
        }
        return out.isEmpty() ? reply("true", NO_DATA, NO_DATA) : ok(out);
    }

    private Map<String, Object> setPosSiteMac(JsonObject p) {
        String mac = str(p, "mac");
        JsonObject site = site(str(p, "orgcode"), str(p, "posno"));
        if (mac.isEmpty()) {
            return fail("设备标识为空");
        }
        if (site == null) {
            return fail("站点[" + str(p, "orgcode") + "-" + str(p, "posno") + "]不存在");
        }
        if (!str(site, "mac").isEmpty() && !str(site, "mac").equals(mac)) {
            return fail("站点[" + str(p, "orgcode") + "-" + str(p, "posno") + "]已绑定其他设备");
        }
        for (JsonElement e : data.getAsJsonArray("sites")) {
            if (mac.equals(str(e.getAsJsonObject(), "mac"))) {
                e.getAsJsonObject().addProperty("mac", "");
            }
        }
        site.addProperty("mac", mac);
        return ok(null);
    }

    private Map<String, Object> getSysPara(JsonObject p) {
        String code = str(p, "cparacode");
        JsonObject params = data.getAsJsonObject("sysParams");
        if (!params.has(code)) {
            return reply("true", NO_DATA, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cparacode", code);
        m.put("cparavalue", params.get(code).getAsString());
        return ok(List.of(m));
    }

    private Map<String, Object> getToteBagData() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("toteBags")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject g = goods(str(b, "barcode"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", str(b, "name"));
            m.put("barcode", str(b, "barcode"));
            m.put("price", g == null ? 0 : g.get("price").getAsLong() / 100.0);
            out.add(m);
        }
        return out.isEmpty() ? reply("true", NO_DATA, null) : ok(out);
    }

    private Map<String, Object> memberInfoQuery(JsonObject p) {
        String no = str(p, "card_no");
        if (no.isEmpty()) {
            return fail("请输入会员卡号或手机号");
        }
        JsonObject m = member(no);
        Map<String, Object> out = new LinkedHashMap<>();
        if (m == null) {
            out.put("retflag", "1");
            out.put("retmsg", "会员[" + no + "]不存在");
            return ok(List.of(out));
        }
        boolean expired = LocalDate.parse(str(m, "exp_date").replace('.', '-').replace('/', '-')).isBefore(LocalDate.now());
        out.put("retflag", !"01".equals(str(m, "status")) || expired ? "1" : "0");
        out.put("retmsg", !"01".equals(str(m, "status")) ? "会员卡状态异常：" + str(m, "ccardstatus") : expired ? "会员卡已过期" : "查询成功");
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            out.put(e.getKey(), e.getValue().getAsString());
        }
        return ok(List.of(out));
    }

    private Map<String, Object> checkCashierRight(JsonObject p) {
        String right = str(p, "userright");
        JsonObject user;
        if (!str(p, "liccard").isEmpty()) {
            JsonObject card = find("permissionCards", "liccard", str(p, "liccard"));
            user = card == null ? null : find("cashiers", "userid", str(card, "userid"));
        } else {
            user = find("cashiers", "userid", str(p, "userid"));
            if (user != null && !str(user, "pwd").equalsIgnoreCase(str(p, "userpwd"))) {
                user = null;
            }
        }
        if (user == null || !user.getAsJsonArray("rights").contains(new com.google.gson.JsonPrimitive(right))) {
            return reply("true", NO_DATA, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", str(user, "userid"));
        m.put("userright", right);
        m.put("bright", "1");
        m.put("vdescr", data.getAsJsonObject("rights").has(right) ? data.getAsJsonObject("rights").get(right).getAsString() : right);
        return ok(List.of(m));
    }

    private Map<String, Object> submitUnusualRecord(JsonObject p) {
        if (str(p, "opertype").isEmpty() || str(p, "userid").isEmpty()) {
            return fail("异常操作记录缺少操作类型或授权人");
        }
        Map<String, String> rec = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            rec.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        rec.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        audits.add(rec);
        return ok(null);
    }

    private Map<String, Object> getCheckPayInfo(JsonObject p) {
        JsonObject type = p.has("payTypes") && p.get("payTypes").isJsonObject() ? p.getAsJsonObject("payTypes") : new JsonObject();
        if (!"4".equals(str(type, "cpaytype"))) {
            return fail("付款方式[" + str(type, "vdescr") + "]不需要校验");
        }
        JsonObject card = find("valueCards", "cardno", str(p, "checkNo"));
        if (card == null) {
            return reply("true", NO_DATA, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("csId", str(card, "cardno"));
        m.put("curValue", str(card, "balance"));
        m.put("owner", str(card, "owner"));
        return ok(m);
    }

    // ---- test hooks ----

    /** Audit records received (SubmitUnusualRecord), each with the request's keys plus "time". */
    public synchronized List<Map<String, String>> auditRecords() {
        return new ArrayList<>(audits);
    }

    /** The device id (mac) bound to a site, "" if none. */
    public synchronized String siteMac(String orgcode, String posno) {
        JsonObject s = site(orgcode, posno);
        return s == null ? null : str(s, "mac");
    }

    /** Balance of a stored-value card, yuan text. */
    public synchronized String cardBalance(String cardno) {
        JsonObject c = find("valueCards", "cardno", cardno);
        return c == null ? null : str(c, "balance");
    }

    /** Points of a member (card number or phone). */
    public synchronized String memberPoints(String cardOrPhone) {
        JsonObject m = member(cardOrPhone);
        return m == null ? null : str(m, "member_point");
    }

    /** A cart as the app would get it, plus "status" and "prepayOrders"; null if unknown. */
    public synchronized Map<String, Object> cart(String cartNo) {
        return carts.snapshot(cartNo);
    }

    public synchronized List<String> cartNos() {
        return carts.cartNos();
    }

    /** Sales made, oldest first: saleNo, cartNo, org/pos, cashier, totals, lines, payments. */
    public synchronized List<Map<String, Object>> sales() {
        return carts.salesSnapshot();
    }

    /** Web pay records by order number (and platform trade number). */
    public synchronized Map<String, Map<String, Object>> webPayRecords() {
        return new LinkedHashMap<>(carts.webPay);
    }

    // ---- data helpers ----

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject site(String orgcode, String posno) {
        for (JsonElement e : data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "orgcode").equals(orgcode) && str(s, "posno").equals(posno)) {
                return s;
            }
        }
        return null;
    }

    JsonObject goods(String barcode) {
        return find("goods", "barcode", barcode);
    }

    JsonObject member(String cardOrPhone) {
        JsonObject m = find("members", "cardno", cardOrPhone);
        return m != null ? m : find("members", "phone_no", cardOrPhone);
    }

    String orgName(String orgcode) {
        JsonObject o = find("orgs", "orgcode", orgcode);
        return o == null ? "门店" + orgcode : str(o, "name");
    }

    String payTypeName(String cpaytype) {
        JsonObject t = find("payTypes", "cpaytype", cpaytype);
        return t == null ? "付款方式" + cpaytype : str(t, "vdescr");
    }

    String cashierName(String userid) {
        JsonObject u = find("cashiers", "userid", userid);
        return u == null ? "" : str(u, "name");
    }

    private Object list(String name) {
        return PosServer.GSON.fromJson(data.getAsJsonArray(name), Object.class);
    }

    // ---- JSON helpers ----

    /** A request value as text, key matched without case ("orgcode" = "orgCode"); "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        if (v == null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    v = e.getValue();
                }
            }
        }
        if (v == null || v.isJsonNull()) {
            return "";
        }
        return v.isJsonPrimitive() ? v.getAsString().trim() : v.toString();
    }

    /** Yuan text or number to fen; -1 when not a number. */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    static Map<String, Object> ok(Object data) {
        return reply("true", "", data);
    }

    static Map<String, Object> fail(String msg) {
        return reply("false", msg, null);
    }

    static Map<String, Object> reply(String result, String errmsg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", result);
        r.put("errcode", "true".equals(result) ? "0" : "1");
        r.put("errmsg", errmsg);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }
}
