package com.bralavia.cashier.bean;

/**
 * Goods line for the pay server. ShoppingActivity only keeps an (unused) list of it; the goods
 * detail it sends is built as maps instead, so no member is needed here.
 */
public class PayGoodsItem {
}
