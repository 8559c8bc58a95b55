// Stand-in for the reader's content service (the one backend every job of the app talks to):
// a small HTTPS server on the JDK alone (see HttpsListener). It answers the XML command protocol
// at /services, the JSON REST API at /api/ (the base it hands out in get-resource-urls), and file
// downloads at /files/ (licences, issue files, thumbnails and images), article audio at /radio/
// and article web pages at /country/title/date/article, from its data folder and from what the
// app sent before in this run.
package server;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {
    static final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    final Data data;
    final State state = new State();
    /** https://localhost:PORT */
    final String origin;
    final XmlCommands xml;
    final RestApi rest;
    final FileStore files;

    ContentServer(Data data, int port) {
        this.data = data;
        this.origin = "https://localhost:" + port;
        this.xml = new XmlCommands(this);
        this.rest = new RestApi(this);
        this.files = new FileStore(this);
        for (Data.SeedAccount s : data.seedAccounts) {
            State.Account a = state.newAccount(s.logonName, false);
            a.password = s.password;
            a.passwordChangedAt = State.now();
            a.firstName = s.firstName;
            a.lastName = s.lastName;
            a.nickname = s.nickname;
            a.email = s.logonName;
            for (String[] c : s.comments) {
                Data.Article article = data.findArticle(c[0]);
                State.Post post = new State.Post();
                post.id = state.nextId("");
                post.key = state.token(6);
                post.articleKey = article.key;
                post.issueId = article.publication.issues.get(0).id();
                post.author = a;
                post.subject = article.title;
                post.text = c[2];
                post.createdAt = java.time.LocalDate.parse(c[1]).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond();
                state.comments.computeIfAbsent(article.key, k -> new java.util.ArrayList<>()).add(post);
            }
        }
    }

    String serviceUrl() {
        return origin + "/services";
    }

    String restBase() {
        return origin + "/api/";
    }

    String filesBase() {
        return origin + "/files/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataDir = Paths.get(System.getProperty("server.data", "stubs/server/data"));
        if (!Files.isDirectory(dataDir) && System.getProperty("server.data") == null) {
            dataDir = Paths.get("data");
        }
        dataDir = dataDir.toAbsolutePath().normalize();
        Path keyStore = System.getProperty("server.keystore") != null
                ? Paths.get(System.getProperty("server.keystore"))
                : dataDir.getParent().resolve("target/tls/server.p12");
        Data data = new Data(dataDir);

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsListener listener = new HttpsListener(ssl, port);
        ContentServer server = new ContentServer(data, listener.port);
        listener.route("/services", server.handler(server.xml::handle));
        listener.route("/api/", server.handler(server.rest::handle));
        listener.route("/files/", server.handler(server.files::handle));
        listener.route("/online/", server.handler(server.files::online));
        listener.route("/track", server.handler(server.files::track));
        listener.route("/auth/", server.handler(server.files::signIn));
        listener.route("/radio/", server.handler(server.files::radio));
        listener.route("/", server.handler(server.files::page));
        listener.start();
        out.println("listening on https://localhost:" + listener.port + "/");
        out.flush();
    }

    interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    Handler handler(Handler h) {
        return e -> {
            try {
                h.handle(e);
            } catch (Throwable t) {
                t.printStackTrace(out);
                if (!e.sent) {
                    e.send(500, "text/plain", "server error: " + t);
                }
            } finally {
                log(e);
            }
        };
    }

    private static void log(Exchange e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.method).append(' ').append(e.path);
        if (e.type != null) {
            sb.append(" type=").append(e.type);
        }
        sb.append(" -> ").append(e.status);
        if (e.errorCode != null) {
            sb.append(" error-code=").append(e.errorCode);
        }
        if (e.note != null) {
            sb.append(" (").append(e.note).append(')');
        }
        out.println(sb);
    }

    /** One request: its method, path, query and body, and how it was answered. */
    static final class Exchange {
        final String method;
        final String path;
        final Map<String, String> headers;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        final byte[] body;
        int status;
        boolean sent;
        byte[] responseBody;
        String responseType;
        /** The XML request type, and the error code answered, for the log. */
        String type;
        String errorCode;
        String note;

        Exchange(String method, String target, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.headers = headers;
            this.body = body;
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q);
            int hash = rawPath.indexOf('#');
            this.path = decode(hash < 0 ? rawPath : rawPath.substring(0, hash), false);
            if (q >= 0) {
                // Parameters are read leniently: the app's licence URL carries unescaped characters (|).
                parse(target.substring(q + 1), query);
            }
        }

        private static void parse(String encoded, Map<String, String> into) {
            for (String part : encoded.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                into.put(decode(k, true), decode(v, true));
            }
        }

        /** The fields of a posted form (application/x-www-form-urlencoded). */
        Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            parse(bodyText(), fields);
            return fields;
        }

        private static String decode(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        String param(String name) {
            String v = query.get(name);
            if (v != null) {
                return v;
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        byte[] body() {
            return body;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        void send(int status, String contentType, String text) {
            send(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.sent = true;
            this.responseType = contentType;
            this.responseBody = bytes;
        }

        void redirect(String location) {
            responseHeaders.put("Location", location);
            send(302, "text/plain", "see " + location);
        }
    }
}
