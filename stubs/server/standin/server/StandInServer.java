// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every endpoint
// of the app's WebServiceAPI (under /api/) and ApiInterface (/api/...), written from the app's callers
// and DTOs. Its data lives in memory (Store), seeded from stubs/server/seed.json; pictures are served
// from stubs/server/static/ and uploads from memory. Paths are relative to the working directory,
// which is the project root for Maven runs.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start it with {@link #start(int)} (port 0 picks a free port), point the app at {@link #baseUrl()}
 * through the system property "api.base.url", and {@link #stop()} it. OTPs are printed to stdout;
 * {@link #lastOtp(String)} reads them back. Run alone: {@code java standin.server.StandInServer [port]}.
 */
public class StandInServer {

    private static final Path DIR = Paths.get("stubs", "server");
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final Store store;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(DIR.resolve("seed.json"), baseUrl);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Binds 127.0.0.1 on the port (0 = a free one) and starts serving. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** For example "http://127.0.0.1:5123", with no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The OTP last issued to this phone number (as the app sends it, e.g. "+919876543210") and not yet used, or null. */
    public String lastOtp(String phoneNumber) {
        return store.lastOtp(phoneNumber);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 5123);
        System.out.println("Stand-in server running at " + server.baseUrl());
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
            if (method.equals("GET") && (path.startsWith("/static/") || path.startsWith("/uploads/"))) {
                sendFile(exchange, path);
            } else {
                send(exchange, 200, route(method, path, exchange));
            }
        } catch (Store.ApiError e) {
            send(exchange, e.status, Store.message(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Store.message("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(String method, String path, HttpExchange exchange) throws IOException {
        String get = method.equals("GET") ? path : "";
        String post = method.equals("POST") ? path : "";
        if (post.equals("/api/auth/apps/signin") || post.equals("/api/auth/signin")) {
            Map<String, String> form = form(exchange);
            return store.signIn(form.get("usernameOrEmail"), form.get("password"));
        } else if (post.equals("/api/auth/apps/signup")) {
            Map<String, String> form = form(exchange);
            return store.signUp(form.get("firstName"), form.get("lastName"), form.get("phoneNumber"));
        } else if (post.equals("/api/otp/resend")) {
            return store.resendOtp(form(exchange).get("phoneNumber"));
        } else if (post.equals("/api/otp/verify")) {
            Map<String, String> form = form(exchange);
            return store.verifyOtp(form.get("phoneNumber"), form.get("otp"), form.get("userId"));
        } else if (post.equals("/api/auth/set/password")) {
            Map<String, String> form = form(exchange);
            return store.setPassword(form.get("userId"), form.get("token"), form.get("password"));
        } else if (get.equals("/api/categories/fetch")) {
            return store.categories();
        } else if (get.startsWith("/api/categories/")) {
            return store.category(get.substring("/api/categories/".length()));
        } else if (get.startsWith("/api/metadata/fetch/single/")) {
            return store.metadata(get.substring("/api/metadata/fetch/single/".length()));
        } else if (post.equals("/api/seller/advertise")) {
            return store.postAd(jsonBody(exchange));
        } else if (post.equals("/api/seller/advertise/custom/fetch")) {
            return store.fetchAds(jsonBody(exchange), false);
        } else if (post.equals("/api/seller/advertise/thisuser/fetch")) {
            return store.fetchAds(jsonBody(exchange), true);
        } else if (get.startsWith("/api/seller/advertise/fetch/")) {
            return store.adDetail(get.substring("/api/seller/advertise/fetch/".length()));
        } else if (post.equals("/api/seller/advertise/delete")) {
            return store.deleteAd(form(exchange).get("advertiseId"));
        } else if (post.equals("/api/seller/advertise/picture")) {
            return upload(exchange);
        } else if (post.equals("/api/users/device")) {
            return store.saveDevice(jsonBody(exchange));
        }
        throw new Store.ApiError(404, "No such endpoint: " + method + " " + path);
    }

    /** Multipart parts "token", "userId" and one file part; token and userId may also come in the query. */
    private JsonElement upload(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            throw new Store.ApiError(400, "A multipart/form-data body is expected");
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(read(exchange), StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        String pictureName = null;
        byte[] picture = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher nameMatch = name.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!nameMatch.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            Matcher fileMatch = fileName.matcher(part.substring(0, headerEnd));
            if (fileMatch.find()) {
                pictureName = fileMatch.group(1);
                picture = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (!fields.containsKey(nameMatch.group(1))) {
                fields.put(nameMatch.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (picture == null) {
            throw new Store.ApiError(400, "No picture in the request");
        }
        JsonArray urls = new JsonArray();
        urls.add(store.savePicture(fields.get("userId"), fields.get("token"), pictureName, picture));
        return urls;
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] data = null;
        if (path.startsWith("/uploads/")) {
            data = store.picture(name);
        } else if (FILE_NAME.matcher(name).matches() && Files.isRegularFile(DIR.resolve("static").resolve(name))) {
            data = Files.readAllBytes(DIR.resolve("static").resolve(name));
        }
        if (data == null) {
            throw new Store.ApiError(404, "No such file");
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        write(exchange, 200, data);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        JsonElement json;
        try {
            json = new JsonParser().parse(new String(read(exchange), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            json = null;
        }
        if (json == null || !json.isJsonObject()) {
            throw new Store.ApiError(400, "A JSON object is expected");
        }
        return json.getAsJsonObject();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parse(new String(read(exchange), StandardCharsets.UTF_8));
    }

    /** Decodes "a=1&b=2" (a form body or a raw query). */
    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
