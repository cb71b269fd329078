package com.bralavia.cashier;

import com.google.gson.JsonObject;

/**
 * What the standby-screen tests share: calls to the POS server replacement that leave it as the
 * app would have (a cart left open, a sale made).
 */
public abstract class StandbyTestBase extends AppTestBase {

    /** A cart of POS site 0001/01 with these goods scanned in, as the cart screen leaves it. */
    protected static void scanIntoCart(String cartNo, String... barcodes) {
        for (String barcode : barcodes) {
            posCall("GoodsInfoQuery", "{\"barcode\":\"" + barcode + "\",\"cashierno\":\"1001\",\"orgcode\":\"0001\","
                    + "\"posno\":\"01\",\"cartno\":\"" + cartNo + "\",\"version\":\"1.0.327\"}");
        }
    }

    /** A sale of site 0001/01 paid by WeChat, as a finished payment leaves it; its sale number. */
    protected static String sell(String cartNo, String... barcodes) {
        scanIntoCart(cartNo, barcodes);
        JsonObject cart = posCall("CartOrderSubmit", "{\"orgcode\":\"0001\",\"posno\":\"01\",\"cartno\":\"" + cartNo
                + "\",\"version\":\"1.0.327\"}").getAsJsonObject("data");
        long fen = Long.parseLong(cart.get("actualFee").getAsString());
        posCall("CartOrderSynch", "{\"paytype\":\"17\",\"cartno\":\"" + cartNo + "\",\"posno\":\"01\",\"orgcode\":\"0001\","
                + "\"classno\":\"P" + cartNo + " 4200" + cartNo + "\",\"paymoney\":\"" + fen / 100.0 + "\","
                + "\"platformdiscount\":\"0\",\"storediscount\":\"0\",\"paperwidth\":\"58\",\"Version\":\"1.0.327\"}");
        return cart.get("saleNo").getAsString();
    }
}
