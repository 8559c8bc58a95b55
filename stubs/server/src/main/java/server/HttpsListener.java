// Stand-in for the reader's content service: its HTTPS front, a small HTTP/1.1 server on the JDK's
// SSLServerSocket. It is lenient with the request target as the service is: the licence URL the
// app builds carries unescaped characters (optionalParameters=true||H|1) that java.net.URI, and so
// com.sun.net.httpserver, refuses before any handler sees the request.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

final class HttpsListener {
    final int port;
    private final List<ServerSocket> sockets = new ArrayList<>();
    private final Map<String, ContentServer.Handler> routes = new LinkedHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "content-server");
        t.setDaemon(true);
        return t;
    });

    /** Bound to every address of localhost (IPv4 and, where there is one, IPv6) on one port; 0 picks a free one. */
    HttpsListener(SSLContext ssl, int port) throws IOException {
        for (InetAddress address : InetAddress.getAllByName("localhost")) {
            try {
                SSLServerSocket s = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress(address, port), 50);
                sockets.add(s);
                if (port == 0) {
                    port = s.getLocalPort();
                }
            } catch (IOException e) {
                if (sockets.isEmpty()) {
                    throw e;
                }
            }
        }
        this.port = port;
    }

    /** Requests whose path starts with the prefix go to the handler; the longest prefix wins. */
    void route(String prefix, ContentServer.Handler handler) {
        routes.put(prefix, handler);
    }

    void start() {
        for (ServerSocket s : sockets) {
            Thread t = new Thread(() -> accept(s), "content-server-accept");
            t.setDaemon(false);
            t.start();
        }
    }

    private void accept(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                ContentServer.out.println("accept failed: " + e);
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) {
                    write(out, 400, "text/plain", "bad request line".getBytes(StandardCharsets.UTF_8), Map.of(), false);
                    return;
                }
                String method = parts[0];
                // everything between the method and the version is the target, spaces and all
                String target = parts.length > 2
                        ? requestLine.substring(method.length() + 1, requestLine.lastIndexOf(' '))
                        : parts[1];
                String version = parts.length > 2 ? parts[parts.length - 1] : "HTTP/1.0";
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                    }
                }
                if (line == null) {
                    return;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    int slash = target.indexOf('/', target.indexOf("//") + 2);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                ContentServer.Exchange exchange = new ContentServer.Exchange(method, target, headers, body);
                handler(exchange.path).handle(exchange);
                if (!exchange.sent) {
                    exchange.send(500, "text/plain", "no answer");
                }
                String connection = headers.getOrDefault("connection", "");
                boolean keepAlive = "HTTP/1.1".equals(version) ? !"close".equalsIgnoreCase(connection)
                        : "keep-alive".equalsIgnoreCase(connection);
                write(out, exchange.status, exchange.responseType, "HEAD".equals(method) ? new byte[0] : exchange.responseBody,
                        exchange.responseHeaders, keepAlive);
                if (!keepAlive) {
                    return;
                }
            }
        } catch (SocketTimeoutException | SocketException e) {
            // the client went away or idled out
        } catch (Exception e) {
            ContentServer.out.println("connection failed: " + e);
        }
    }

    private ContentServer.Handler handler(String path) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return routes.get(best == null ? "/" : best);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are dropped
                    }
                    break;
                }
                buf.write(in.readNBytes(n));
                readLine(in);
            }
            return buf.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, int status, String type, byte[] body, Map<String, String> extra, boolean keepAlive)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        head.append("Content-Type: ").append(type == null ? "text/plain" : type).append("\r\n");
        head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\n");
        for (Map.Entry<String, String> h : extra.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
