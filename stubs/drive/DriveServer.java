// Stand-in for the Google Drive server (Drive REST API v3), which cannot be reached here: a small
// HTTP server on this machine that keeps files on disk (one <id>.json of metadata and one <id>.bin
// of content each) and serves the calls the app's Drive client makes:
//   files.list   GET  drive/v3/files?q=&spaces=drive   (q: name, mimeType or trashed = value and
//                'id' in parents, joined by and)
//   files.get    GET  drive/v3/files/<id>  (alt=media, also under download/: the content)
//   files.create POST drive/v3/files (metadata), upload/drive/v3/files (uploadType resumable)
//   files.update PATCH upload/drive/v3/files/<id> (uploadType resumable)
// POST with X-HTTP-Method-Override stands for the method it names, as the Java client sends PATCH.
// Start it with start(folder, port) (port 0: any free one) or from the command line
// (java drive.DriveServer [port] [folder]), then point the app at rootUrl(): see README.
package drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class DriveServer {
    public static final String FOLDER = "application/vnd.google-apps.folder";
    private static final List<String> FIELDS = Arrays.asList("name", "mimeType", "trashed");

    private final File dir;
    private final HttpServer server;
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    /** Resumable uploads begun and not yet sent: upload id to [file id or null, metadata]. */
    private final Map<String, Object[]> uploads = new HashMap<>();

    private DriveServer(File dir, int port) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        File[] stored = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (stored != null) {
            for (File f : stored) {
                JsonObject meta = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                files.put(meta.get("id").getAsString(), meta);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the files kept in dir on 127.0.0.1:port until stop(). */
    public static DriveServer start(File dir, int port) throws IOException {
        return new DriveServer(dir, port);
    }

    /** The root URL to give Drive.Builder#setRootUrl. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DriveServer s = start(new File(args.length > 1 ? args[1] : "drive-data"), args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Drive stand-in at " + s.rootUrl());
    }

    /**
     * No Authorization header is read, so every request is served; Drive's API refuses one without
     * a valid token.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) method = override;
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            boolean gzip = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body = readAll(gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
            boolean upload = path.startsWith("/upload/");
            Matcher m = Pattern.compile("^(?:/upload|/download)?/drive/v3/files(?:/([^/]+))?$").matcher(path);
            if (!m.matches()) {
                error(ex, 404, "Not Found: " + path);
                return;
            }
            String id = m.group(1) == null ? null : URLDecoder.decode(m.group(1), "UTF-8");
            if (id != null && !files.containsKey(id)) {
                error(ex, 404, "File not found: " + id + ".");
            } else if (query.containsKey("upload_id")) {
                finishResumable(ex, query.get("upload_id"), body);
            } else if (method.equals("GET") && id == null) {
                list(ex, query);
            } else if (method.equals("GET")) {
                if ("media".equals(query.get("alt"))) {
                    if (FOLDER.equals(files.get(id).get("mimeType").getAsString())) {
                        error(ex, 403, "Only files with binary content can be downloaded.");
                    } else {
                        send(ex, 200, "application/octet-stream", Files.readAllBytes(content(id).toPath()));
                    }
                } else {
                    // Sends the whole stored metadata whatever the fields parameter asks for;
                    // Drive's API returns only kind, id, name and mimeType unless fields names
                    // more.
                    json(ex, 200, files.get(id));
                }
            } else if ((method.equals("POST") && id == null) || (method.equals("PATCH") && id != null && upload)) {
                write(ex, id, upload ? query.getOrDefault("uploadType", "") : null, body);
            } else {
                // DELETE, and a PATCH on drive/v3/files/<id> without /upload, end here with 405,
                // while Drive's API deletes the file or updates its metadata there.
                error(ex, 405, "Method not allowed: " + method + " " + path);
            }
        } catch (IllegalArgumentException e) {
            error(ex, 400, "Invalid Value: " + e.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    /** Create (id null) with metadata alone (uploadType null), or begin a resumable upload. */
    private void write(HttpExchange ex, String id, String uploadType, byte[] body) throws IOException {
        if (uploadType == null) {
            json(ex, 200, save(id, parseMeta(body), null));
        } else if (uploadType.equals("resumable")) {
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new Object[]{id, parseMeta(body)});
            ex.getResponseHeaders().add("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI().getRawPath() + "?uploadType=resumable&upload_id=" + uploadId);
            send(ex, 200, null, null);
        } else {
            // Only resumable is served here; Drive's API also takes multipart and media uploads.
            throw new IllegalArgumentException("uploadType " + uploadType);
        }
    }

    /** The content of a resumable upload: sent whole, or in chunks named by Content-Range. */
    private void finishResumable(HttpExchange ex, String uploadId, byte[] body) throws IOException {
        Object[] upload = uploads.get(uploadId);
        if (upload == null) {
            error(ex, 404, "No such upload: " + uploadId);
            return;
        }
        ByteArrayOutputStream received = upload.length > 2 ? (ByteArrayOutputStream) upload[2] : new ByteArrayOutputStream();
        received.write(body);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        Matcher m = Pattern.compile("bytes (?:\\d+-\\d+|\\*)/(\\d+)").matcher(String.valueOf(range));
        if (!m.matches()) throw new IllegalArgumentException("Content-Range " + range);
        if (received.size() < Long.parseLong(m.group(1))) {
            uploads.put(uploadId, new Object[]{upload[0], upload[1], received});
            if (received.size() > 0) ex.getResponseHeaders().add("Range", "bytes=0-" + (received.size() - 1));
            send(ex, 308, null, null);
            return;
        }
        uploads.remove(uploadId);
        json(ex, 200, save((String) upload[0], (JsonObject) upload[1], received.toByteArray()));
    }

    private JsonObject save(String id, JsonObject changes, byte[] media) throws IOException {
        String now = Instant.now().toString();
        JsonObject meta;
        if (id == null) {
            meta = new JsonObject();
            meta.addProperty("kind", "drive#file");
            meta.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            meta.addProperty("name", "Untitled");
            meta.addProperty("mimeType", "application/octet-stream");
            meta.addProperty("trashed", false);
            meta.addProperty("createdTime", now);
            JsonArray parents = new JsonArray();
            // A new file gets the literal parent "root", where Drive's API stores the id of the
            // user's My Drive folder.
            parents.add("root");
            meta.add("parents", parents);
        } else {
            meta = files.get(id);
        }
        // Every body field but id is copied, parents included; Drive's files.update takes no
        // parents from the body and moves files only through addParents and removeParents, which
        // this code never reads.
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals("id")) meta.add(e.getKey(), e.getValue());
        }
        meta.addProperty("modifiedTime", now);
        id = meta.get("id").getAsString();
        if (media != null) {
            Files.write(content(id).toPath(), media);
        } else if (!content(id).exists()) {
            Files.write(content(id).toPath(), new byte[0]);
        }
        if (!FOLDER.equals(meta.get("mimeType").getAsString())) meta.addProperty("size", String.valueOf(content(id).length()));
        files.put(id, meta);
        Files.write(new File(dir, id + ".json").toPath(), meta.toString().getBytes(StandardCharsets.UTF_8));
        return meta;
    }

    private void list(HttpExchange ex, Map<String, String> query) throws IOException {
        if (!query.getOrDefault("spaces", "drive").equals("drive")) throw new IllegalArgumentException("spaces");
        List<Object> q = tokens(query.getOrDefault("q", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : files.values()) {
            if (q.isEmpty() || matches(q, f)) found.add(f);
        }
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        result.addProperty("incompleteSearch", false);
        // All matches go out in one response, with no nextPageToken and pageSize unread, unlike
        // Drive's API, which pages its results.
        result.add("files", array);
        json(ex, 200, result);
    }

    // q, by its tokens: quoted values are String[]{value}, the rest Strings. i is the index of the
    // "and" before each condition (-1 before the first).
    private static boolean matches(List<Object> q, JsonObject f) {
        boolean v = true;
        for (int i = -1; i < q.size(); i += 4) {
            if (i + 3 >= q.size() || (i >= 0 && !"and".equalsIgnoreCase(String.valueOf(q.get(i))))) throw new IllegalArgumentException("q");
            Object t = q.get(i + 1);
            String op = String.valueOf(q.get(i + 2));
            Object value = q.get(i + 3);
            if (t instanceof String[] && op.equals("in") && "parents".equals(value)) {
                v &= f.getAsJsonArray("parents").contains(new JsonPrimitive(((String[]) t)[0]));
            } else if (FIELDS.contains(t) && op.equals("=")) {
                v &= f.get((String) t).getAsString().equals(value instanceof String[] ? ((String[]) value)[0] : String.valueOf(value));
            } else {
                // Or, not, contains, != and any other field of Drive's query language end here as
                // a 400.
                throw new IllegalArgumentException("q: " + t + " " + op);
            }
        }
        return v;
    }

    private static List<Object> tokens(String q) {
        List<Object> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|(=|[A-Za-z]+))").matcher(q);
        int end = 0;
        while (end < q.trim().length() && m.find(end) && m.start() == end) {
            if (m.group(1) != null) out.add(new String[]{m.group(1).replaceAll("\\\\(.)", "$1")});
            else out.add(m.group(2));
            end = m.end();
        }
        if (!q.substring(end).trim().isEmpty()) throw new IllegalArgumentException("q: " + q.substring(end));
        return out;
    }

    private static JsonObject parseMeta(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private File content(String id) {
        return new File(dir, id + ".bin");
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.add("error", error);
        json(ex, code, result);
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
