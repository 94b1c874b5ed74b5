/*
 * Backend replacement (stubs/server): a small working stand-in for the app's own backend, which is
 * not available. In-memory state, the JDK's HTTP server and Gson. It serves the paths that
 * com.app.common.http.HttpApi calls. Start it alone with the README's command.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One endpoint: reads the request, answers a JSON object. */
    public interface Endpoint {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** One HTML page under a path prefix: the page for the rest of the path, or null when none. */
    public interface Page {
        String html(String name);
    }

    private static final Gson GSON = new Gson();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final HttpServer http;

    public final Accounts accounts;
    public final Money money;
    public final Catalog catalog;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One thread: the state needs no locks.
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::dispatch);
        accounts = new Accounts(this);
        money = new Money(this);
        catalog = new Catalog(this);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of this server, e.g. http://localhost:18080. */
    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves the HTML pages under prefix, e.g. "/item/". */
    public void page(String prefix, Page page) {
        pages.put(prefix, page);
    }

    /** Serves bytes at /files/{name}; returns the full URL. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl() + "/files/" + name;
    }

    // ------------------------------------------------------------ replies

    /** A reply with the given code and message, as flat fields. */
    public static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("message", msg);
        return map;
    }

    public static Map<String, Object> ok(String msg) {
        return reply("0", msg);
    }

    // ------------------------------------------------------------ transport

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, contentType(path), files.get(path.substring(7)));
                return;
            }
            for (Map.Entry<String, Page> page : pages.entrySet()) {
                if (path.startsWith(page.getKey())) {
                    String html = page.getValue().html(path.substring(page.getKey().length()));
                    byte[] body = (html == null ? "<p>页面不存在</p>" : html).getBytes(StandardCharsets.UTF_8);
                    send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8", body);
                    return;
                }
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> result = endpoint.handle(new Request(exchange));
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A request's fields: JSON body, query string, urlencoded or multipart form, as strings. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        /** Uploaded files of a multipart form: part name to content. */
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            parseQuery(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    Map<?, ?> json = GSON.fromJson(text, Map.class);
                    for (Map.Entry<?, ?> entry : json.entrySet()) {
                        if (entry.getValue() != null) {
                            fields.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
            }
        }

        /** The field's value, "" when absent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        private void parseQuery(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : text.split(Pattern.quote(delimiter))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher n = name.matcher(headers);
                if (!n.find()) {
                    continue;
                }
                Matcher f = fileName.matcher(headers);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (f.find()) {
                    files.put(n.group(1), bytes);
                    fileNames.put(n.group(1), f.group(1));
                } else {
                    fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A text data file of stubs/server/data, from the class path. */
    public static String data(String name) {
        return new String(dataBytes(name), StandardCharsets.UTF_8);
    }

    /** The bytes of a data file of stubs/server/data, from the class path. */
    public static byte[] dataBytes(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + name)) {
            return Request.readAll(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    /** The port of the app's setting server_url (src/main/res/values/settings.xml). */
    static int settingsPort() throws IOException {
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/settings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>https?://[^:<]+:(\\d+)").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("server_url has no port");
        }
        return Integer.parseInt(m.group(1));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingsPort();
        BackendServer server = new BackendServer(port).start();
        System.out.println("Backend replacement listening on " + server.baseUrl());
    }
}
