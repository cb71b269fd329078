// Stand-in for the XHttp2 library (com.xuexiang.xhttp2.exception.ApiException), which no package
// registry serves. Only what https/TipRequestCallBack uses: a failed request with the message to
// show the user.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {

    private final int mCode;

    public ApiException(String displayMessage, int code) {
        super(displayMessage);
        mCode = code;
    }

    public String getDisplayMessage() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "ApiException{code=" + mCode + ", message=" + getMessage() + "}";
    }
}
