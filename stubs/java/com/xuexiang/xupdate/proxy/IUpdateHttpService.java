// Stand-in for the XUpdate library (com.xuexiang.xupdate.proxy.IUpdateHttpService), which no
// package registry serves. The network layer the app gives XUpdate: fetches the update JSON.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    /** GET url with params as the query; the body or the failure goes to callBack, on any thread. */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /** POST params as a form to url; the body or the failure goes to callBack, on any thread. */
    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
