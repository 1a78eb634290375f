/*
 * Stand-in for the sports data servers (the "/sdfocus-web" and "/snsis-web/client" hosts the app
 * calls). A small HTTP server on 127.0.0.1; the app's JVM runs with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>, so every request arrives here with its full URL and is routed by path
 * (below either host prefix, whatever the host). Answers are computed by Answers from data.json;
 * any image path answers a small generated PNG.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class DataServer {
    private static final Pattern BASE_PATH = Pattern.compile("^/(sdfocus-web|snsis-web/client)");

    private final HttpServer server;
    private final Answers answers;

    private DataServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.answers = new Answers(data);
    }

    public static DataServer start(int port) throws IOException {
        return start(port, loadData());
    }

    public static DataServer start(int port, JsonObject data) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final DataServer dataServer = new DataServer(httpServer, data);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dataServer.handle(exchange);
            }
        });
        httpServer.start();
        return dataServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The default data file from the class path, a fresh copy on each call. */
    public static JsonObject loadData() {
        try (Reader reader = new InputStreamReader(DataServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        DataServer dataServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port=" + dataServer.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String lower = path.toLowerCase();
            if (lower.contains("/img/") || lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            // The proxy form carries the host in the URI, the plain form in the Host header.
            String host = uri.getHost() != null ? uri.getAuthority() : exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            path = BASE_PATH.matcher(path).replaceFirst("");
            JsonObject answer = answers.answer(path, params(exchange), base);
            if (answer == null) {
                sendJson(exchange, 404, Answers.error("unknown path " + path));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, Answers.error(String.valueOf(e)));
        }
    }

    /** Query parameters and, for POST, url-encoded form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 32x32 PNG of one colour picked from the path, so different logos look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int hash = path.hashCode();
        Color color = new Color(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f));
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
