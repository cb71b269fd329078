// Stand-in for the XHttp2 library (com.xuexiang.xhttp2.model.XHttpRequest), which no package
// registry serves. Only what https/TipRequestCallBack uses: the request's URL.
package com.xuexiang.xhttp2.model;

public class XHttpRequest {

    private final String mUrl;

    public XHttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
