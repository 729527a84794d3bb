package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: one HTTP server, state in memory. Requests are routed by path
 * alone; each part registers its paths in its own handler class. Handlers run one at a time.
 */
public class Server {

    /** A part's endpoints: register adds path -> handler entries with {@link #on}. */
    public interface Part {
        void register(Server s);
    }

    /** Answers one request: a JsonElement (sent as JSON) or a {@link Raw}. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static Server current;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();

    // State, readable by tests in the same JVM.
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** Stored uploads by path ("/files/..."), served back by GET. */
    public final Map<String, Raw> files = new HashMap<>();
    /** Records of each kind by name ("orders", "teams", ...), for the parts' handlers. */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Order numbers a test has marked paid; payment answers unpaid for all others. */
    public final Set<String> paid = new HashSet<>();
    public User lastLogin;
    private int nextId = 10000;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        for (Part p : new Part[]{new AccountHandler(), new ManagementHandler(), new OrderHandler(), new PersonalHandler(),
                new AllianceHandler(), new FieldsHandler(), new MapsHandler(), new WebHandler()}) {
            p.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in at " + s.url());
    }

    /** Starts a server on the port (0 = any free port); it becomes {@link #get()}. */
    public static synchronized Server start(int port) throws IOException {
        Server s = new Server(port);
        s.http.start();
        current = s;
        return s;
    }

    /** The server started last in this JVM. */
    public static Server get() {
        return current;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds an endpoint; a path registered twice is an error. */
    public void on(String path, Handler h) {
        if (routes.put(path, h) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** Clears all state (users, codes, records, uploads). */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        files.clear();
        tables.clear();
        paid.clear();
        lastLogin = null;
    }

    // ---- state helpers ----

    /** A new numeric id, unique in this server. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First record of the table whose key has the value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String phone) {
        User u = new User(newId(), phone);
        users.put(u.id, u);
        return u;
    }

    /** Gives the user a new login token and makes it the last one logged in. */
    public String login(User u) {
        tokens.remove(u.token);
        u.token = Long.toHexString(random.nextLong());
        tokens.put(u.token, u);
        lastLogin = u;
        return u.token;
    }

    /** Generates a 6-digit code for the phone, records it in table "sms" and prints it in the log. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        table("sms").add(obj("phone", phone, "code", code, "time", System.currentTimeMillis()));
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSms(String phone) {
        List<JsonObject> sms = table("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).get("phone").getAsString().equals(phone)) {
                return sms.get(i).get("code").getAsString();
            }
        }
        return null;
    }

    /** Stores an upload and returns the address it is served at. */
    public String store(String name, Raw file) {
        String path = "/files/" + newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, file);
        return url() + path;
    }

    // ---- reading stored rows ----

    /** A field as text, "" when the row or the field is missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    public static double dbl(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** The name shown for a user: the real name, else the phone. */
    public static String name(User u) {
        String n = u.get("liable_name");
        return n == null || n.isEmpty() ? u.phone : n;
    }

    // ---- answers ----

    public static JsonElement json(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    /** A JSON object from key, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    /** Shape errorCode/info/datas, success; datas left out when null. */
    public static JsonObject ok(Object datas) {
        JsonObject o = obj("errorCode", 0, "info", "成功");
        if (datas != null) {
            o.add("datas", json(datas));
        }
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject error(int code, String info) {
        return obj("errorCode", code, "info", info);
    }

    /** Shape errno/errmsg/data, success; data left out when null. */
    public static JsonObject okErrno(Object data) {
        JsonObject o = obj("errno", 0, "errmsg", "");
        if (data != null) {
            o.add("data", json(data));
        }
        return o;
    }

    public static JsonObject errorErrno(int code, String msg) {
        return obj("errno", code, "errmsg", msg);
    }

    /** A non-JSON answer (image, file). */
    public static class Raw {
        public final String type;
        public final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** An account. profile holds the user's fields under the keys the app reads (PersonalBean). */
    public static class User {
        public final String id;
        public final String phone;
        public String password;
        public String token;
        public final JsonObject profile = new JsonObject();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
            set("id", id);
            set("phone", phone);
            set("liable_name", "");
            set("userRole", "3");
            set("authState", "1");
            set("flyAuthState", "1");
            set("teamState", "0");
            set("balance", "0.00");
            set("create_time", String.valueOf(System.currentTimeMillis()));
        }

        public String get(String key) {
            return profile.has(key) && !profile.get(key).isJsonNull() ? profile.get(key).getAsString() : null;
        }

        public void set(String key, String value) {
            profile.addProperty(key, value);
        }
    }

    /** One request: path, params from the query and the body (form, multipart, top-level JSON). */
    public class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Files of a multipart body by field name. */
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final byte[] body;
        /** The body when it is JSON, else null. */
        public JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    });
                }
            } else if (!method.equals("PUT")) {
                parseForm(text);
            }
        }

        public String p(String name) {
            return params.get(name);
        }

        public String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int pInt(String name, int def) {
            return Integer.parseInt(p(name, String.valueOf(def)));
        }

        public double pDouble(String name, double def) {
            return Double.parseDouble(p(name, String.valueOf(def)));
        }

        /**
         * The user the request belongs to: by token (header or param), else by the user id the
         * app sends (userId/userID/userid), else the user who logged in last (most app requests
         * carry neither). Null when nobody is known.
         */
        public User user() {
            String token = headers.containsKey("token") ? headers.get("token") : p("token");
            if (token != null && tokens.containsKey(token)) {
                return tokens.get(token);
            }
            for (String k : new String[]{"userId", "userID", "userid"}) {
                if (p(k) != null && users.containsKey(p(k))) {
                    return users.get(p(k));
                }
            }
            return lastLogin;
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(String boundary) {
            // Latin-1 keeps one char per byte, so part bodies are cut out byte for byte.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String partHead = part.substring(0, head);
                byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(partHead, "name");
                String filename = attr(partHead, "filename");
                if (filename == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    int t = partHead.toLowerCase().indexOf("content-type:");
                    String type = t < 0 ? "application/octet-stream" : partHead.substring(t + 13).split("\r\n")[0].trim();
                    files.put(name, new Upload(filename, type, data));
                }
            }
        }

        private String attr(String partHead, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(partHead);
            return m.find() ? m.group(1) : null;
        }
    }

    /** A file of a multipart body. */
    public static class Upload extends Raw {
        public final String filename;

        Upload(String filename, String type, byte[] data) {
            super(type, data);
            this.filename = filename;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            synchronized (this) {
                Req r = new Req(ex);
                Handler h = routes.get(r.path);
                System.out.println(r.method + " " + r.path + " " + r.params.keySet());
                if (h != null) {
                    answer = h.handle(r);
                } else if (r.method.equals("PUT")) {
                    files.put(r.path, new Raw(r.headers.getOrDefault("content-type", "application/octet-stream"), r.body));
                    answer = ok();
                } else if (files.containsKey(r.path)) {
                    answer = files.get(r.path);
                } else {
                    System.out.println("no handler for " + r.path);
                    status = 404;
                    answer = error(404, "no handler for " + r.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        byte[] out;
        if (answer instanceof Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Raw) answer).type);
            out = ((Raw) answer).data;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            out = GSON.toJson(json(answer)).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
