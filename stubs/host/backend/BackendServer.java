package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: the app's server can't be had, so this small HTTP server (JDK only) answers
 * every endpoint the app calls under /api/, each answer computed from the request and its own
 * state, which starts from seed.json. One server per JVM, on a free port of this machine; its
 * base URL goes into the "peltevel.api.base" setting that ApiEndpoints reads.
 */
public final class BackendServer {
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static BackendServer instance;

    public final Map<String, Handler> handlers = new HashMap<>();
    public final Random random = new Random();
    public final int port;
    public Map<String, Object> data;
    private final HttpServer server;

    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
            System.setProperty("peltevel.api.base", "http://127.0.0.1:" + instance.port + "/api/");
        }
        return instance;
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = server.getAddress().getPort();
        server.createContext("/api/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        reset();
        LoginApi.register(this);
        HomeApi.register(this);
        RechargeApi.register(this);
        AepsApi.register(this);
        DmtApi.register(this);
        ReportApi.register(this);
        MatmApi.register(this);
        server.start();
    }

    /** Back to the seed data. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            data = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Request request = new Request(this, exchange.getRequestMethod(), path);
        request.parse(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        request.parse(body.toString(StandardCharsets.UTF_8));
        Handler handler = handlers.get(path);
        int code = 200;
        Object answer;
        try {
            if (handler == null) {
                code = 404;
                answer = map("status", 0, "message", "No such endpoint: " + path);
            } else {
                synchronized (this) {
                    answer = handler.handle(request);
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = map("status", 0, "message", String.valueOf(e));
        }
        byte[] out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // ----- helpers for the endpoint classes -----

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** A part of the state kept under one key ("aeps", "dmt", "reports", ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> part(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The list under key inside one part of the state. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String part, String key) {
        return (List<Map<String, Object>>) part(part).computeIfAbsent(key, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String listKey, String field, Object value) {
        return find(list(listKey), field, value);
    }

    /** The first item whose field has this value, compared as text; null when none has. */
    public static Map<String, Object> find(List<Map<String, Object>> items, String field, Object value) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    public long nextId(String listKey) {
        long max = 0;
        for (Map<String, Object> item : list(listKey)) {
            max = Math.max(max, ((Number) item.get("id")).longValue());
        }
        return max + 1;
    }

    public String newOtp() {
        return String.format(Locale.US, "%06d", random.nextInt(1_000_000));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static double amount(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }

    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Takes amount from one of the user's balances ("balance" or "aeps_balance"); false, and no
     * change, when it isn't there.
     */
    public boolean debit(Map<String, Object> user, String balanceKey, double amount) {
        double have = amount(user.get(balanceKey));
        if (amount <= 0 || have < amount) {
            return false;
        }
        user.put(balanceKey, money(have - amount));
        return true;
    }

    public void credit(Map<String, Object> user, String balanceKey, double amount) {
        user.put(balanceKey, money(amount(user.get(balanceKey)) + amount));
    }

    /**
     * Records a transaction of the user for the reports: id, user_id, service, date and the
     * wallet's closing balance are filled in; fields gives the rest (number, amount, status, ...).
     */
    public Map<String, Object> record(Map<String, Object> user, String service, Map<String, Object> fields) {
        Map<String, Object> txn = map("id", nextId("transactions"), "user_id", user.get("id"), "service", service,
                "date", now(), "closing_balance", user.get("balance"));
        txn.putAll(fields);
        list("transactions").add(txn);
        return txn;
    }

    /** One request: its path under /api/, and the query and form parameters together. */
    public static final class Request {
        public final BackendServer server;
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(BackendServer server, String method, String path) {
            this.server = server;
            this.method = method;
            this.path = path;
        }

        void parse(String encoded) {
            if (encoded == null) {
                return;
            }
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The logged-in user the request names by userId and token, or null. */
        public Map<String, Object> user() {
            Map<String, Object> user = server.find("users", "id", p("userId"));
            if (user == null || p("token").isEmpty() || !p("token").equals(user.get("token"))) {
                return null;
            }
            return user;
        }
    }

    /** The answer to a request without a valid user id and token. */
    public static Map<String, Object> tokenMismatch() {
        return map("status", 300, "message", "Your app token is miss-matched!");
    }
}
