// Loopback replacement of Google Drive's v3 file endpoints that backup/gdrive/DriveFileManager calls
// through google-api-services-drive (the Drive client's root URL is a setting pointed here). An
// in-memory Drive per signed-in account, storing what it receives:
//   GET    /drive/v3/files?q=&spaces=&fields=&pageSize=&pageToken=   files.list (query language:
//          name/mimeType/trashed/modifiedTime/createdTime with = != contains < > <= >=, 'x' in parents,
//          and/or/not, parentheses)
//   POST   /drive/v3/files                         files.create (metadata only, e.g. folders)
//   POST   /upload/drive/v3/files?uploadType=resumable|multipart|media   files.create with content
//   PATCH  /drive/v3/files/{id}, /upload/drive/v3/files/{id}?uploadType=...   files.update
//          (also as POST with X-HTTP-Method-Override: PATCH)
//   PUT    /upload/...&upload_id=                  the content of a resumable upload
//   GET    /drive/v3/files/{id}[?alt=media], /download/drive/v3/files/{id}?alt=media   files.get
//   DELETE /drive/v3/files/{id}                     files.delete (with a folder's descendants)
//   POST   /drive/v3/files/{id}/copy                files.copy
// Requests need "Authorization: Bearer" with a token of the Google sign-in stand-in
// (com.google.android.gms.auth.GoogleAuthUtil): it names the account and its granted scopes, and the
// account's files are what it sees. Answers honour the fields parameter; errors are Drive's
// {"error":{"errors":[..],"code":..,"message":..}}.
package loopback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Keeps an in-memory Drive per account named by the bearer token and answers the Drive v3 file
 * requests routed through handle, which is synchronized so all requests on one server instance run
 * one at a time. Uploads are two-step for the resumable type: startUpload stores an Upload session
 * under a new upload_id, and uploadChunk appends PUT bodies until the declared total arrives, then
 * finish creates or updates the file. Listing parses q into a Query tree, pages matches in
 * creation order and shapes each resource through Fields.
 */
public class DriveServer extends LoopbackHttpServer {

    static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String TOKEN_PREFIX = "ya29.loopback.";
    private static final Pattern FILE = Pattern.compile("/(upload/|download/)?drive/v3/files/([^/]+)(/copy)?");
    private static final int PAGE_SIZE = 100;
    private static final java.util.concurrent.atomic.AtomicLong SEQUENCE = new java.util.concurrent.atomic.AtomicLong();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    /** The root URL for the Drive client (with the trailing slash Drive.Builder.setRootUrl wants). */
    public String rootUrl() {
        return baseUrl() + "/";
    }

    /** A stored file or folder. */
    public static final class DriveFile {
        public final String id;
        public String name = "Untitled";
        public String mimeType = "application/octet-stream";
        public List<String> parents = new ArrayList<>();
        public Instant createdTime = Instant.now();
        public Instant modifiedTime = createdTime;
        public boolean trashed;
        public byte[] content;
        public String description;
        final long sequence = SEQUENCE.incrementAndGet();

        DriveFile(String id) {
            this.id = id;
        }

        boolean isFolder() {
            return FOLDER.equals(mimeType);
        }
    }

    private static final class Account {
        final String email;
        final String rootId;
        final Map<String, DriveFile> files = new ConcurrentHashMap<>();

        Account(String email, String rootId) {
            this.email = email;
            this.rootId = rootId;
        }
    }

    private static final class Upload {
        final Account account;
        final String targetId;
        final JsonObject metadata;
        final String contentType;
        final String fields;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();

        Upload(Account account, String targetId, JsonObject metadata, String contentType, String fields) {
            this.account = account;
            this.targetId = targetId;
            this.metadata = metadata;
            this.contentType = contentType;
            this.fields = fields;
        }
    }

    /** The files of an account, e.g. for a test to look at what a backup stored. */
    public synchronized List<DriveFile> files(String email) {
        Account account = accounts.get(email);
        return account != null ? new ArrayList<>(account.files.values()) : Collections.emptyList();
    }

