package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the scan server that receives the scanned codes and photos (outside the app). A
 * small working replacement: plain HTTP on 127.0.0.1, JDK only. Every request must carry the pin
 * in X-Pin (else 403). GET or POST /test answers the connection test; POST /code takes a
 * text/plain code; POST /file takes an image/jpeg or application/pdf body named by X-File-Name.
 * The answer is 200 "OK", or an HTTP error with the reason as text. What it received is kept in
 * memory and, when a folder is given, written there.
 * Run: java -cp target/classes server.ScanServer [port (8080, 0 = free)] [pin (1234)] [folder]
 */
public final class ScanServer {

    /** One received file. */
    public static final class Received {
        public final String name;
        public final String contentType;
        public final byte[] data;

        Received(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The pin a request must carry; tests may change it at any time. */
    public volatile String pin;
    private final List<String> codes = new ArrayList<>();
    private final List<Received> files = new ArrayList<>();
    private final File folder;
    private final HttpServer http;

    /** Starts listening on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public static ScanServer start(int port, String pin, File folder) throws IOException {
        return new ScanServer(port, pin, folder);
    }

    private ScanServer(int port, String pin, File folder) throws IOException {
        this.pin = pin;
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<String> codes() {
        return new ArrayList<>(codes);
    }

    public synchronized List<Received> files() {
        return new ArrayList<>(files);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        final String path = exchange.getRequestURI().getPath();
        final String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        final String post = "POST".equals(exchange.getRequestMethod()) ? path : "";
        if (!String.valueOf(pin).equals(exchange.getRequestHeaders().getFirst("X-Pin"))) {
            answer(exchange, 403, "Wrong PIN");
        } else if (path.equals("/test")) {
            answer(exchange, 200, "OK");
        } else if (post.equals("/code")) {
            final String code = new String(body, StandardCharsets.UTF_8);
            if (code.isEmpty()) {
                answer(exchange, 422, "Empty code");
                return;
            }
            synchronized (this) {
                codes.add(code);
                store("code_" + codes.size() + ".txt", body);
            }
            answer(exchange, 200, "OK");
        } else if (post.equals("/file")) {
            final boolean jpeg = type.startsWith("image/jpeg");
            if (!jpeg && !type.startsWith("application/pdf")) {
                answer(exchange, 415, "Unsupported type " + type);
            } else if (jpeg ? body.length < 2 || body[0] != (byte) 0xFF || body[1] != (byte) 0xD8
                    : !new String(body, 0, Math.min(5, body.length), StandardCharsets.ISO_8859_1).equals("%PDF-")) {
                answer(exchange, 422, "Not a " + (jpeg ? "JPEG image" : "PDF document"));
            } else {
                final String name = new File(String.valueOf(exchange.getRequestHeaders().getFirst("X-File-Name"))).getName();
                synchronized (this) {
                    files.add(new Received(name, type, body));
                    store(files.size() + "_" + name, body);
                }
                answer(exchange, 200, "OK");
            }
        } else {
            answer(exchange, 404, "No such endpoint " + exchange.getRequestMethod() + " " + path);
        }
    }

    private void store(String name, byte[] data) throws IOException {
        System.out.println("received " + name + " (" + data.length + " bytes)");
        if (folder != null) {
            Files.write(new File(folder, name).toPath(), data);
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        final File folder = args.length > 2 ? new File(args[2]) : null;
        if (folder != null) {
            folder.mkdirs();
        }
        final ScanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "1234", folder);
        System.out.println("Scan server on http://127.0.0.1:" + server.getPort() + " (pin " + server.pin + ")");
    }
}
