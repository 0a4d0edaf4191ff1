// Stand-in for the Google Drive server (Drive REST API v3), which cannot be reached here: a small
// HTTP server on this machine that keeps files on disk (one <id>.json of metadata and one <id>.bin
// of content each) and serves the calls the app's Drive client makes:
//   files.list   GET  drive/v3/files?q=&spaces=&orderBy=   (q: name, mimeType, trashed, times with
//                = != < <= > >= contains, 'id' in parents, and/or/not, parentheses)
//   files.get    GET  drive/v3/files/<id>  (alt=media, also under download/: the content)
//   files.create POST drive/v3/files (metadata), upload/drive/v3/files (uploadType media,
//                multipart or resumable)
//   files.update PATCH drive/v3/files/<id>, upload/drive/v3/files/<id> (same upload types;
//                addParents, removeParents)
//   files.delete DELETE drive/v3/files/<id>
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
import java.util.Comparator;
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
    private static final List<String> FIELDS = Arrays.asList("name", "mimeType", "trashed", "createdTime", "modifiedTime");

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
                    json(ex, 200, files.get(id));
                }
            } else if (method.equals("DELETE") && id != null) {
                files.remove(id);
                new File(dir, id + ".json").delete();
                content(id).delete();
                send(ex, 204, null, null);
            } else if ((method.equals("POST") && id == null) || (method.equals("PATCH") && id != null)) {
                write(ex, id, upload ? query.getOrDefault("uploadType", "media") : null, body, query);
            } else {
                error(ex, 405, "Method not allowed: " + method + " " + path);
            }
        } catch (IllegalArgumentException e) {
            error(ex, 400, "Invalid Value: " + e.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    /** Create (id null) or update: metadata, and content unless uploadType is null. */
    private void write(HttpExchange ex, String id, String uploadType, byte[] body, Map<String, String> query) throws IOException {
        JsonObject meta;
        byte[] media = null;
        if (uploadType == null) {
            meta = parseMeta(body);
        } else if (uploadType.equals("media")) {
            meta = new JsonObject();
            media = body;
        } else if (uploadType.equals("multipart")) {
            byte[][] parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            meta = parseMeta(parts[0]);
            media = parts[1];
        } else if (uploadType.equals("resumable")) {
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new Object[]{id, parseMeta(body)});
            ex.getResponseHeaders().add("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI().getRawPath() + "?uploadType=resumable&upload_id=" + uploadId);
            send(ex, 200, null, null);
            return;
        } else {
            throw new IllegalArgumentException("uploadType " + uploadType);
        }
        json(ex, 200, save(id, meta, media, query));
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
        Matcher m = range == null ? null : Pattern.compile("bytes (?:\\d+-\\d+|\\*)/(\\d+|\\*)").matcher(range);
        boolean complete = m == null || !m.matches() || (!m.group(1).equals("*") && received.size() >= Long.parseLong(m.group(1)));
        if (!complete) {
            uploads.put(uploadId, new Object[]{upload[0], upload[1], received});
            if (received.size() > 0) ex.getResponseHeaders().add("Range", "bytes=0-" + (received.size() - 1));
            send(ex, 308, null, null);
            return;
        }
        uploads.remove(uploadId);
        json(ex, 200, save((String) upload[0], (JsonObject) upload[1], received.toByteArray(), new HashMap<>()));
    }

    private JsonObject save(String id, JsonObject changes, byte[] media, Map<String, String> query) throws IOException {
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
            parents.add("root");
            meta.add("parents", parents);
        } else {
            meta = files.get(id);
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals("id")) meta.add(e.getKey(), e.getValue());
        }
        JsonArray parents = meta.getAsJsonArray("parents");
        for (String p : query.getOrDefault("removeParents", "").split(",")) parents.remove(new JsonPrimitive(p));
        for (String p : query.getOrDefault("addParents", "").split(",")) if (!p.isEmpty()) parents.add(p);
        JsonArray spaces = new JsonArray();
        spaces.add(parents.contains(new JsonPrimitive("appDataFolder")) ? "appDataFolder" : "drive");
        meta.add("spaces", spaces);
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
        List<Object> q = tokens(query.getOrDefault("q", ""));
        String space = query.getOrDefault("spaces", "drive");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : files.values()) {
            int[] pos = {0};
            boolean inSpace = f.getAsJsonArray("spaces").contains(new JsonPrimitive(space));
            if (inSpace && (q.isEmpty() || or(q, pos, f))) found.add(f);
            if (!q.isEmpty() && pos[0] != q.size()) throw new IllegalArgumentException("q");
        }
        String orderBy = query.get("orderBy");
        if (orderBy != null) {
            Comparator<JsonObject> order = null;
            for (String key : orderBy.split(",")) {
                String[] k = key.trim().split(" ");
                Comparator<JsonObject> c = Comparator.comparing(f -> f.has(k[0]) ? f.get(k[0]).getAsString() : "");
                if (k.length > 1 && k[1].equals("desc")) c = c.reversed();
                order = order == null ? c : order.thenComparing(c);
            }
            found.sort(order);
        }
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        result.addProperty("incompleteSearch", false);
        result.add("files", array);
        json(ex, 200, result);
    }

    // q, by recursive descent over its tokens: quoted values are String[]{value}, the rest Strings.
    private boolean or(List<Object> q, int[] pos, JsonObject f) {
        boolean v = and(q, pos, f);
        while (pos[0] < q.size() && "or".equalsIgnoreCase(String.valueOf(q.get(pos[0])))) {
            pos[0]++;
            v |= and(q, pos, f);
        }
        return v;
    }

    private boolean and(List<Object> q, int[] pos, JsonObject f) {
        boolean v = not(q, pos, f);
        while (pos[0] < q.size() && "and".equalsIgnoreCase(String.valueOf(q.get(pos[0])))) {
            pos[0]++;
            v &= not(q, pos, f);
        }
        return v;
    }

    private boolean not(List<Object> q, int[] pos, JsonObject f) {
        if (pos[0] >= q.size()) throw new IllegalArgumentException("q ends early");
        Object t = q.get(pos[0]++);
        if ("not".equalsIgnoreCase(String.valueOf(t))) return !not(q, pos, f);
        if ("(".equals(t)) {
            boolean v = or(q, pos, f);
            if (pos[0] >= q.size() || !")".equals(q.get(pos[0]++))) throw new IllegalArgumentException("q: no )");
            return v;
        }
        if (pos[0] + 1 >= q.size()) throw new IllegalArgumentException("q ends early");
        String op = String.valueOf(q.get(pos[0]++));
        Object value = q.get(pos[0]++);
        if (t instanceof String[] && op.equals("in") && "parents".equals(value)) {
            return f.getAsJsonArray("parents").contains(new JsonPrimitive(((String[]) t)[0]));
        }
        if (!FIELDS.contains(t)) throw new IllegalArgumentException("q: " + t + " " + op);
        String actual = f.get((String) t).getAsString();
        String wanted = value instanceof String[] ? ((String[]) value)[0] : String.valueOf(value);
        int c = actual.compareTo(wanted);
        switch (op) {
            case "=": return c == 0;
            case "!=": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            case ">=": return c >= 0;
            case "contains": return actual.contains(wanted);
            default: throw new IllegalArgumentException("q: operator " + op);
        }
    }

    private static List<Object> tokens(String q) {
        List<Object> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|(!=|<=|>=|[=<>()])|([A-Za-z]+))").matcher(q);
        int end = 0;
        while (end < q.trim().length() && m.find(end) && m.start() == end) {
            if (m.group(1) != null) out.add(new String[]{m.group(1).replaceAll("\\\\(.)", "$1")});
            else out.add(m.group(2) != null ? m.group(2) : m.group(3));
            end = m.end();
        }
        if (!q.substring(end).trim().isEmpty()) throw new IllegalArgumentException("q: " + q.substring(end));
        return out;
    }

    private static byte[][] multipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[][] parts = new byte[2][];
        int at = indexOf(body, delimiter, 0);
        for (int i = 0; i < 2 && at >= 0; i++) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            int start = headersEnd + 4;
            int stop = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            parts[i] = Arrays.copyOfRange(body, start, Math.max(start, stop));
            at = next;
        }
        if (parts[1] == null) throw new IllegalArgumentException("multipart needs metadata and media");
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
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
