package com.bralavia.cashier.https.model;

import com.bralavia.network.BaseResponse;

/**
 * Reply of every POS server call. data is whatever the JSON holds (text, a list of maps or a
 * map), as Gson reads it into a plain Object.
 */
public class ResponseEntity extends BaseResponse {
    private String result;
    private String errmsg;
    private Object data;

    public String getResult() {
        return result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "result='" + result + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }
}
