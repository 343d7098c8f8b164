// Stand-in for the app's backend server, which can't be had: a small HTTP server on this machine (the JDK's
// com.sun.net.httpserver and Gson). State lives in memory, loaded from the seed files in stubs/server/seed (one JSON
// array a table); each area of the app registers its endpoints under the paths that api.ApiService declares.
// Answers are the envelope {code, msg, data}: "0000" is success.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * shared() builds and starts one instance per process, then reset() reloads the seed tables on
 * every call, so each caller begins from the seed state while routes, the id counter and the bound
 * ports persist. serve() looks up the registered Endpoint by path, turns query, form, JSON or
 * multipart fields into a Request, and runs the handler under the instance's lock, so endpoint
 * code changes the tables without locking of its own. A returned value becomes the data of a
 * success envelope, an ApiError supplies code, msg and data, and any other RuntimeException gives
 * a 500 carrying its text. Paths under files/ serve what store() wrote to fileDir.
 */
public class ServerStandIn {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static ServerStandIn shared;

    /** A call's answer when it fails: its code and message. */
    public static class ApiError extends RuntimeException {
        public final String code;
        /** What the answer's data carries with the error, if anything. */
        public final Object data;

        public ApiError(String code, String msg) {
            this(code, msg, null);
        }

        public ApiError(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** The parameters of a call (query, form or multipart fields), its uploaded files and the caller's token. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String token;

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The value, or the error "4000 缺少参数" when it is missing or empty. */
        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("4000", "缺少参数" + name);
            }
            return value;
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }
    }

    public interface Endpoint {
        Object handle(Request request);
    }

    private final int port;
    private final File seedDir;
    private final File fileDir;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Verification codes by mobile number, as the SMS would bring them. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer http;


    public ServerStandIn(int port, File seedDir, File fileDir) {
        this.port = port;
        this.seedDir = seedDir;
        this.fileDir = fileDir;
        AccountEndpoints.register(this);
        DryingEndpoints.register(this);
        PayEndpoints.register(this);
        DeviceEndpoints.register(this);
        MachineEndpoints.register(this);
        AreaEndpoints.register(this);
        WorkEndpoints.register(this);
        BidInvitingEndpoints.register(this);
        LiveEndpoints.register(this);
        MineEndpoints.register(this);
        MessageEndpoints.register(this);
    }

    /** The one stand-in of this process, started on first use at the port of the app's api_base_url setting. */
    public static synchronized ServerStandIn shared(String baseUrl) throws IOException {
        if (shared == null) {
            ServerStandIn server = new ServerStandIn(URI.create(baseUrl).getPort(), new File("stubs/server/seed"), new File("target/standin-files"));
            server.start();
            shared = server;
        }
        shared.reset();
        return shared;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Binds the port, waiting while another run of the tests still holds it. */
    public void start() throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                break;
            } catch (BindException e) {
                if (attempt >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        http.createContext("/", this::serve);
        http.start();
        PushServer.register(this);
    }

    /** While false, calls are cut off unanswered, as by a network that fails. */
    public volatile boolean reachable = true;

    /** Back to the seed state. */
    public synchronized void reset() throws IOException {
        tables.clear();
        codes.clear();
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                List<JsonObject> rows = new ArrayList<>();
                JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement row : array) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(seed.getName().replace(".json", ""), rows);
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The row whose field holds the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The member whose token came with the call, or the error "4001 请先登录". */
    public JsonObject caller(Request request) {
        JsonObject user = request.token == null || request.token.isEmpty() ? null : find("users", "token", request.token);
        if (user == null) {
            throw new ApiError("4001", "请先登录");
        }
        return user;
    }

    /** Keeps an uploaded file and answers the URL at which the stand-in serves it. */
    public String store(String name, byte[] content) throws IOException {
        fileDir.mkdirs();
        String stored = newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(fileDir, stored).toPath(), content);
        return baseUrl() + "files/" + stored;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (!reachable) {
            exchange.close();
            return;
        }
        try {
            if (path.startsWith("files/")) {
                File file = new File(fileDir, path.substring("files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Request request = parse(exchange, path);
            try {
                Object data;
                synchronized (this) {
                    data = endpoint.handle(request);
                }
                envelope.put("code", "0000");
                envelope.put("msg", "成功");
                envelope.put("data", data);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("data", e.data);
            }
            send(exchange, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        request.token = exchange.getRequestHeaders().getFirst("token");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), request);
        } else if (type != null && type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i <= body.length - delimiter.length; i++) {
            int j = 0;
            while (j < delimiter.length && body[i + j] == delimiter[j]) {
                j++;
            }
            if (j == delimiter.length) {
                starts.add(i);
            }
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + delimiter.length + 2;
            int to = starts.get(k + 1) - 2;
            String part = new String(body, from, to - from, StandardCharsets.ISO_8859_1);
            int headerEnd = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, headerEnd);
            Map<String, String> disposition = new HashMap<>();
            for (String item : headers.split(";")) {
                int eq = item.indexOf('=');
                if (eq > 0) {
                    disposition.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim().replace("\"", "").split("\r\n")[0]);
                }
            }
            byte[] content = new byte[to - from - headerEnd - 4];
            System.arraycopy(body, from + headerEnd + 4, content, 0, content.length);
            if (disposition.containsKey("filename")) {
                // a repeated part keeps each file, in order: the later ones as name[1], name[2] ...
                String name = disposition.get("name");
                for (int n = 1; request.files.containsKey(name); n++) {
                    name = disposition.get("name") + "[" + n + "]";
                }
                request.files.put(name, content);
                request.params.put(name + ".filename", disposition.get("filename"));
            } else {
                request.params.put(disposition.get("name"), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
