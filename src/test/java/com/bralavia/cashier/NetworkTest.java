/*
 * Tests the app's network layer (NetworkApi with ApiService, HttpClientUtils and PaymentApi)
 * against the local server the base class provides. Each test starts an asynchronous request and
 * polls with waitFor until a reply or failure arrives. It then checks the parsed result, the
 * delivering thread, or the exact text the server recorded through calls(). Recorder is the shared
 * observer that captures whichever callback fires first.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bralavia.cashier.https.NetworkRequiredInfo;
import com.bralavia.cashier.https.PaymentApi;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.HttpClientUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The app's own network classes against the in-process POS server and payment stand-in (issue 5). */
public class NetworkTest extends AppTestBase {

    /** A call made as the presenters make it comes back on the main thread parsed into ResponseEntity. */
    @Test
    public void presenterStyleRequestIsParsedIntoResponseEntity() {
        Recorder observer = new Recorder();
        // The login JSON is built by hand, with the bound device's address as mac, so the server
        // accepts the sign-in.
        String params = "{\"mac\":\"" + BOUND_DEVICE + "\",\"userid\":\"1001\","
                + "\"pwd\":\"e10adc3949ba59abbe56e057f20f883e\",\"Version\":\"1.0.327\"}";
        NetworkApi.createService(ApiService.class, "").posSign(params)
                .compose(NetworkApi.applySchedulers(observer));
        waitFor("the PosSign reply", observer::done);

        assertNull(observer.failure);
        // onSuccess must run on the main looper's thread, which shows that applySchedulers moves
        // delivery there.
        assertEquals(Looper.getMainLooper().getThread(), observer.thread);
        assertEquals("true", observer.reply.getResult());
        // The reply's data is a list whose first entry is a map of the signed-in user's fields.
        Map<?, ?> user = (Map<?, ?>) ((List<?>) observer.reply.getData()).get(0);
        assertEquals("0", user.get("retflag"));
        assertEquals("0001", user.get("orgcode"));
        assertEquals("01", user.get("posno"));
    }

    /** The plain GET client URL-encodes its parameters, so spaces, "&" and "=" in a value arrive as sent. */
    @Test
    public void getParametersAreUrlEncoded() throws Exception {
        // The value holds a space, "&" and "=". Unencoded, "&" would split it into a second
        // parameter, so the server would record a shorter value.
        HttpClientUtils.get(serverUrl() + "UxunPayService.asmx/WebPayQuery", "sparams", "{\"orderNo\":\"PO 1&2=3\"}");
        assertEquals(List.of("{\"orderNo\":\"PO 1&2=3\"}"), calls("pay:WebPayQuery"));
    }

    /** Nothing listening: onFailure gets a message naming the exception class, as the presenters test it. */
    @Test
    public void failureReachesOnFailureWithTheExceptionName() throws IOException {
        // Binding to port 0 gets a free port; closing the socket right away leaves nothing
        // listening, so the connection is refused.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Points NetworkApi at the dead port for the request below.
        NetworkApi.init(new NetworkRequiredInfo(app), "http://127.0.0.1:" + port + "/", "");
        Recorder observer = new Recorder();
        NetworkApi.createService(ApiService.class, "").GetPayInfoList()
                .compose(NetworkApi.applySchedulers(observer));
        waitFor("the failure", observer::done);

        assertNull(observer.reply);
        // The message is also the assertion text, so a mismatch shows what onFailure actually got.
        assertTrue(observer.failure.getMessage(), observer.failure.getMessage().contains("java.net.ConnectException"));
    }

    /** PaymentApi/PaymentHttpClient POST the JSON to the pay web method and hand back the reply text. */
    @Test
    public void paymentRequestReachesThePaymentService() {
        AtomicReference<String> reply = new AtomicReference<>();
        String body = "{\"payKind\":\"WXPAY\",\"orderNo\":\"T0001\",\"barcode\":\"134567890123456789\",\"payMoney\":3.5}";
        // The pay server's address comes from the stored settings; the request sends payMoney 3.5.
        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx", "WebScanPay", body)
                .subscribe(reply::set);
        waitFor("the WebScanPay reply", () -> reply.get() != null);

        JSONObject json = JSONObject.parseObject(reply.get());
        assertEquals("0", json.getString("msgid"));
        assertEquals("success", json.getString("state"));
        assertEquals("T0001", json.getString("orderNo"));
        // 3.5 sent comes back formatted as "3.50".
        assertEquals("3.50", json.getString("payAmount"));
    }

    /**
     * The fields are volatile because callbacks set them while waitFor reads them.
     */
    private static final class Recorder extends BaseObserver<ResponseEntity> {
        volatile ResponseEntity reply;
        volatile Throwable failure;
        volatile Thread thread;

        @Override
        public void onSuccess(ResponseEntity result) {
            thread = Thread.currentThread();
            reply = result;
        }

        @Override
        public void onFailure(Throwable e) {
            failure = e;
        }

        /**
         * True once either callback has fired; waitFor uses it as its stop condition.
         */
        boolean done() {
            return reply != null || failure != null;
        }
    }
}