    @Override
    protected synchronized MockResponse handle(RecordedRequest request) {
        Account account = account(request.getHeader("Authorization"));
        if (account == null) {
            return json(401, error(401, "authError", "Invalid Credentials"));
        }
        String path = path(request);
        String method = method(request);
        String uploadId = query(request, "upload_id");
        if (uploadId != null && method.equals("PUT")) {
            return uploadChunk(request, uploadId);
        }
        boolean upload = path.startsWith("/upload/");
        if (path.equals("/drive/v3/files") || path.equals("/upload/drive/v3/files")) {
            if (method.equals("GET") && !upload) {
                return list(request, account);
            }
            if (method.equals("POST")) {
                return upload ? startUpload(request, account, null) : create(account, metadata(request), null, query(request, "fields"));
            }
            return json(405, error(405, "methodNotAllowed", method + " not allowed"));
        }
        Matcher matcher = FILE.matcher(path);
        if (!matcher.matches()) {
            return json(404, error(404, "notFound", "Unknown resource " + path));
        }
        DriveFile file = account.files.get(resolve(account, matcher.group(2)));
        if (file == null) {
            return json(404, error(404, "notFound", "File not found: " + matcher.group(2) + "."));
        }
        if (matcher.group(3) != null) {
            return method.equals("POST") ? copy(request, account, file) : json(405, error(405, "methodNotAllowed", method + " not allowed"));
        }
        switch (method) {
            case "GET":
                if ("media".equals(query(request, "alt"))) {
                    if (file.isFolder() || file.content == null) {
                        return json(403, error(403, "fileNotDownloadable", "Only files with binary content can be downloaded."));
                    }
                    return new MockResponse().setResponseCode(200).setHeader("Content-Type", file.mimeType)
                            .setBody(new okio.Buffer().write(file.content));
                }
                return json(200, render(account, file, query(request, "fields")));
            case "PATCH":
                if (upload) {
                    return startUpload(request, account, file.id);
                }
                JsonObject changes = metadata(request);
                apply(account, file, changes, query(request, "addParents"), query(request, "removeParents"));
                file.modifiedTime = Instant.now();
                return json(200, render(account, file, query(request, "fields")));
            case "DELETE":
                delete(account, file.id);
                return new MockResponse().setResponseCode(204);
            default:
                return json(405, error(405, "methodNotAllowed", method + " not allowed"));
        }
    }

    // region accounts and files

