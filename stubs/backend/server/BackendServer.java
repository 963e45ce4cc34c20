// Stand-in for the app's backend (the HTTP API under app-api/): a small JDK HttpServer on
// 127.0.0.1 that answers in the backend's envelope from in-memory state seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimCloud;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The system property that Config.getBaseUrl() reads. */
    public static final String BASE_URL_PROPERTY = "bfenglish.baseUrl";
    /** The system properties that Config.getImageUrl() and getResUrl() read: the root of the served files. */
    public static final String IMAGE_URL_PROPERTY = "bfenglish.imageUrl";
    public static final String RES_URL_PROPERTY = "bfenglish.resUrl";
    private static final String ROOT = "/app-api/";

    private static BackendServer shared;
    private boolean started;

    private HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Gson gson = new Gson();
    /** In-memory state, seeded from seed.json; handlers read and change it. */
    final JsonObject state;

    public BackendServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File("stubs/backend/seed.json").toPath(), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        seedNimAccounts();
        listen(port);
        Members.register(this);
        Words.register(this);
        WordTasks.register(this);
        FileStore.register(this);
        Dubs.register(this);
        Plans.register(this);
        Favorites.register(this);
        Exercises.register(this);
        ExercisePages.register(this);
        ExerciseMedia.register(this);
        ExamHall.register(this);
        LevelTest.register(this);
        TodayWords.register(this);
        Schedules.register(this);
        LiveLessons.register(this);
        LiveRooms.register(this);
        Shop.register(this);
        Registration.register(this);
        StudyTasks.register(this);
        Mine.register(this);
        StudyReport.register(this);
        TodayWordCounts.register(this);
        ImChat.register(this);
    }

    /**
     * Resets the NetEase IM stand-in and makes the seeded members' and teachers' IM accounts
     * (netteaseAccid/netteaseToken) known to it, and the class teams with all their members.
     */
    public void seedNimAccounts() {
        NimCloud.reset();
        for (String accounts : new String[] {"members", "teachers"}) {
            for (JsonElement member : table(accounts)) {
                JsonObject m = member.getAsJsonObject();
                NimCloud.addAccount(m.get("netteaseAccid").getAsString(), m.get("netteaseToken").getAsString());
            }
        }
        ImChat.createTeams(this);
    }

    /** The one running server of this process, started on the port of -Dbfenglish.backendPort (default: any free one). */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(Integer.getInteger("bfenglish.backendPort", 0));
        }
        return shared.start();
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
    }

    /** Starts the server (once) and points the app's base URL at it. */
    public BackendServer start() {
        if (!started) {
            server.start();
            started = true;
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        System.setProperty(IMAGE_URL_PROPERTY, baseUrl() + "files");
        System.setProperty(RES_URL_PROPERTY, baseUrl() + "files");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Listens again on the same port, with the same state, after stop(). */
    public void restart() throws IOException {
        listen(server.getAddress().getPort());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Function<Request, Object> handler = routes.get(path);
        if (handler == null) {
            // A route ending in "/" (e.g. "files/") answers every path under it.
            handler = routes.get(path.substring(0, path.indexOf('/') + 1));
        }
        int status = 200;
        Object answer = null;
        if (handler != null) {
            try {
                answer = handler.apply(new Request(exchange, path));
            } catch (ApiError e) {
                answer = fail(e.code, e.getMessage());
            }
        }
        if (answer == null) {
            status = 404;
            answer = fail("404", "no such endpoint: " + path);
        }
        byte[] body;
        String type;
        if (answer instanceof Html) {
            body = ((Html) answer).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (answer instanceof Blob) {
            body = ((Blob) answer).bytes;
            type = ((Blob) answer).type;
        } else {
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A success envelope around data. */
    static JsonObject ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("api_code", "0");
        envelope.addProperty("api_message", "success");
        envelope.add("api_data", new Gson().toJsonTree(data));
        return envelope;
    }

    /** One page of items (the request's pageNumber and pageSize) as the field key of the api_data object. */
    static JsonObject page(String key, JsonArray items, Request request) {
        JsonObject envelope = page(items, Integer.parseInt(request.require("pageNumber")), Integer.parseInt(request.require("pageSize")));
        JsonObject data = new JsonObject();
        data.add(key, envelope.get("api_data"));
        envelope.add("api_data", data);
        return envelope;
    }

    /** A success envelope around one page (1-based) of items, with api_page. */
    static JsonObject page(JsonArray items, int page, int size) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
            slice.add(items.get(i));
        }
        JsonObject envelope = ok(slice);
        JsonObject paging = new JsonObject();
        paging.addProperty("total_pages", (items.size() + size - 1) / size);
        paging.addProperty("total_count", items.size());
        paging.addProperty("page_number", page);
        envelope.add("api_page", paging);
        return envelope;
    }

    static JsonObject fail(String code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("api_code", code);
        envelope.addProperty("api_message", message);
        return envelope;
    }

    /** A page a handler answers with instead of an envelope (for the app's web views). */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** A file: a part of a multipart upload, or what a handler answers with to send the bytes as they are. */
    static class Blob {
        final String name;
        final String type;
        final byte[] bytes;

        Blob(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler to answer with a refusal envelope. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its path (under app-api/), query, form fields, JSON body and uploaded files. */
    static class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** The file parts of a multipart/form-data body, by part name. */
        final Map<String, Blob> files = new HashMap<>();
        final JsonObject body;

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            parse(exchange.getRequestURI().getRawQuery());
            byte[] bytes = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(bytes, StandardCharsets.UTF_8);
            JsonObject json = null;
            if (type != null && type.contains("json") && !text.isEmpty()) {
                json = JsonParser.parseString(text).getAsJsonObject();
            } else if (type != null && type.contains("form-urlencoded")) {
                parse(text);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(bytes, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            }
            body = json == null ? new JsonObject() : json;
        }

        /** Parts with a filename go to files, the others to params. */
        private void parseMultipart(byte[] bytes, String boundary) {
            // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (int start = text.indexOf(delimiter); start >= 0; ) {
                int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
                int headersEnd = text.indexOf("\r\n\r\n", start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) {
                    break;
                }
                String headers = text.substring(start + delimiter.length(), headersEnd);
                byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next);
                String name = headerParameter(headers, "name");
                String filename = headerParameter(headers, "filename");
                if (filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                    files.put(name, new Blob(filename, type.find() ? type.group(1) : "application/octet-stream", content));
                }
                start = next + 2;
            }
        }

        /** A quoted parameter of a part's Content-Disposition, e.g. name="file". */
        private static String headerParameter(String headers, String parameter) {
            Matcher matcher = Pattern.compile("[; ]" + parameter + "=\"([^\"]*)\"").matcher(headers);
            return matcher.find() ? matcher.group(1) : null;
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** A query or form field, else a JSON body member as text. */
        String get(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        String require(String name) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("1", name + " is required");
            }
            return value;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
