// Stands in for the payment gateway the app reaches as UxunPayService.asmx (WebScanPay,
// WebPayQuery, wechat_GetAuthInfo). No real gateway is rebuilt: it answers from the request's
// own values (order number, amount, the pay kind read off the payment code's prefix) and keeps
// each order so that a query finds it.
package com.bralavia.cashier.stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.bralavia.cashier.stubserver.PosApi.fen;
import static com.bralavia.cashier.stubserver.PosApi.str;
import static com.bralavia.cashier.stubserver.PosApi.yuan;

/**
 * Rules (limits from posdata.json "payment"): a code that is not a payment code is refused
 * (msgid "-1"); a code already used fails (state "fail"); an amount above passwordFreeLimit waits
 * for the customer's password (state "query") and is settled by the next WebPayQuery; an amount
 * above walletBalance fails ("余额不足"); otherwise the payment succeeds at once.
 */
public class PayService {
    private static final class Order {
        String orderNo, tradeNo, payKind, code, state, msg, time;
        long amount;
        Map<String, Object> request = new LinkedHashMap<>();
    }

    private JsonObject config = new JsonObject();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private int seq;

    synchronized void reset(JsonObject config) {
        this.config = config == null ? new JsonObject() : config;
        orders.clear();
        usedCodes.clear();
        seq = 0;
    }

    synchronized String handle(String method, JsonObject p) {
        Map<String, Object> r;
        switch (String.valueOf(method)) {
            case "WebScanPay": r = scanPay(p); break;
            case "WebPayQuery": r = query(p); break;
            case "wechat_GetAuthInfo": r = authInfo(p); break;
            default: r = error("不支持的方法: " + method);
        }
        return PosServer.GSON.toJson(r);
    }

    /** WXPAY, ALIPAY, YLPAY or DCEP for a payment code, by its length and prefix; null when it is none. */
    static String kindOf(String code) {
        if (!code.matches("\\d{16,24}")) {
            return null;
        }
        int head = Integer.parseInt(code.substring(0, 2));
        if (code.length() == 18 && head >= 10 && head <= 15) {
            return "WXPAY";
        }
        if (head >= 25 && head <= 30) {
            return "ALIPAY";
        }
        if (code.length() == 19 && head == 62) {
            return "YLPAY";
        }
        return code.length() == 19 && head == 1 ? "DCEP" : null;
    }

    private Map<String, Object> scanPay(JsonObject p) {
        boolean face = "21".equals(str(p, "payKind"));
        String code = face ? str(p, "face_code") : str(p, "barcode");
        String kind = face ? (code.isEmpty() || str(p, "openid").isEmpty() ? null : "WXPAY") : kindOf(code);
        long amount = fen(str(p, "payMoney"));
        String orderNo = str(p, "orderNo");
        if (orderNo.isEmpty()) {
            return error("订单号不能为空");
        }
        if (amount <= 0) {
            return error("支付金额有误: " + str(p, "payMoney"));
        }
        if (kind == null) {
            return error(face ? "人脸支付凭证无效" : "无效的付款码: " + code);
        }
        Order o = orders.get(orderNo);
        if (o != null) {
            return o.code.equals(code) && o.amount == amount ? reply(o) : error("订单号[" + orderNo + "]重复");
        }
        o = new Order();
        o.orderNo = orderNo;
        o.code = code;
        o.payKind = kind;
        o.amount = amount;
        o.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        o.tradeNo = tradeNo(kind);
        for (Map.Entry<String, com.google.gson.JsonElement> e : p.entrySet()) {
            o.request.put(e.getKey(), str(p, e.getKey()));
        }
        if (!usedCodes.add(code)) {
            settle(o, "fail", "付款码已使用，请刷新付款码");
        } else if (amount > limit("passwordFreeLimit")) {
            settle(o, "query", "用户支付中，需要输入密码");
        } else {
            settleByBalance(o);
        }
        orders.put(orderNo, o);
        return reply(o);
    }

    private Map<String, Object> query(JsonObject p) {
        String no = str(p, "qryNo").isEmpty() ? str(p, "orderNo") : str(p, "qryNo");
        Order o = orders.get(no);
        if (o == null) {
            for (Order x : orders.values()) {
                if (x.tradeNo.equals(no)) {
                    o = x;
                }
            }
        }
        if (o == null) {
            return error("订单[" + no + "]不存在");
        }
        if ("query".equals(o.state)) {
            settleByBalance(o); // the customer has entered the password in the meantime
        }
        return reply(o);
    }

    private Map<String, Object> authInfo(JsonObject p) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (str(p, "rawdata").isEmpty()) {
            r.put("return_code", "FAIL");
            r.put("return_msg", "rawdata为空");
            return r;
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", str(config, "appid"));
        r.put("mch_id", str(config, "mchId"));
        r.put("authinfo", "AUTH" + md5(str(p, "rawdata") + "|" + str(p, "orderNo") + "|" + nonce));
        r.put("expires_in", "3600");
        r.put("nonce_str", nonce);
        r.put("sign", md5("appid=" + r.get("appid") + "&authinfo=" + r.get("authinfo") + "&mch_id=" + r.get("mch_id")
                + "&nonce_str=" + nonce).toUpperCase());
        return r;
    }

    private void settleByBalance(Order o) {
        if (o.amount > limit("walletBalance")) {
            settle(o, "fail", "余额不足");
        } else {
            settle(o, "success", "支付成功");
        }
    }

    private static void settle(Order o, String state, String msg) {
        o.state = state;
        o.msg = msg;
    }

    private long limit(String key) {
        long v = fen(str(config, key));
        return v < 0 ? Long.MAX_VALUE : v;
    }

    private String tradeNo(String kind) {
        String head = "WXPAY".equals(kind) ? "4200" : "ALIPAY".equals(kind) ? "2088" : "YLPAY".equals(kind) ? "6200" : "0100";
        return head + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", ++seq);
    }

    private static Map<String, Object> reply(Order o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msgid", "0");
        r.put("state", o.state);
        r.put("msg", o.msg);
        r.put("payKind", o.payKind);
        r.put("orderNo", o.orderNo);
        r.put("tradeNo", o.tradeNo);
        r.put("payAmount", yuan(o.amount));
        r.put("payTime", o.time);
        return r;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msgid", "-1");
        r.put("msg", msg);
        return r;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- read by the POS side (pay_list) and by tests ----

    /** "success", "query" (waiting) or "fail" for a known order number, else null. */
    public synchronized String state(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.state;
    }

    public synchronized long amountFen(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? -1 : o.amount;
    }

    /** Every order kept, oldest first: the reply fields plus "code" and "request". */
    public synchronized List<Map<String, Object>> orders() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders.values()) {
            Map<String, Object> m = reply(o);
            m.put("code", o.code);
            m.put("request", new LinkedHashMap<>(o.request));
            out.add(m);
        }
        return out;
    }
}