    /** The account a sign-in stand-in token names, when its scopes allow Drive files. */
    private Account account(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer " + TOKEN_PREFIX)) {
            return null;
        }
        String[] parts = authorization.substring(("Bearer " + TOKEN_PREFIX).length()).split("\\.");
        if (parts.length < 2) {
            return null;
        }
        String email;
        String scopes;
        try {
            email = new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8);
            scopes = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean allowed = false;
        // The token's scopes are only checked for drive.file or drive; unlike Drive, drive.file
        // does not limit the account to files this client created, so every stored file of the
        // account is visible.
        for (String scope : scopes.split(" ")) {
            allowed |= scope.equals("https://www.googleapis.com/auth/drive.file") || scope.equals("https://www.googleapis.com/auth/drive");
        }
        if (!allowed || !email.contains("@")) {
            return null;
        }
        return accounts.computeIfAbsent(email, e -> new Account(e, newId()));
    }

    private String newId() {
        byte[] bytes = new byte[21];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String resolve(Account account, String id) {
        return "root".equals(id) ? account.rootId : id;
    }

    private static JsonObject metadata(RecordedRequest request) {
        JsonElement body = bodyJson(request);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private MockResponse create(Account account, JsonObject metadata, byte[] content, String fields) {
        DriveFile file = new DriveFile(newId());
        file.parents.add(account.rootId);
        apply(account, file, metadata, null, null);
        if (content != null) {
            file.content = content;
        }
        for (String parent : file.parents) {
            if (!parent.equals(account.rootId) && !account.files.containsKey(parent)) {
                return json(404, error(404, "notFound", "File not found: " + parent + "."));
            }
        }
        account.files.put(file.id, file);
        return json(200, render(account, file, fields));
    }

    private static void apply(Account account, DriveFile file, JsonObject metadata, String addParents, String removeParents) {
        if (metadata.has("name") && !metadata.get("name").isJsonNull()) {
            file.name = metadata.get("name").getAsString();
        }
        if (metadata.has("mimeType") && !metadata.get("mimeType").isJsonNull()) {
            file.mimeType = metadata.get("mimeType").getAsString();
        }
        if (metadata.has("description") && !metadata.get("description").isJsonNull()) {
            file.description = metadata.get("description").getAsString();
        }
        if (metadata.has("trashed") && !metadata.get("trashed").isJsonNull()) {
            file.trashed = metadata.get("trashed").getAsBoolean();
        }
        if (metadata.has("parents") && metadata.get("parents").isJsonArray()) {
            file.parents = new ArrayList<>();
            for (JsonElement parent : metadata.getAsJsonArray("parents")) {
                file.parents.add(resolve(account, parent.getAsString()));
            }
        }
        if (addParents != null) {
            for (String parent : addParents.split(",")) {
                file.parents.add(resolve(account, parent.trim()));
            }
        }
        if (removeParents != null) {
            for (String parent : removeParents.split(",")) {
                file.parents.remove(resolve(account, parent.trim()));
            }
        }
    }

    private MockResponse copy(RecordedRequest request, Account account, DriveFile source) {
        if (source.isFolder()) {
            return json(403, error(403, "fileNotCopyable", "Folders cannot be copied."));
        }
        DriveFile copy = new DriveFile(newId());
        copy.name = "Copy of " + source.name;
        copy.mimeType = source.mimeType;
        copy.parents = new ArrayList<>(source.parents);
        copy.content = source.content != null ? source.content.clone() : null;
        apply(account, copy, metadata(request), null, null);
        account.files.put(copy.id, copy);
        return json(200, render(account, copy, query(request, "fields")));
    }

    private static void delete(Account account, String id) {
        account.files.remove(id);
        for (DriveFile child : new ArrayList<>(account.files.values())) {
            if (child.parents.contains(id)) {
                child.parents.remove(id);
                if (child.parents.isEmpty()) {
                    delete(account, child.id);
                }
            }
        }
    }

    // endregion

    // region uploads

    private MockResponse startUpload(RecordedRequest request, Account account, String targetId) {
        String type = query(request, "uploadType");
        String fields = query(request, "fields");
        String contentType = request.getHeader("Content-Type");
        if ("resumable".equals(type)) {
            JsonObject metadata = metadata(request);
            String id = newId();
            uploads.put(id, new Upload(account, targetId, metadata, request.getHeader("X-Upload-Content-Type"), fields));
            String location = request.getRequestUrl().newBuilder().setQueryParameter("upload_id", id).build().toString();
            return new MockResponse().setResponseCode(200).setHeader("Location", location).setHeader("Content-Length", "0");
        }
        if ("multipart".equals(type)) {
            // Only the two parts' bodies are kept and their part headers are dropped, so the media
            // part's Content-Type never reaches the file; unlike Drive, which takes the type from
            // the media part, a multipart upload whose metadata names no mimeType leaves
            // application/octet-stream.
            List<byte[]> parts = multipart(contentType, bodyBytes(request));
            if (parts.size() != 2) {
                return json(400, error(400, "badContent", "A multipart upload needs metadata and media"));
            }
            JsonObject metadata = JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
            return finish(account, targetId, metadata, parts.get(1), null, fields);
        }
        if ("media".equals(type)) {
            return finish(account, targetId, new JsonObject(), bodyBytes(request), contentType, fields);
        }
        return json(400, error(400, "invalidParameter", "Unknown uploadType " + type));
    }

    private MockResponse uploadChunk(RecordedRequest request, String uploadId) {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            return json(404, error(404, "notFound", "Upload session not found"));
        }
        byte[] chunk = bodyBytes(request);
        String range = request.getHeader("Content-Range");
        long total = -1;
        if (range != null) {
            Matcher matcher = Pattern.compile("bytes (\\*|(\\d+)-(\\d+))/(\\*|\\d+)").matcher(range.trim());
            if (!matcher.matches()) {
                return json(400, error(400, "badContent", "Bad Content-Range " + range));
            }
            if (matcher.group(2) != null && Long.parseLong(matcher.group(2)) != upload.content.size()) {
                return resumeIncomplete(upload);
            }
            total = matcher.group(4).equals("*") ? -1 : Long.parseLong(matcher.group(4));
        } else {
            total = upload.content.size() + chunk.length;
        }
        upload.content.write(chunk, 0, chunk.length);
        if (total < 0 || upload.content.size() < total) {
            return resumeIncomplete(upload);
        }
        uploads.remove(uploadId);
        return finish(upload.account, upload.targetId, upload.metadata, upload.content.toByteArray(), upload.contentType, upload.fields);
    }

    private static MockResponse resumeIncomplete(Upload upload) {
        MockResponse response = new MockResponse().setResponseCode(308);
        if (upload.content.size() > 0) {
            response.setHeader("Range", "bytes=0-" + (upload.content.size() - 1));
        }
        return response;
    }

    private MockResponse finish(Account account, String targetId, JsonObject metadata, byte[] content, String contentType, String fields) {
        if (contentType != null && !metadata.has("mimeType")) {
            metadata.addProperty("mimeType", contentType);
        }
        if (targetId == null) {
            return create(account, metadata, content, fields);
        }
        DriveFile file = account.files.get(targetId);
        if (file == null) {
            return json(404, error(404, "notFound", "File not found: " + targetId + "."));
        }
        apply(account, file, metadata, null, null);
        file.content = content;
        file.modifiedTime = Instant.now();
        return json(200, render(account, file, fields));
    }

    /** The parts of a multipart/related body. */
    private static List<byte[]> multipart(String contentType, byte[] body) {
        List<byte[]> parts = new ArrayList<>();
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType != null ? contentType : "");
        if (!boundaryMatcher.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] part = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, part, 0, part.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // endregion

    // region list and query

    private MockResponse list(RecordedRequest request, Account account) {
        String spaces = query(request, "spaces");
        // Any spaces value other than drive, such as appDataFolder, gives an empty list here,
        // while Drive lists the application data folder for that space.
        if (spaces != null && !spaces.equals("drive")) {
            return json(200, fileList(account, new ArrayList<>(), null, query(request, "fields")));
        }
        Query q;
        try {
            q = new Query(query(request, "q"), account);
        } catch (IllegalArgumentException e) {
            return json(400, error(400, "invalid", "Invalid Value: " + e.getMessage()));
        }
        List<DriveFile> matches = new ArrayList<>();
        for (DriveFile file : account.files.values()) {
            if (q.matches(file)) {
                matches.add(file);
            }
        }
        matches.sort((a, b) -> Long.compare(a.sequence, b.sequence));
        int pageSize = query(request, "pageSize") != null ? Math.max(1, Math.min(1000, Integer.parseInt(query(request, "pageSize")))) : PAGE_SIZE;
        int offset = query(request, "pageToken") != null ? Integer.parseInt(new String(Base64.getUrlDecoder().decode(query(request, "pageToken")), StandardCharsets.UTF_8)) : 0;
        List<DriveFile> page = matches.subList(Math.min(offset, matches.size()), Math.min(offset + pageSize, matches.size()));
        String nextToken = offset + pageSize < matches.size()
                ? Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(offset + pageSize).getBytes(StandardCharsets.UTF_8)) : null;
        return json(200, fileList(account, page, nextToken, query(request, "fields")));
    }

    private Map<String, Object> fileList(Account account, List<DriveFile> files, String nextToken, String fields) {
        Fields selection = Fields.parse(fields);
        Fields fileFields = selection != null ? selection.child("files") : null;
        List<Map<String, Object>> rendered = new ArrayList<>();
        for (DriveFile file : files) {
            rendered.add(render(account, file, fileFields, selection == null));
        }
        Map<String, Object> list = new LinkedHashMap<>();
        if (selection == null || selection.has("kind")) {
            list.put("kind", "drive#fileList");
        }
        if (nextToken != null && (selection == null || selection.has("nextPageToken"))) {
            list.put("nextPageToken", nextToken);
        }
        if (selection == null || selection.has("incompleteSearch")) {
            list.put("incompleteSearch", false);
        }
        if (selection == null || selection.has("files")) {
            list.put("files", rendered);
        }
        return list;
    }

    private static Map<String, Object> render(Account account, DriveFile file, String fields) {
        Fields selection = Fields.parse(fields);
        return render(account, file, selection, selection == null);
    }

    /** The file's resource; without a selection only Drive's defaults kind, id, name and mimeType. */
    private static Map<String, Object> render(Account account, DriveFile file, Fields selection, boolean defaults) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("kind", "drive#file");
        all.put("id", file.id);
        all.put("name", file.name);
        all.put("mimeType", file.mimeType);
        if (file.description != null) {
            all.put("description", file.description);
        }
        List<String> parents = new ArrayList<>(file.parents);
        all.put("parents", parents);
        all.put("trashed", file.trashed);
        all.put("createdTime", file.createdTime.toString());
        all.put("modifiedTime", file.modifiedTime.toString());
        if (!file.isFolder() && file.content != null) {
            // int64 values are JSON strings in Drive's resources
            all.put("size", String.valueOf(file.content.length));
            all.put("md5Checksum", md5(file.content));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            boolean wanted = selection != null ? selection.has(entry.getKey())
                    : !defaults || entry.getKey().equals("kind") || entry.getKey().equals("id")
                    || entry.getKey().equals("name") || entry.getKey().equals("mimeType");
            if (wanted) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields parameter: "a,b(c,d),e/f" or "*"; null means Drive's defaults. */
    static final class Fields {
        final Map<String, Fields> names = new LinkedHashMap<>();
        boolean everything;

        static Fields parse(String text) {
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            Fields fields = new Fields();
            int depth = 0;
            StringBuilder current = new StringBuilder();
            for (char c : (text + ",").toCharArray()) {
                if (c == ',' && depth == 0) {
                    fields.add(current.toString().trim());
                    current.setLength(0);
                    continue;
                }
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                current.append(c);
            }
            return fields;
        }

        private void add(String item) {
            if (item.isEmpty()) {
                return;
            }
            if (item.equals("*")) {
                everything = true;
                return;
            }
            int paren = item.indexOf('(');
            int slash = item.indexOf('/');
            if (paren > 0 && (slash < 0 || paren < slash)) {
                names.put(item.substring(0, paren).trim(), parse(item.substring(paren + 1, item.lastIndexOf(')'))));
            } else if (slash > 0) {
                names.put(item.substring(0, slash).trim(), parse(item.substring(slash + 1)));
            } else {
                names.put(item, null);
            }
        }

        boolean has(String name) {
            return everything || names.containsKey(name);
        }

        /** The selection inside name(...); everything when name was given bare. */
        Fields child(String name) {
            if (everything || (names.containsKey(name) && names.get(name) == null)) {
                Fields all = new Fields();
                all.everything = true;
                return all;
            }
            return names.get(name);
        }
    }

    /** Drive's query language, as far as a search over names, types, dates and parents goes. */
    static final class Query {
        private final List<String> tokens = new ArrayList<>();
        private final Account account;
        private int position;
        private final Node root;

        interface Node {
            boolean test(DriveFile file);
        }

        Query(String text, Account account) {
            this.account = account;
            if (text == null || text.trim().isEmpty()) {
                root = file -> !file.trashed;
                return;
            }
            Matcher matcher = Pattern.compile("'((?:\\\\.|[^'\\\\])*)'|!=|<=|>=|[=<>()]|[^\\s=<>!()']+").matcher(text);
            while (matcher.find()) {
                tokens.add(matcher.group());
            }
            Node node = or();
            if (position != tokens.size()) {
                throw new IllegalArgumentException(text);
            }
            root = node;
        }

        boolean matches(DriveFile file) {
            return root.test(file);
        }

        private String peek() {
            return position < tokens.size() ? tokens.get(position) : null;
        }

        private String next() {
            if (position >= tokens.size()) {
                throw new IllegalArgumentException("unexpected end");
            }
            return tokens.get(position++);
        }

        private Node or() {
            Node left = and();
            while ("or".equalsIgnoreCase(peek())) {
                next();
                Node a = left;
                Node b = and();
                left = file -> a.test(file) || b.test(file);
            }
            return left;
        }

        private Node and() {
            Node left = unary();
            while ("and".equalsIgnoreCase(peek())) {
                next();
                Node a = left;
                Node b = unary();
                left = file -> a.test(file) && b.test(file);
            }
            return left;
        }

        private Node unary() {
            if ("not".equalsIgnoreCase(peek())) {
                next();
                Node inner = unary();
                return file -> !inner.test(file);
            }
            if ("(".equals(peek())) {
                next();
                Node inner = or();
                if (!")".equals(next())) {
                    throw new IllegalArgumentException("missing )");
                }
                return inner;
            }
            return term();
        }

        private static String literal(String token) {
            if (token.startsWith("'")) {
                return token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
            }
            return token;
        }

        private Node term() {
            String first = next();
            if (first.startsWith("'")) {
                String value = literal(first);
                if (!"in".equalsIgnoreCase(next()) || !"parents".equals(next())) {
                    throw new IllegalArgumentException("expected 'in parents'");
                }
                String parent = resolve(account, value);
                return file -> file.parents.contains(parent);
            }
            String field = first;
            String operator = next().toLowerCase(Locale.ROOT);
            String value = literal(next());
            switch (field) {
                case "name":
                case "mimeType":
                // fullText is matched only against the name and description joined by a space,
                // unlike Drive, which also searches the file's content; the stub also accepts =
                // and != and ordering operators for it, which it tests on that joined text.
                case "fullText":
                    return text(field, operator, value);
                case "trashed":
                    boolean wanted = Boolean.parseBoolean(value);
                    if (operator.equals("=")) {
                        return file -> file.trashed == wanted;
                    }
                    if (operator.equals("!=")) {
                        return file -> file.trashed != wanted;
                    }
                    throw new IllegalArgumentException(field + " " + operator);
                case "modifiedTime":
                case "createdTime":
                    Instant instant = Instant.parse(value.endsWith("Z") || value.contains("+") ? value : value + "Z");
                    return file -> compare((field.equals("modifiedTime") ? file.modifiedTime : file.createdTime).compareTo(instant), operator);
                default:
                    throw new IllegalArgumentException("unknown field " + field);
            }
        }

        private static Node text(String field, String operator, String value) {
            return file -> {
                String actual = field.equals("name") ? file.name
                        : field.equals("mimeType") ? file.mimeType
                        : file.name + " " + (file.description != null ? file.description : "");
                switch (operator) {
                    case "=":
                        return actual.equals(value);
                    case "!=":
                        return !actual.equals(value);
                    case "contains":
                        // Both name contains and mimeType contains are a case-insensitive
                        // substring test here; Drive matches name contains only as a prefix of the
                        // name's words, so a middle-of-word search that Drive would miss still
                        // finds the file here.
                        return actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                    default:
                        return compare(actual.compareTo(value), operator);
                }
            };
        }

        private static boolean compare(int comparison, String operator) {
            switch (operator) {
                case "=": return comparison == 0;
                case "!=": return comparison != 0;
                case "<": return comparison < 0;
                case "<=": return comparison <= 0;
                case ">": return comparison > 0;
                case ">=": return comparison >= 0;
                default: throw new IllegalArgumentException(operator);
            }
        }
    }

    // endregion

    private static Map<String, Object> error(int code, String reason, String message) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("domain", "global");
        detail.put("reason", reason);
        detail.put("message", message);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errors", Collections.singletonList(detail));
        error.put("code", code);
        error.put("message", message);
        return Collections.singletonMap("error", error);
    }

    @Override
    protected Object error(int status, String message) {
        return error(status, "backendError", message);
    }
}
