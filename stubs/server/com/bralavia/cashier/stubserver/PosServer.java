// Stands in for the app's POS web service (UxunPosApi.asmx, which cannot be had) and, on the same
// port, for the payment service UxunPayService.asmx (see PayService) and the update host
// (updateAppConfig.json). The data comes from posdata.json beside this file; see PosApi.
package com.bralavia.cashier.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP side: POST form field {@code sparams} (or GET {@code ?sparams=}, or a raw JSON body) to
 * {@code /UxunPosApi.asmx/<Method>}; multipart {@code LogFileUpLoad} under any {@code *PosApi.asmx};
 * {@code /UxunPayService.asmx/<Method>} with a raw JSON body (or a form field holding the JSON);
 * GET {@code .../updateAppConfig.json}. Double slashes in the path are accepted. Every reply is bare JSON.
 */
public class PosServer {
    static final String DIR = "stubs/server/com/bralavia/cashier/stubserver/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    private final Path uploadDir;
    private Path updateFile;
    private final PayService pay = new PayService();
    private final PosApi api = new PosApi(pay);
    private final List<Path> uploaded = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private PosServer(int port, Path dataFile, Path uploadDir) throws IOException {
        this.dataFile = dataFile;
        this.uploadDir = Files.createDirectories(uploadDir);
        this.updateFile = dataFile.resolveSibling("updateAppConfig.json");
        reset();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "pos-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on {@code port} (0 = a free port) with the shipped data file and a temporary upload folder. */
    public static PosServer start(int port) {
        try {
            return start(port, findDataFile(), Files.createTempDirectory("posserver-logs"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PosServer start(int port, Path dataFile, Path uploadDir) {
        try {
            return new PosServer(port, dataFile, uploadDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the POS server on port " + port, e);
        }
    }

    /** Args: [port (default 8080)] [upload folder (default a temporary folder)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        Path uploads = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("posserver-logs");
        PosServer s = start(port, findDataFile(), uploads);
        System.out.println("POS server and payment stand-in: " + s.baseUrl() + "/ (data " + s.dataFile
                + ", log uploads " + s.uploadDir + "); Ctrl+C stops it");
    }

    /** System property {@code posserver.data}, else posdata.json found from the working folder upward. */
    static Path findDataFile() {
        String prop = System.getProperty("posserver.data");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop).toAbsolutePath();
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve(DIR + "posdata.json");
            if (Files.isRegularFile(f)) {
                return f;
            }
        }
        throw new IllegalStateException("posdata.json not found: run from the project folder or set -Dposserver.data");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the data file and forgets all state: carts, sales, audit records, payments, uploads. */
    public synchronized void reset() {
        try {
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            pay.reset(data.getAsJsonObject("payment"));
            api.reset(data);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        for (Path p : uploaded) {
            try {
                Files.deleteIfExists(p);
            } catch (IOException ignored) {
                // a file held open elsewhere stays
            }
        }
        uploaded.clear();
        requests.clear();
        updateFile = dataFile.resolveSibling("updateAppConfig.json");
    }

    // ---- test hooks ----

    public PosApi api() {
        return api;
    }

    public PayService pay() {
        return pay;
    }

    public Path uploadDir() {
        return uploadDir;
    }

    public synchronized List<Path> uploadedFiles() {
        return new ArrayList<>(uploaded);
    }

    /** Every request received, as "Method {sparams json}" (payment calls as "pay:Method {json}"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Serves another file as updateAppConfig.json until reset(). */
    public synchronized void setUpdateFile(Path file) {
        updateFile = file;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String query = q < 0 ? "" : raw.substring(q + 1);
            List<String> seg = new ArrayList<>();
            for (String s : (q < 0 ? raw : raw.substring(0, q)).split("/")) {
                if (!s.isEmpty()) {
                    seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.contains("x-www-form-urlencoded") ? form(new String(body, StandardCharsets.UTF_8)) : Map.of();
            String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
            if ("updateAppConfig.json".equalsIgnoreCase(last)) {
                String host = ex.getRequestHeaders().getFirst("Host");
                String json;
                synchronized (this) {
                    json = Files.readString(updateFile);
                }
                send(ex, 200, json.replace("{self}", "http://" + (host == null ? "127.0.0.1:" + port() : host)));
                return;
            }
            int svc = indexEnding(seg, "PayService.asmx");
            if (svc >= 0) {
                String method = svc + 1 < seg.size() ? seg.get(svc + 1) : firstOf(form, "method", "encryptType", "methodName");
                String json = jsonBody(body, form, query);
                log("pay:" + method + " " + json);
                send(ex, 200, pay.handle(method, json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject()));
                return;
            }
            int pos = indexEnding(seg, "PosApi.asmx");
            if (pos < 0 || pos + 1 >= seg.size()) {
                send(ex, 404, GSON.toJson(PosApi.fail("没有此接口: " + raw)));
                return;
            }
            String method = seg.get(pos + 1);
            if ("LogFileUpLoad".equalsIgnoreCase(method)) {
                send(ex, 200, GSON.toJson(upload(type, body)));
                return;
            }
            String json = jsonBody(body, form, query);
            JsonObject params = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            log(method + " " + json);
            Map<String, Object> reply = api.call(method, params);
            send(ex, reply == null ? 404 : 200, GSON.toJson(reply == null ? PosApi.fail("没有此接口: " + method) : reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(PosApi.fail(e.toString())));
        }
    }

    private synchronized void log(String line) {
        requests.add(line);
    }

    private static int indexEnding(List<String> seg, String suffix) {
        for (int i = 0; i < seg.size(); i++) {
            if (seg.get(i).toLowerCase().endsWith(suffix.toLowerCase())) {
                return i;
            }
        }
        return -1;
    }

    /** The JSON text of a request: form field sparams (or any field holding a JSON object), query sparams, or the raw body. */
    private static String jsonBody(byte[] body, Map<String, String> form, String query) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return text;
        }
        String v = firstOf(form, "sparams", "json", "data", "requestJsonData");
        if (v == null) {
            for (String s : form.values()) {
                if (s.trim().startsWith("{")) {
                    v = s;
                }
            }
        }
        if (v == null && !query.isEmpty()) {
            v = form(query).get("sparams");
        }
        return v == null ? "" : v.trim();
    }

    private static String firstOf(Map<String, String> m, String... keys) {
        for (String k : keys) {
            if (m.containsKey(k)) {
                return m.get(k);
            }
        }
        return null;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- log upload (multipart: part sparams {"posNo","orgCode"}, file part fileContent) ----

    private Map<String, Object> upload(String type, byte[] body) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            return err(r, "需要multipart/form-data上传");
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String sparams = "{}";
        byte[] file = null;
        String fileName = "";
        for (byte[] part : parts(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split < 0) {
                continue;
            }
            String head = new String(part, 0, split, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(part, split + 4, part.length);
            String name = attr(head, "name");
            if ("sparams".equals(name)) {
                sparams = new String(content, StandardCharsets.UTF_8);
            } else if ("fileContent".equals(name) || attr(head, "filename") != null) {
                file = content;
                fileName = attr(head, "filename") == null ? "" : attr(head, "filename");
            }
        }
        if (file == null) {
            return err(r, "未收到日志文件");
        }
        JsonObject p = JsonParser.parseString(sparams).getAsJsonObject();
        String org = PosApi.str(p, "orgCode");
        String posNo = PosApi.str(p, "posNo");
        String base = Paths.get(fileName.replace('\\', '/')).getFileName() == null ? "" : Paths.get(fileName.replace('\\', '/')).getFileName().toString();
        if (base.isEmpty()) {
            base = "CashierLog_" + org + "-" + posNo + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")) + ".log";
        }
        Path target = uploadDir.resolve(base);
        for (int n = 1; Files.exists(target); n++) {
            target = uploadDir.resolve(base.replaceFirst("(\\.[^.]*)?$", "_" + n + "$1"));
        }
        Files.write(target, file);
        synchronized (this) {
            uploaded.add(target);
        }
        log("LogFileUpLoad " + sparams + " -> " + target.getFileName() + " (" + file.length + " bytes)");
        r.put("result", "true");
        r.put("errcode", "0");
        r.put("errmsg", "");
        r.put("data", target.getFileName().toString());
        return r;
    }

    private static Map<String, Object> err(Map<String, Object> r, String msg) {
        r.put("result", "false");
        r.put("errcode", "1");
        r.put("errmsg", msg);
        return r;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The parts between boundary lines, each without its leading CRLF and trailing CRLF. */
    private static List<byte[]> parts(byte[] body, byte[] boundary) {
        List<byte[]> out = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int end = next - 2 >= start ? next - 2 : start; // CRLF before the next boundary
            out.add(java.util.Arrays.copyOfRange(body, start, end));
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
