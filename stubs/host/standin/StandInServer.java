package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's outside servers, which can't be had here: the config server, the
 * image-search JSON API and the image files that its results name. It listens on this machine on
 * port 80, on the proxy's port 8182 and with TLS on 443, and routes by path, so a proxied request (an
 * absolute URL in the request line) and a direct one land alike. It serves config.json from the
 * stubs folder, over TLS only, with the key and certificate for config-host.example in
 * standin.p12, and searches the images in its catalogue/ folder by the words of their names.
 * Run alone: java stubs/host/standin/StandInServer.java [stubs folder]
 */
public final class StandInServer {

    static final String IMAGE_URL = "http://images-host.example";
    private static final int TLS_PORT = 443;
    private static final int[] PORTS = {80, 8182, TLS_PORT};

    private static File stubs;
    private static final List<HttpServer> servers = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs"));
        System.out.println("Stand-in servers on 127.0.0.1, ports " + Arrays.toString(PORTS));
    }

    /** Starts the servers once per process, over the given stubs folder. */
    public static synchronized void start(File stubsFolder) throws IOException {
        stubs = stubsFolder;
        if (!servers.isEmpty()) {
            return;
        }
        for (int port : PORTS) {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
            HttpServer server;
            if (port == TLS_PORT) {
                HttpsServer tls = HttpsServer.create(address, 0);
                tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                tls.createContext("/static/wallfinder/android/any/any/0",
                        exchange -> sendFile(exchange, new File(stubs, "config.json"), "application/json; charset=utf-8"));
                server = tls;
            } else {
                server = HttpServer.create(address, 0);
            }
            server.createContext("/ajax/services/search/images", StandInServer::search);
            server.createContext("/images/", StandInServer::image);
            server.createContext("/thumbs/", StandInServer::image);
            server.createContext("/", exchange -> send(exchange, 404, "text/plain", new byte[0]));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(stubs, "standin.p12"))) {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Serves a catalogue file by its name; thumbnails are the same files. */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf('/', 1) + 1);
        File file = new File(stubs, "catalogue/" + name);
        if (name.isEmpty() || name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            sendFile(exchange, file, "image/png");
        }
    }

    /**
     * Answers as the image-search API does: the catalogue images whose name holds every word of q,
     * a page of rsz of them from start on. Without q the answer is an error status.
     */
    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String q = params.getOrDefault("q", "").trim().toLowerCase();
        if (q.isEmpty()) {
            send(exchange, 200, "application/json; charset=utf-8",
                    "{\"responseStatus\":400,\"responseDetails\":\"invalid argument\",\"responseData\":null}"
                            .getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> matches = new ArrayList<>();
        String[] files = new File(stubs, "catalogue").list();
        Arrays.sort(files);
        for (String file : files) {
            String name = file.replaceFirst("\\.png$", "");
            if (!name.equals(file) && Arrays.asList(name.split("[-_]")).containsAll(Arrays.asList(q.split("\\s+")))) {
                matches.add(name);
            }
        }
        int start = Math.min(Integer.parseInt(params.getOrDefault("start", "0")), matches.size());
        int end = Math.min(start + Integer.parseInt(params.getOrDefault("rsz", "8")), matches.size());
        StringBuilder json = new StringBuilder("{\"responseStatus\":200,\"responseDetails\":null,\"responseData\":{\"results\":[");
        for (String name : matches.subList(start, end)) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"unescapedUrl\":\"").append(IMAGE_URL).append("/images/").append(name).append(".png")
                    .append("\",\"tbUrl\":\"").append(IMAGE_URL).append("/thumbs/").append(name).append(".png")
                    .append("\",\"imageId\":\"").append(name).append("\"}");
        }
        json.append("],\"cursor\":{\"estimatedResultCount\":").append(matches.size()).append("}}}");
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private StandInServer() {}
}
