/*
 * Turns alternating key/value arguments into a UTF-8 encoded query, opens an HttpURLConnection,
 * optionally writes a JSON body and returns the full response as a UTF-8 string. Control runs
 * get() → request() → createConn(), which calls concat(), then openConn() and finally response().
 * The order matters: the method and doOutput are set before openConn() connects, and the body is
 * written before response() reads. Checked exceptions are declared and reach the caller unchanged.
 * The URL, query, body and response are printed to standard output.
 */
package com.bralavia.cashier.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class HttpClientUtils {

    private final static String CHARACTER_ENCODING = "UTF-8";

    /**
     * GET请求
     *
     * @param strUrl  请求地址
     * @param params 请求参数列表([key, value, key, value])
     */
    public static String get(String strUrl, String... params) throws NoSuchAlgorithmException, IOException, KeyManagementException {
        // get() always passes a null body, so openConn() writes nothing and the query built from
        // params is the only data sent.
        return HttpClientUtils.request(strUrl, null, true, params);
    }

    /**
     * 请求
     */
    private static String request(String strUrl, String body, boolean isGet, String... params) throws NoSuchAlgorithmException, IOException, KeyManagementException {
        // createConn() configures timeouts and headers but does not connect, so the request method
        // and doOutput can still be set below.
        HttpURLConnection conn = HttpClientUtils.createConn(strUrl, params);
        if (isGet) {
            // 请求
            conn.setRequestMethod("GET");
        } else {
            // 发送
            conn.setRequestMethod("POST");
            // This must happen before openConn() calls connect(), because HttpURLConnection
            // refuses to change doOutput after connecting.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-type", "application/json");
        }
        HttpClientUtils.openConn(conn, body);
        return HttpClientUtils.response(conn);
    }

    /**
     * 创建连接
     */
    private static HttpURLConnection createConn(String strUrl, String... params) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        // concat() returns null for null params or fewer than two elements, and "" when every pair
        // has a null member, for example ("a", null). Both leave the URL without "?".
        String query = HttpClientUtils.concat(params);
        if (query != null && !"".equals(query)) {
            System.out.println("请求参数：" + query);
            strUrl = strUrl + "?" + query;
        }
        System.out.println("请求地址：" + strUrl);
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Charset", HttpClientUtils.CHARACTER_ENCODING);
        conn.setRequestProperty("Connection", "Keep-Alive");
        // Connecting may take up to 5 seconds and each read may block up to 30 seconds before a
        // timeout exception reaches the caller.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        return conn;
    }

    /**
     * 打开连接
     */
    private static void openConn(HttpURLConnection conn, String body) throws IOException {
        // A null body skips writing. Otherwise the body is encoded as UTF-8, and
        // try-with-resources closes the stream before response() is called.
        conn.connect();
        if (body != null) {
            System.out.println("请求内容：" + body);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(CHARACTER_ENCODING));
                os.flush();
            }
        }
    }

    /**
     * 获取响应
     */
    private static String response(HttpURLConnection conn) throws IOException {
        // A status of 400 or above makes getInputStream() throw an IOException to the caller
        // instead of returning the error body. Bytes are gathered in 4096-byte chunks and decoded
        // once, after read() returns -1.
        try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int len; // 长度
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
                bos.flush();
            }
            String content = bos.toString(CHARACTER_ENCODING);
            System.out.println("响应参数：" + content);
            return content;
        }
    }

    /**
     * 拼接
     */
    private static String concat(String... params) throws UnsupportedEncodingException {

        // 组装
        if (params != null && params.length > 1) {
            StringBuilder builder = new StringBuilder();
            // Keys and values are URL-encoded as UTF-8. Example: ("a","1","b","x y") gives
            // "a=1&b=x+y". An odd trailing element is ignored: ("a","1","b") gives "a=1". A pair
            // with a null key or value is dropped but its separator stays: ("a",null,"b","2")
            // gives "&b=2".
            for (int i = 0; i < params.length - 1; ) {
                String key = params[i++];
                String val = params[i++];
                if (key != null && val != null) {
                    builder.append(URLEncoder.encode(key, CHARACTER_ENCODING)).append('=').append(URLEncoder.encode(val, CHARACTER_ENCODING));
                }
                if (i < params.length - 1) {
                    builder.append('&');
                }
            }
            return builder.toString();
        }
        // A null result here tells createConn() that there are no parameters, and it treats that
        // the same as an empty query.
        return null;
    }

    public static class CustomX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

}
