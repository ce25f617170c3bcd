// Stand-in for the app's PHP server, for tests and the start command; not the real server.
// This class is the socket side: an HTTP/1.1 proxy target on the loopback address that answers
// plain proxy requests (GET http://host/page.php ...), origin-form requests (GET /page.php ...),
// and CONNECT tunnels (TLS done here as the server, with the key store of standin.keystore).
// Every page is answered by its name, whatever the host, by PhpPages.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandinServer {

    private static ServerSocket serverSocket;
    private static PhpPages pages;
    private static SSLContext tls;
    private static final Set<String> clearText = ConcurrentHashMap.newKeySet();

    private StandinServer() {}

    /** Starts the server once per JVM (daemon threads) on the port of system property http.proxyPort. */
    public static synchronized void start() {
        if (serverSocket != null) return;
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        PhpPages newPages = loadPages();
        SSLContext newTls = loadTls();
        ServerSocket ss;
        try {
            ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot listen on " + InetAddress.getLoopbackAddress()
                    + ":" + port + ": " + e.getMessage(), e);
        }
        pages = newPages;
        tls = newTls;
        serverSocket = ss;
        Thread acceptor = new Thread(() -> acceptLoop(ss), "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Forgets all users, events, comments and ratings; only the admins of the settings remain. */
    public static synchronized void reset() {
        if (pages != null) pages.reset();
        clearText.clear();
    }

    /** The pages asked for in clear text (not through a TLS tunnel) since the last reset. */
    public static Set<String> clearTextPages() {
        return Set.copyOf(clearText);
    }

    // ---- settings ----

    private static PhpPages loadPages() {
        Path file = Path.of(System.getProperty("standin.settings", "stubs/server/standin.properties"));
        Properties settings = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            settings.load(r);
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read settings " + file.toAbsolutePath(), e);
        }
        return new PhpPages(settings.getProperty("admins", ""), Integer.parseInt(settings.getProperty("pagesize").trim()));
    }

    private static SSLContext loadTls() {
        String store = System.getProperty("standin.keystore");
        String pass = System.getProperty("standin.keystore.password", "");
        try {
            char[] password = pass.toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(store), password); // JKS or PKCS12, found out from the file
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("standin: cannot use key store " + store + ": " + e, e);
        }
    }

    // ---- connections ----

    private static void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                Thread t = new Thread(() -> serve(s), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!ss.isClosed()) System.err.println("standin: accept failed: " + e);
            }
        }
    }

    private static void serve(Socket socket) {
        Socket current = socket;
        try {
            socket.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String tunnelHost = null;
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) return;
                if (requestLine.isEmpty()) continue; // stray CRLF between requests
                String[] parts = requestLine.split(" ");
                if (parts.length != 3) {
                    send(out, new PhpPages.Reply(400, "text/html; charset=UTF-8", bytes("Bad Request")), true);
                    return;
                }
                String method = parts[0].toUpperCase(Locale.ROOT);
                Map<String, String> headers = readHeaders(in);

                if (method.equals("CONNECT") && tunnelHost == null) {
                    String authority = parts[1];
                    out.write(bytes("HTTP/1.1 200 Connection established\r\n\r\n"));
                    out.flush();
                    int colon = authority.lastIndexOf(':');
                    tunnelHost = colon > 0 ? authority.substring(0, colon) : authority;
                    int port = colon > 0 ? Integer.parseInt(authority.substring(colon + 1)) : 443;
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, tunnelHost, port, true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    current = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    continue;
                }

                byte[] body = readBody(in, headers);

                // target: absolute form http://host/path?query, or origin form /path?query
                String target = parts[1];
                String host = headers.getOrDefault("host", tunnelHost != null ? tunnelHost : "localhost");
                int scheme = target.indexOf("://");
                if (scheme > 0) {
                    int slash = target.indexOf('/', scheme + 3);
                    host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Map<String, String> params = new HashMap<>();
                if (q >= 0) parseForm(target.substring(q + 1), params);
                if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);

                if (tunnelHost == null) clearText.add(decode(path));
                PhpPages.Reply reply;
                try {
                    reply = pages.handle(decode(path), params, host);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new PhpPages.Reply(500, "text/html; charset=UTF-8", bytes("standin: " + e));
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || "close".equalsIgnoreCase(headers.get("proxy-connection"))
                        || parts[2].equals("HTTP/1.0");
                send(out, reply, close);
                if (close) return;
            }
        } catch (SocketTimeoutException | SocketException idleOrGone) {
            // client went away or stayed idle: just close
        } catch (IOException e) {
            System.err.println("standin: connection failed: " + e);
        } finally {
            try {
                current.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void send(OutputStream out, PhpPages.Reply reply, boolean close) throws IOException {
        // Statuses other than 200, 400 and 404 get the reason phrase "Error" in this stub, whereas
        // a standard HTTP server sends the phrase of the code, such as "Internal Server Error" for
        // 500.
        String reason = switch (reply.status()) {
            case 200 -> "OK";
            case 400 -> "Bad Request";
            case 404 -> "Not Found";
            default -> "Error";
        };
        String head = "HTTP/1.1 " + reply.status() + " " + reason + "\r\n"
                + "Content-Type: " + reply.contentType() + "\r\n"
                + "Content-Length: " + reply.body().length + "\r\n"
                + "Connection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
        out.write(bytes(head));
        out.write(reply.body());
        out.flush();
    }

    // ---- HTTP reading ----

    /** One line without its CRLF (ISO-8859-1), or null at end of stream before any byte. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') line.write(b);
        }
        if (b == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        // This stub reads a body only by Content-Length. A chunked request body is not read and
        // stays in the stream, whereas an HTTP/1.1 server must decode chunked transfer coding.
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    /** key=value&... (URL-encoded UTF-8) into params; later values win. */
    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException malformed) {
            return s;
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
