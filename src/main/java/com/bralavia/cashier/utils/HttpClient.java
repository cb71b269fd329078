/*
 * Sends one blocking HTTP request and returns the whole response body as a UTF-8 string. get() and
 * post() only choose the method flag for the shared request(). For GET the parameter string goes
 * after "?" in the URL, while for POST it is sent as a JSON body. The URL, the parameters and the
 * response are printed to standard output, and any exception is rethrown as an unchecked
 * RuntimeException that wraps the cause.
 */
package com.bralavia.cashier.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class HttpClient {
    private static final String CHARACTER_ENCODING = "UTF-8";

    public static String get(String strUrl, String param) {
        return request(strUrl, param, true);
    }

    public static String post(String strUrl, String param) {
        return request(strUrl, param, false);
    }

    /**
     * 客户端请求
     */
    private static String request(String strUrl, String param, boolean isGet) {
        System.out.println("请求地址：" + strUrl);
        System.out.println("请求参数：" + param);
        try {
            // A null param leaves the URL unchanged, and a non-null one is appended as given
            // without encoding, so callers pass a ready query such as "a=1&b=2".
            HttpURLConnection conn = (HttpURLConnection) new URL(isGet && param != null ? strUrl + "?" + param : strUrl).openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Connecting may take up to 10 seconds and each read may wait up to 60 seconds before
            // a timeout exception, which the catch below wraps.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Charset", CHARACTER_ENCODING);
            conn.setRequestProperty("Connection", "Keep-Alive");
            if (isGet) {
                conn.setRequestMethod("GET");
            } else {
                // doOutput has to be settled before connect(), because HttpURLConnection rejects
                // that change once connected. A POST without param sends no body.
                if (param != null) {
                    conn.setDoOutput(true);
                }
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-type", "application/json");
            }
            conn.connect();
            if (!isGet && param != null) {
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(param.getBytes(CHARACTER_ENCODING));
                    os.flush();
                }
            }
            // Chunks of up to 4096 bytes are collected until read() returns -1, and the bytes are
            // decoded only once at the end, so a UTF-8 character split across two chunks still
            // decodes correctly.
            try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                 ByteArrayOutputStream bos = new ByteArrayOutputStream()
            ) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = bis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                    bos.flush();
                }
                String content = bos.toString(CHARACTER_ENCODING);
                System.out.println("响应参数：" + content);
                return content;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static class X509TM implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

}
