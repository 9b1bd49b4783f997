/*
 * Working replacement for the GVP backend server, which can't be had. Written from the client in
 * com.melvero.mca.gvpclient (its requests, models and error codes): an HTTP server on 127.0.0.1
 * that answers every <Service>.svc/<Method> the client calls, from the data file
 * stubs/gvpserver/gvp-data.json. GvpBackend computes the answers.
 *
 * Transport as the client expects it: GET query or POST form body, consumer-only OAuth 1.0
 * (HMAC-SHA1 over the sorted parameters, key "secret&"), HTTP 200 always, and the envelope
 * {StatusCode, Severity, StatusMessage, Content} with StatusCode first (the client's streaming
 * parsers stop at the first END_OBJECT). Status codes: see GvpBackend. Beside the services it
 * serves the images, the streams' manifests and the subtitle files (/sub/<file>) that its answers name.
 *
 * Start: java -cp target/classes:<class path> gvpserver.GvpServer [port] [data file]
 * (port 0 = any free port; the first line printed is the port). Tests: GvpServer.start(0, file).
 */
package gvpserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GvpServer {

    /** One request as the server received it: the method name and its parameters, in order. */
    public static final class Call {
        public final String service;
        public final String method;
        public final Map<String, String> params;

        Call(String service, String method, Map<String, String> params) {
            this.service = service;
            this.method = method;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return service + "/" + method + " " + params;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final GvpBackend backend;
    private final List<Call> calls = new CopyOnWriteArrayList<Call>();

    private GvpServer(int port, File data) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        String base = "http://127.0.0.1:" + port() + "/";
        backend = new GvpBackend(text.replace("{SERVER}", base), base);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gvpserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the given data file. */
    public static GvpServer start(int port, File data) throws IOException {
        return new GvpServer(port, data);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API URL to give the app (its apiUrl preference), with the trailing slash it needs. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/service/";
    }

    /** The requests received so far, oldest first. */
    public List<Call> requests() {
        return new ArrayList<Call>(calls);
    }

    /** Makes every token issued so far expired, as if its time had run out. */
    public void expireTokens() {
        backend.expireTokens();
    }

    /** Makes the tokens issued from now on last the given seconds (the data file's tokenSeconds). */
    public void setTokenSeconds(long seconds) {
        backend.setTokenSeconds(seconds);
    }

    /** Records an airing (its schedule ID) for the user as another of the user's devices (a set-top box) does. */
    public void recordElsewhere(String login, int scheduleId) {
        backend.recordElsewhere(login, scheduleId);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String[] parts = path.split("/");
            int svc = parts.length - 2;
            if (svc < 0 || !parts[svc].endsWith(".svc")) {
                String subtitle = path.startsWith("/sub/") ? backend.subtitle(path.substring(5)) : null;
                if (path.startsWith("/Image/") || path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", image(parts, exchange.getRequestURI().toString()));
                } else if (path.startsWith("/live/") || path.startsWith("/vod/")) {
                    // the streams' manifests: a few bytes naming the stream (the engine stand-in plays no media)
                    calls.add(new Call("Stream", path, Collections.<String, String>emptyMap()));
                    send(exchange, 200, "application/octet-stream", path.getBytes(StandardCharsets.UTF_8));
                } else if (subtitle != null) {
                    // the movies' subtitle files, which the player downloads when one is chosen
                    calls.add(new Call("Subtitle", path, Collections.<String, String>emptyMap()));
                    send(exchange, 200, "application/x-subrip; charset=utf-8", subtitle.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String method = exchange.getRequestMethod();
            String raw = "POST".equals(method)
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            List<String[]> params = parse(raw);
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (String[] p : params) {
                map.put(p[0], p[1]);
            }
            String name = parts[svc + 1];
            calls.add(new Call(parts[svc].substring(0, parts[svc].length() - 4), name, map));

            JsonObject envelope = new JsonObject();
            try {
                checkSignature(method, "http://" + exchange.getRequestHeaders().getFirst("Host") + path, params, map);
                JsonElement content = backend.call(name, map);
                envelope.addProperty("StatusCode", 0);
                envelope.addProperty("Severity", 0);
                envelope.addProperty("StatusMessage", "OK");
                if (content != null) {
                    envelope.add("Content", content);
                }
            } catch (GvpBackend.Fault f) {
                envelope.addProperty("StatusCode", f.code);
                envelope.addProperty("Severity", 2);
                envelope.addProperty("StatusMessage", f.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static List<String[]> parse(String raw) {
        List<String[]> params = new ArrayList<String[]>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.add(new String[] {URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)});
            }
        }
        return params;
    }

    /**
     * Signs the parameters as gvpclient/oauth/OAuthUtil does and compares: the parameters but
     * oauth_signature sorted by name ignoring case, values encoded as GVPUtils.objectToQueryString
     * does, the joined string encoded again; base "METHOD&url&params", key "consumerSecret&".
     */
    private void checkSignature(String method, String url, List<String[]> params, Map<String, String> map) {
        String secret = backend.consumerSecret(map.get("oauth_consumer_key"));
        String signature = map.get("oauth_signature");
        if (secret == null || signature == null) {
            throw new GvpBackend.Fault(GvpBackend.BAD_SIGNATURE, "Unknown consumer or unsigned request");
        }
        List<String[]> sorted = new ArrayList<String[]>();
        for (String[] p : params) {
            if (!p[0].equals("oauth_signature")) {
                sorted.add(p);
            }
        }
        sorted.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
        StringBuilder query = new StringBuilder();
        for (String[] p : sorted) {
            query.append(query.length() > 0 ? "&" : "").append(p[0]).append('=')
                    .append(URLEncoder.encode(p[1], StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A"));
        }
        String base = method + "&" + URLEncoder.encode(url, StandardCharsets.US_ASCII) + "&" + URLEncoder.encode(query.toString(), StandardCharsets.UTF_8);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (!Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))).equals(signature)) {
                throw new GvpBackend.Fault(GvpBackend.BAD_SIGNATURE, "Invalid signature");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The thumbnail service of ThumbBoxUrl (.../w/<W>/h/<H>?imageUrl=...) and /img/: a plain tile. */
    private static byte[] image(String[] parts, String uri) throws IOException {
        int width = 320;
        int height = 180;
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("w") || parts[i].equals("h")) {
                int value = Math.max(1, Math.min(2000, Integer.parseInt(parts[i + 1].replaceAll("\\D", "0"))));
                if (parts[i].equals("w")) {
                    width = value;
                } else {
                    height = value;
                }
            }
        }
        BufferedImage tile = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = tile.createGraphics();
        g.setColor(new Color(0x303848 + (uri.hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(tile, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        GvpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/gvpserver/gvp-data.json"));
        System.out.println(server.port());
        System.out.println("GVP stand-in server: API " + server.apiUrl() + ", instance 30; Ctrl-C stops it");
    }
}
