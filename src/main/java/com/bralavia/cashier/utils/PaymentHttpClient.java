package com.bralavia.cashier.utils;

/**
 * Calls one web method of the payment service.
 */
public class PaymentHttpClient {

    /**
     * POSTs requestJson as the body (application/json) to url + "/" + method and returns the
     * reply body as sent. A failure is thrown as HttpClient throws it.
     */
    public static String request(String url, String method, String requestJson) {
        return HttpClient.post(url + "/" + method, requestJson);
    }
}
