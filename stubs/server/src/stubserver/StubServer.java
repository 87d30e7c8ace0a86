package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers
 * {@code POST /<unit>/<action>} with the envelope {@code {"rt":{"s","m","d"},"dp":{...}}}.
 * Its data is a copy of the seed ({@code server/seed.json} plus {@code server/seed-<area>.json})
 * kept in memory and changed by the calls; the logged-in user is kept per {@code X-Client-Code}.
 * Endpoints live in one class per unit area (stubserver.api.*), each registered from {@link #AREAS}.
 */
public class StubServer {

    /** Area seed files deep-merged over seed.json when present. */
    static final String[] SEED_AREAS = {"accounts", "main", "courses", "exercises", "store", "downloads"};

    /** The endpoint areas; each class has {@code static void register(StubServer s)}. */
    static final Class<?>[] AREAS = {
            stubserver.api.StartupApi.class,
            stubserver.api.PortalApi.class,
            stubserver.api.UserApi.class,
            stubserver.api.StoreApi.class,
            stubserver.api.CourseApi.class,
            stubserver.api.ExerciseApi.class,
            stubserver.api.DownloadApi.class,
            stubserver.api.HistoryApi.class,
    };

    /** A failure: the reply gets rt.s = 0, rt.m and rt.d.msg = the message. */
    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    /** One endpoint: returns the rt.d object (null = empty) and may add dp updates to the call. */
    public interface Handler {
        Object handle(Call call);
    }

    /** One item of the body's submit_queue, applied before the endpoint runs. */
    public interface QueueHandler {
        void handle(Call call, JSONObject item);
    }

    /** One request: who sends it, its body, and the dp updates the reply will carry. */
    public static final class Call {
        public final StubServer server;
        public final String path;
        public final String clientCode;
        public final JSONObject body;
        public final JSONObject dp = new JSONObject(true);

        Call(StubServer server, String path, String clientCode, JSONObject body) {
            this.server = server;
            this.path = path;
            this.clientCode = clientCode;
            this.body = body;
        }

        /** The logged-in account of this client code, or null. */
        public JSONObject account() {
            String id = server.sessions.get(clientCode);
            return id == null ? null : server.accounts().getJSONObject(id);
        }

        /** The logged-in account, or an error asking to log in. */
        public JSONObject requireAccount() {
            JSONObject a = account();
            if (a == null) throw new ApiError("请先登录");
            return a;
        }

        public void login(JSONObject account) {
            server.sessions.put(clientCode, account.getString("id"));
        }

        public void logout() {
            server.logout(clientCode);
        }

        /** Body value as text, "" when absent. */
        public String str(String key) {
            Object v = body.get(key);
            return v == null ? "" : v.toString();
        }

        /** Body value as text; an error with the message when empty. */
        public String need(String key, String message) {
            String v = str(key).trim();
            if (v.isEmpty()) throw new ApiError(message);
            return v;
        }

        public int num(String key, int dflt) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public Call dp(String path, Object value) {
            dp.put(path, value);
            return this;
        }

        /** Sends the whole p.user of the logged-in account ({} when logged out), and its memberships with their expiry. */
        public Call dpUser() {
            JSONObject a = account();
            if (a != null) stubserver.api.StoreApi.memberships(server, a).forEach((no, p) -> dp("p.product." + no, p));
            return dp("p.user", a == null ? new JSONObject(true) : a.getJSONObject("user"));
        }
    }

    final Map<String, Handler> handlers = new LinkedHashMap<>();
    final Map<String, QueueHandler> queueHandlers = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** SMS codes by "type:mobile". */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    /** All data: c, p, u (sent to the app) and server (accounts and other server-side records). */
    public final JSONObject data;
    /** Besides the class path's server/files/: the files folder next to a seed file. */
    Path filesDir;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(JSONObject data) {
        this.data = data;
        for (Class<?> area : AREAS) {
            try {
                area.getMethod("register", StubServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + area.getName(), e);
            }
        }
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed from the class path. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** Starts with the seed file (null = class path server/seed.json), plus the area seeds. */
    public static StubServer start(int port, Path seed) {
        try {
            StubServer s = new StubServer(loadSeed(seed));
            if (seed != null) s.filesDir = seed.resolveSibling("files");
            s.listen(port);
            s.listenMedia();
            s.placeServer(s.data);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer s = start(port, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's pdu.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        try {
            media.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        executor.shutdownNow();
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---------------------------------------------------------------- seed

    static JSONObject loadSeed(Path seed) throws IOException {
        JSONObject data;
        if (seed != null) {
            data = parse(Files.readString(seed));
        } else {
            data = parse(resource("server/seed.json"));
            if (data == null) throw new IOException("server/seed.json not on the class path");
        }
        for (String area : SEED_AREAS) {
            String text = null;
            if (seed != null) {
                Path p = seed.resolveSibling("seed-" + area + ".json");
                if (Files.exists(p)) text = Files.readString(p);
            }
            if (text == null) text = resource("server/seed-" + area + ".json");
            if (text != null) merge(data, parse(text));
        }
        return data;
    }

    static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static JSONObject parse(String text) {
        return text == null ? null : JSON.parseObject(text, Feature.OrderedField);
    }

    /** Deep merge: objects merge key by key, anything else replaces. */
    public static void merge(JSONObject into, JSONObject from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof JSONObject && e.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    /** A deep copy (for templates and sent trees). */
    public static <T> T copy(T json) {
        return (T) JSON.parse(JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect), Feature.OrderedField);
    }

    /** Seed texts name this server's address as "{server}/" (files it serves); put in the real one. */
    Object placeServer(Object v) {
        if (v instanceof String) return ((String) v).replace("{server}/", url()).replace("{media}/", mediaUrl());
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Map.Entry<String, Object> e : o.entrySet()) e.setValue(placeServer(e.getValue()));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, placeServer(a.get(i)));
        }
        return v;
    }

    // ---------------------------------------------------------------- registry

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void onQueue(String action, QueueHandler handler) {
        queueHandlers.put(action, handler);
    }

    /** The object at a dotted path under data (created when absent). */
    public JSONObject obj(String path) {
        JSONObject o = data;
        for (String key : path.split("\\.")) {
            JSONObject next = o.getJSONObject(key);
            if (next == null) {
                next = new JSONObject(true);
                o.put(key, next);
            }
            o = next;
        }
        return o;
    }

    /** The array at a dotted path under data (created when absent). */
    public JSONArray arr(String path) {
        int dot = path.lastIndexOf('.');
        JSONObject parent = dot < 0 ? data : obj(path.substring(0, dot));
        String key = path.substring(dot + 1);
        JSONArray a = parent.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            parent.put(key, a);
        }
        return a;
    }

    /** Accounts by id: {id, mobile, password, openid, user: <p.user>, ...server-side lists}. */
    public JSONObject accounts() {
        return obj("server.accounts");
    }

    public void logout(String clientCode) {
        sessions.remove(clientCode);
    }

    /** The client codes logged in to the account. */
    public java.util.List<String> sessionsOf(String accountId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        sessions.forEach((code, id) -> {
            if (id.equals(accountId)) out.add(code);
        });
        return out;
    }

    /** A new id for a record kind, counting up from the seed's server.seq.<kind>. */
    public String nextId(String kind) {
        JSONObject seq = obj("server.seq");
        long n = seq.getLongValue(kind) + 1;
        seq.put(kind, n);
        return String.valueOf(n);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String nowText() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Makes, keeps and logs (instead of sending) an SMS code for the mobile and purpose. */
    public String sendCode(String type, String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + ":" + mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + " (" + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to the mobile for the purpose. */
    public void checkCode(String type, String mobile, String code) {
        String sent = codes.get(type + ":" + mobile);
        if (sent == null || !sent.equals(code)) throw new ApiError("验证码错误");
        codes.remove(type + ":" + mobile);
    }

    /** The code last sent (for tests). */
    public String lastCode(String type, String mobile) {
        return codes.get(type + ":" + mobile);
    }

    /** Stores a file served at GET /files/<name>; returns its address. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + "files/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            String[] parts = path.split("/");
            String key = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String client = ex.getRequestHeaders().getFirst("X-Client-Code");
            String reply = answer(key, client == null ? "" : client, text);
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = file(name);
        if (bytes == null && name.matches("news_[A-Za-z0-9]+\\.html")) {
            bytes = newsPage(name.substring(5, name.length() - 5));
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        sendRange(ex, type == null ? "application/octet-stream" : type, bytes, name.matches(".*\\.(mp3|mp4)"));
    }

    /** A stored file (putFile), else one of the seed's files folder or the class path's server/files/; or null. */
    byte[] file(String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null && filesDir != null && !name.contains("..") && Files.isRegularFile(filesDir.resolve(name))) {
            bytes = Files.readAllBytes(filesDir.resolve(name));
        }
        if (bytes == null && !name.contains("..")) {
            try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server/files/" + name)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        return bytes;
    }

    /** Bytes per second at which media files (.mp3, .mp4) are sent, so a download takes a while; 0 = at once. */
    public volatile int mediaRate = 128 * 1024;

    /** A file with Range support (one "bytes=from-[to]" range answers 206), media at mediaRate. */
    void sendRange(HttpExchange ex, String type, byte[] bytes, boolean media) throws IOException {
        int from = 0, to = bytes.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(Integer.parseInt(r[1]), to);
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            status = 206;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            int chunk = 16 * 1024;
            for (int at = from; at <= to; at += chunk) {
                out.write(bytes, at, Math.min(chunk, to + 1 - at));
                out.flush();
                int rate = mediaRate;
                if (media && rate > 0) {
                    try {
                        Thread.sleep(chunk * 1000L / rate);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Lesson videos ({media}/files/lesson[_x].mp4, made-up bytes) and the other files that Aria downloads
     * (the theme zip of c.style, {media}/files/theme.zip) come from a plain socket so that the header names
     * keep their case (Content-Length, Content-Range): the JDK's HttpServer sends "Content-length", and Aria
     * looks "Content-Length" up in HttpURLConnection's header map (case-sensitive), so on /files/ it finds no
     * length and the download fails. One "bytes=from-[to]" range answers 206.
     */
    java.net.ServerSocket media;

    void listenMedia() throws IOException {
        media = new java.net.ServerSocket(0, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        executor.execute(() -> {
            while (!media.isClosed()) {
                try {
                    java.net.Socket c = media.accept();
                    executor.execute(() -> serveMedia(c));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public String mediaUrl() {
        return "http://127.0.0.1:" + media.getLocalPort() + "/";
    }

    void serveMedia(java.net.Socket c) {
        try (c) {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            String range = null;
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                if (h.toLowerCase().startsWith("range:")) range = h.substring(6).trim();
            }
            OutputStream out = c.getOutputStream();
            String name = request.length > 1 ? request[1].replaceAll("^/+(files/)?", "") : "";
            boolean lesson = name.matches("lesson(_[A-Za-z0-9]+)?\\.mp4");
            byte[] bytes = lesson ? media(2 << 20) : file(name);
            if (bytes == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            int from = 0, to = bytes.length - 1;
            boolean part = range != null && range.matches("bytes=\\d+-\\d*");
            if (part) {
                String[] r = range.substring(6).split("-", -1);
                from = Math.min(Integer.parseInt(r[0]), bytes.length);
                if (!r[1].isEmpty()) to = Math.min(Integer.parseInt(r[1]), to);
            }
            String head = "HTTP/1.1 " + (part ? "206 Partial Content" : "200 OK") + "\r\nContent-Type: " + (lesson ? "video/mp4" : "application/octet-stream") + "\r\nAccept-Ranges: bytes\r\n"
                    + "Content-Length: " + Math.max(0, to - from + 1) + "\r\n"
                    + (part ? "Content-Range: bytes " + from + "-" + to + "/" + bytes.length + "\r\n" : "")
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if ("HEAD".equals(request[0])) return;
            int chunk = 16 * 1024;
            for (int at = from; at <= to; at += chunk) {
                out.write(bytes, at, Math.min(chunk, to + 1 - at));
                out.flush();
                if (lesson && mediaRate > 0) Thread.sleep(chunk * 1000L / mediaRate);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client stopped (a paused or cancelled download)
        }
    }

    /** Made-up media bytes of the given length (the lessons' lesson*.mp4). */
    static byte[] media(int length) {
        byte[] b = new byte[length];
        new Random(length).nextBytes(b);
        return b;
    }

    /** A news article page (title from p.home_block.news, body from server.news.<id>.content), or null. */
    synchronized byte[] newsPage(String id) {
        JSONObject body = obj("server.news").getJSONObject(id);
        if (body == null) return null;
        String title = "";
        for (Object o : arr("p.home_block.news")) {
            if (id.equals(((JSONObject) o).getString("id"))) title = ((JSONObject) o).getString("title");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body.getString("content") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs one call and gives the reply text (also usable without HTTP). */
    public synchronized String answer(String path, String clientCode, String bodyText) {
        JSONObject body;
        try {
            body = bodyText == null || bodyText.isBlank() ? new JSONObject(true) : parse(bodyText);
        } catch (RuntimeException e) {
            return envelope(null, "请求格式错误", null);
        }
        if (body == null) body = new JSONObject(true);
        Call call = new Call(this, path, clientCode, body);
        try {
            JSONArray queue = body.getJSONArray("submit_queue");
            if (queue != null) {
                for (int i = 0; i < queue.size(); i++) {
                    JSONObject item = queue.getJSONObject(i);
                    QueueHandler q = item == null ? null : queueHandlers.get(item.getString("action"));
                    if (q != null) q.handle(call, item);
                }
            }
            Handler h = handlers.get(path);
            if (h == null) throw new ApiError("接口不存在: " + path);
            Object d = h.handle(call);
            System.out.println("[stubserver] " + path + " (" + clientCode + ") ok");
            return envelope(d == null ? new JSONObject(true) : d, null, call.dp);
        } catch (ApiError e) {
            System.out.println("[stubserver] " + path + " (" + clientCode + ") error: " + e.getMessage());
            return envelope(null, e.getMessage(), call.dp);
        }
    }

    static String envelope(Object d, String error, JSONObject dp) {
        JSONObject rt = new JSONObject(true);
        if (error == null) {
            rt.put("s", 1);
            rt.put("m", "ok");
            rt.put("d", d);
        } else {
            JSONObject ed = new JSONObject(true);
            ed.put("msg", error);
            rt.put("s", 0);
            rt.put("m", error);
            rt.put("d", ed);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rt", rt);
        reply.put("dp", dp == null ? new JSONObject(true) : dp);
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** rt.d with a command. */
    public static JSONObject cmd(String cmd) {
        JSONObject d = new JSONObject(true);
        d.put("cmd", cmd);
        return d;
    }

    /** rt.d with data. */
    public static JSONObject data(Object data) {
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return d;
    }
}
