// Stand-in of the digipostal app's server (stubs/server). This file is its front door: it starts
// the JDK's com.sun.net.httpserver on a localhost port, parses each request (query, form and
// multipart bodies), logs it, and routes it to Backend (the /api endpoints and their in-memory
// state) or Pages (WebView pages and served files). It also holds the small API that tests call
// in-process (start, stop, lastCode, setting the config answer, adding template cards, the request
// log, stored contact messages and error reports, posting a receiver's reply) and a main() to run
// it by hand.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    final Backend backend;
    final Pages pages;
    private final List<RecordedRequest> log = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        backend = new Backend(baseUrl);
        pages = new Pages(backend);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- test API

    /** Starts a server on localhost; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** http://localhost:PORT, without a trailing slash (the app's SERVER_URL). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code sent to this mobile number or email (null if none). */
    public String lastCode(String mobileOrEmail) {
        return backend.lastCode(mobileOrEmail);
    }

    /**
     * Replaces one value of the config that getConfig serves (e.g. "loginEmail" to "0"; whole
     * numbers are served as numbers) and returns the value it had, as text, to put back later.
     */
    public String setConfig(String key, String value) {
        synchronized (backend) {
            JsonObject config = backend.seed.getAsJsonObject("config");
            String old = config.has(key) ? config.get(key).getAsString() : null;
            if (value.matches("-?\\d+")) config.addProperty(key, Integer.parseInt(value));
            else config.addProperty(key, value);
            return old;
        }
    }

    /** Adds count plain template cards to a catalog category; returns their urls. */
    public List<String> addTemplateCards(String category, int count) {
        synchronized (backend) {
            return backend.addTemplateCards(category, count);
        }
    }

    /** Takes cards added with addTemplateCards out of the catalog again. */
    public void removeTemplateCards(List<String> urls) {
        synchronized (backend) {
            backend.removeTemplateCards(urls);
        }
    }

    /** Every request received so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The requests made to one path (e.g. "/api/getMyCards"), oldest first. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : requests()) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** The last request made to this path, or null. */
    public RecordedRequest lastRequest(String path) {
        List<RecordedRequest> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        log.clear();
    }

    /** Messages sent with contactUs: keys mobile, message, device, userId, date. */
    public List<Map<String, String>> contactMessages() {
        return backend.contactMessages();
    }

    /** Reports sent with handlerError: keys error, device, userId, date. */
    public List<Map<String, String>> errorReports() {
        return backend.errorReports();
    }

    /**
     * Posts a reply to a card the way its web page does (POST /card/URL/reply): url is a card url
     * or a receiver's personal url, answers maps a question id to its answer (attend: "1" yes or
     * "2" no; radio/rating: the number; checkbox: numbers joined by ","; others: the text).
     * Returns the new message id; throws IllegalArgumentException with the server's message if the
     * reply is refused.
     */
    public int postReply(String url, String name, Map<String, String> answers) {
        try {
            return backend.postReply(url, name, answers);
        } catch (ApiError e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** The typed check-in code of the receiver with this personal url (null if none). */
    public String checkInCode(String receiverUrl) {
        return backend.receiverCheckIn(receiverUrl, false);
    }

    /** The QR check-in token of the receiver with this personal url (null if none). */
    public String checkInToken(String receiverUrl) {
        return backend.receiverCheckIn(receiverUrl, true);
    }

    /** Runs the server by hand: java stubserver.StubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("digipostal stand-in server at " + server.baseUrl());
        System.out.println("run the app with -Ddigipostal.server.url=" + server.baseUrl());
    }

    /** One logged request. Header names are lower case. */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        /** Query parameters plus form or multipart text fields. */
        public final Map<String, String> params;

        RecordedRequest(String method, String path, String query, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = Collections.unmodifiableMap(headers);
            this.params = Collections.unmodifiableMap(params);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null || query.isEmpty() ? "" : "?" + query);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Response res;
        Req req = null;
        try {
            req = Req.read(ex);
            log.add(new RecordedRequest(req.method, req.path, req.rawQuery, req.headers, req.textParams()));
            synchronized (backend) {
                res = route(req);
            }
        } catch (ApiError e) {
            res = Response.error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.error(500, "serverError: " + e);
        }
        if (req != null && req.path.startsWith("/api/") && res.status >= 400)
            System.out.println("[stubserver] " + req.method + " " + req.path + " -> " + res.status + " " + new String(res.body, StandardCharsets.UTF_8));
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private Response route(Req req) {
        String p = req.path;
        if (p.startsWith("/api/")) return Response.json(backend.api(p.substring(5), req));
        if (p.equals("/app/payment/design") && req.method.equals("POST")) {
            JsonObject result = backend.api("startOrderDesign", req);
            String accept = req.header("accept");
            if (accept != null && accept.contains("text/html"))
                return Response.redirect(result.get("data").getAsString());
            return Response.json(result);
        }
        if (p.startsWith("/data/") || p.startsWith("/resources/") || p.startsWith("/userdata/") || p.startsWith("/tiles/"))
            return pages.file(req);
        return pages.page(req);
    }

    /** A parsed request. Text fields of form and multipart bodies land in form, files in files. */
    static final class Req {
        String method, path, rawQuery;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, FilePart> files = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            if (r.path == null || r.path.isEmpty()) r.path = "/";
            r.rawQuery = ex.getRequestURI().getRawQuery();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            parseUrlEncoded(r.rawQuery, r.query);
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            String type = r.header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.form);
            else if (type != null && type.startsWith("multipart/"))
                r.parseMultipart(type);
            return r;
        }

        String header(String name) {
            return headers.get(name);
        }

        /** A form or multipart field, else a query parameter. */
        String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        String param(String name, String def) {
            String v = param(name);
            return v == null ? def : v;
        }

        int intParam(String name, int def) {
            String v = param(name);
            if (v == null) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean boolParam(String name) {
            String v = param(name);
            return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
        }

        Map<String, String> textParams() {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(form);
            for (Map.Entry<String, FilePart> f : files.entrySet())
                all.put(f.getKey(), "(file " + f.getValue().filename + ", " + f.getValue().bytes.length + " bytes)");
            return all;
        }

        private void parseMultipart(String contentType) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) break;
                String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(body, delim, headerEnd + 4);
                if (next < 0) break;
                int end = next - 2; // CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                String name = null, filename = null, ctype = "application/octet-stream";
                for (String line : partHeaders.split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) files.put(name, new FilePart(filename, ctype, content));
                    else form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String header, String key) {
            for (String piece : header.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1).trim();
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        static void parseUrlEncoded(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** An uploaded file of a multipart body. */
    static final class FilePart {
        final String filename, contentType;
        final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer to send back. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(Object json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.addProperty("status", status);
            return new Response(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response html(int status, String html) {
            return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        static Response redirect(String location) {
            Response r = new Response(303, "text/plain; charset=utf-8", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }

    /** An error answer: {"message": message, "status": status} with that HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static byte[] readResource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource stubserver/" + name + " (add stubs/server as a test resource root)");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
