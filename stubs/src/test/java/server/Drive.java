// Stand-in for the app's servers: the cloud file service (staticA/fileservice.do), each user's folders and files kept on disk.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One folder a user under data/drive: index.json lists the entries (folders and files, with
 * parent, version, md5, trash and last-use times) and blobs/ holds the files' bytes. Requests are
 * {method, params, token} in the form field jsonParams (uploads: a multipart body with the file);
 * answers are {errorCode, errorMessage, result}. The user is the one of the token, else of the
 * session cookie.
 */
final class Drive {
    static final int NOT_SIGNED_IN = 2;
    static final int NAME_TAKEN = 3;
    static final int NOT_FOUND = 4;
    static final int BAD_NAME = 5;
    static final int INTO_ITSELF = 6;
    static final int NO_SPACE = 7;
    static final int NO_FOLDER = 101;
    private static final String ROOT = "0";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** download key -> {userId, fileId} */
    private static final Map<String, String[]> LINKS = new HashMap<>();

    public static final class Entry {
        public String id;
        public String parent;
        public String name;
        public boolean folder;
        public boolean roaming;
        public long size;
        public long mtime;
        public long deleted;
        public long access;
        public int version;
        public String md5;
    }

    private final File dir;
    private final List<Entry> entries;

    private Drive(String userId) throws Exception {
        dir = new File(Servers.data, "drive/" + userId);
        File index = new File(dir, "index.json");
        entries = index.exists() ? JSON.parseArray(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8), Entry.class) : new ArrayList<>();
    }

    static void serve(Servers.Call c) throws Exception {
        if (c.path.startsWith("/staticA/download/")) {
            String[] link = LINKS.get(c.path.substring(18));
            Entry e = link == null ? null : new Drive(link[0]).byId(link[1]);
            if (e == null) {
                c.json(404, Servers.msg("No such file"));
            } else {
                c.file(new File(Servers.data, "drive/" + link[0] + "/blobs/" + e.id), e.name);
            }
            return;
        }
        Map<String, List<Servers.Part>> parts = c.multipart();
        JSONObject call = JSON.parseObject(parts.containsKey("jsonParams") ? parts.get("jsonParams").get(0).text()
                : c.form().getOrDefault("jsonParams", "{}"));
        JSONObject q = call.getJSONObject("params") == null ? new JSONObject() : call.getJSONObject("params");
        String userId = Accounts.userOf(c, call.getString("token"));
        if (userId == null) {
            c.json(200, fail(NOT_SIGNED_IN, "Please log in first"));
            return;
        }
        Drive d = new Drive(userId);
        byte[] upload = parts.containsKey("file") ? parts.get("file").get(0).content : null;
        JSONObject answer = d.run(String.valueOf(call.getString("method")), q, upload, userId);
        d.save();
        c.json(200, answer);
    }

    private JSONObject run(String method, JSONObject q, byte[] upload, String userId) throws Exception {
        switch (method) {
            case "getFileList": {
                Entry folder = folderAt(q.getString("path"));
                if (folder == null) {
                    return fail(NO_FOLDER, "The folder does not exist");
                }
                List<Entry> list = children(folder.id).stream().filter(e -> ofType(e, q.getString("appType")))
                        .sorted(order(q.getString("sortParameter"), "asc".equals(q.getString("sortType")))).collect(Collectors.toList());
                int size = number(q.getString("pageSize"), list.size());
                int from = Math.min(list.size(), (number(q.getString("pageNumber"), 1) - 1) * size);
                return ok(rows(list.subList(from, Math.min(list.size(), from + size)))).fluentPut("rootPath", folder.id);
            }
            case "getFileByFileName": {
                String key = String.valueOf(q.getString("name")).toLowerCase();
                return ok(rows(entries.stream().filter(e -> live(e) && e.name.toLowerCase().contains(key) && ofType(e, q.getString("appType")))
                        .sorted(order("name", true)).collect(Collectors.toList())));
            }
            case "getFileInfo": {
                Entry e = get(q.getString("fileId"));
                return e == null || e.folder ? fail(NOT_FOUND, "The file does not exist") : ok(row(e));
            }
            case "createFolder": {
                Entry parent = folder(q.getString("folderId"));
                String error = parent == null ? "The folder does not exist" : nameError(parent.id, q.getString("folderName"), null);
                if (error != null) {
                    return fail(parent == null ? NO_FOLDER : error.contains("exists") ? NAME_TAKEN : BAD_NAME, error);
                }
                return ok(row(add(parent.id, q.getString("folderName").trim(), true)));
            }
            case "renameFile2": {
                Entry e = get(q.getString("fileId"));
                String error = e == null ? "The file does not exist" : nameError(e.parent, q.getString("newName"), e);
                if (error != null) {
                    return fail(e == null ? NOT_FOUND : error.contains("exists") ? NAME_TAKEN : BAD_NAME, error);
                }
                e.name = q.getString("newName").trim();
                return ok(row(e));
            }
            case "moveFiles":
            case "copyFiles": {
                Entry to = folder(q.getString("destDirId"));
                if (to == null) {
                    return fail(NO_FOLDER, "The folder does not exist");
                }
                boolean copy = method.equals("copyFiles");
                for (Entry e : list(q.getString("fileIds"))) {
                    if (e.folder && (e == to || path(to.id).startsWith(path(e.id) + "/"))) {
                        return fail(INTO_ITSELF, "A folder cannot go into itself");
                    }
                    if (copy && used() + tree(e).stream().mapToLong(x -> x.size).sum() > quota()) {
                        return fail(NO_SPACE, "Not enough cloud space");
                    }
                    if (!copy && e.parent.equals(to.id)) {
                        continue;
                    }
                    if (!copy && nameError(to.id, e.name, e) != null) {
                        return fail(NAME_TAKEN, "\"" + e.name + "\" already exists there");
                    }
                    if (copy) {
                        copy(e, to.id, free(to.id, e.name));
                    } else {
                        e.parent = to.id;
                    }
                }
                return ok(new JSONObject()).fluentPut("errorMessage", copy ? "Copied" : "Moved");
            }
            case "deleteFiles":
                for (Entry e : list(q.getString("fileIds"))) {
                    e.deleted = System.currentTimeMillis();
                }
                return ok(new JSONObject()).fluentPut("errorMessage", "Moved to the recycle bin");
            case "getFilesInTrash": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONArray rows = new JSONArray();
                entries.stream().filter(this::trashed).sorted(Comparator.comparingLong((Entry e) -> e.deleted).reversed())
                        .forEach(e -> rows.add(new JSONObject().fluentPut("fileId", e.id).fluentPut("name", e.name)
                                .fluentPut("delTime", format.format(new Date(e.deleted))).fluentPut("size", e.size).fluentPut("folder", e.folder)));
                return ok(rows);
            }
            case "restoreTrashFiles":
                for (Entry e : trashList(q.getString("fileIds"))) {
                    if (folder(e.parent) == null) {
                        e.parent = ROOT;
                    }
                    e.name = free(e.parent, e.name);
                    e.deleted = 0;
                }
                return ok(new JSONObject());
            case "deleteTrashFiles":
                for (Entry e : trashList(q.getString("fileIds"))) {
                    for (Entry x : tree(e)) {
                        entries.remove(x);
                        new File(dir, "blobs/" + x.id).delete();
                    }
                }
                return ok(new JSONObject());
            case "uploadFile":
            case "uploadRoamingFile": {
                String name = q.getString("fileName");
                if (upload == null || name == null || name.isBlank() || name.contains("/")) {
                    return fail(BAD_NAME, "No file or no name");
                }
                Entry folder = method.equals("uploadFile") ? folder(q.getString("folderId")) : roaming();
                if (folder == null) {
                    return fail(NO_FOLDER, "The folder does not exist");
                }
                Entry e = get(q.getString("fileId"));
                if (e == null || e.folder) {
                    e = children(folder.id).stream().filter(x -> !x.folder && x.name.equals(name)).findFirst().orElse(null);
                }
                if (used() - (e == null ? 0 : e.size) + upload.length > quota()) {
                    return fail(NO_SPACE, "Not enough cloud space");
                }
                if (e == null) {
                    e = add(folder.id, name, false);
                }
                write(e, upload);
                return ok(row(e));
            }
            case "downloadFile": {
                // a file in the recycle bin opens too
                Entry e = byId(q.getString("fileId"));
                return e == null || e.folder ? fail(NOT_FOUND, "The file does not exist") : ok(link(e, userId));
            }
            case "downloadMultiFile": {
                JSONArray links = new JSONArray();
                for (Entry e : list(q.getString("fileIds"))) {
                    tree(e).stream().filter(x -> !x.folder).forEach(x -> links.add(link(x, userId)));
                }
                return ok(links);
            }
            case "getRecentlyUsedFile":
                return ok(rows(entries.stream().filter(e -> live(e) && !e.folder && e.access > 0 && ofType(e, q.getString("appType")))
                        .sorted(Comparator.comparingLong((Entry e) -> e.access).reversed()).limit(100).collect(Collectors.toList())));
            case "removeMultFileAccess":
                for (Entry e : list(q.getString("fileIds"))) {
                    e.access = 0;
                }
                return ok(new JSONObject());
            default:
                return fail(1, "Unknown method " + method);
        }
    }

    private static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("errorCode", 0).fluentPut("errorMessage", "").fluentPut("result", result);
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject().fluentPut("errorCode", code).fluentPut("errorMessage", message);
    }

    private JSONObject link(Entry e, String userId) {
        String key = new BigInteger(96, RANDOM).toString(36);
        LINKS.put(key, new String[] {userId, e.id});
        e.access = System.currentTimeMillis();
        return new JSONObject().fluentPut("fileId", e.id).fluentPut("name", e.name).fluentPut("size", String.valueOf(e.size))
                .fluentPut("path", "http://api.sample-office.example/staticA/download/" + key);
    }

    private JSONArray rows(List<Entry> list) {
        JSONArray rows = new JSONArray();
        list.forEach(e -> rows.add(row(e)));
        return rows;
    }

    private JSONObject row(Entry e) {
        return new JSONObject().fluentPut("fileId", e.id).fluentPut("name", e.name).fluentPut("folder", e.folder)
                .fluentPut("size", String.valueOf(e.size)).fluentPut("time", String.valueOf(e.mtime))
                .fluentPut("displayPath", path(e.parent) + "/").fluentPut("folderId", e.parent)
                .fluentPut("roamingMark", e.roaming ? 1 : 0).fluentPut("currentVersion", e.version).fluentPut("md5", e.md5);
    }

    /** Folders first, then by name, size or time (the default). */
    private static Comparator<Entry> order(String by, boolean ascending) {
        Comparator<Entry> key = "name".equals(by) ? Comparator.comparing((Entry e) -> e.name.toLowerCase())
                : "size".equals(by) ? Comparator.comparingLong((Entry e) -> e.size) : Comparator.comparingLong((Entry e) -> e.mtime);
        return Comparator.comparing((Entry e) -> !e.folder).thenComparing(ascending ? key : key.reversed());
    }

    /** appType: -1 all, 0 spreadsheets, 1 documents, 2 presentations, 3 PDF; folders always pass. */
    private static boolean ofType(Entry e, String appType) {
        String ext = e.name.substring(e.name.lastIndexOf('.') + 1).toLowerCase();
        String[] types = {"xls xlsx xlt xltx et ett csv", "doc docx dot dotx wps wpt rtf txt", "ppt pptx pot potx dps dpt", "pdf"};
        int t = number(appType, -1);
        return e.folder || t < 0 || t >= types.length || (" " + types[t] + " ").contains(" " + ext + " ");
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static long quota() {
        return Long.getLong("server.quota", 100L << 20);
    }

    private long used() {
        return entries.stream().mapToLong(e -> e.size).sum();
    }

    Entry get(String id) {
        return entries.stream().filter(e -> e.id.equals(id) && live(e)).findFirst().orElse(null);
    }

    private List<Entry> list(String ids) {
        List<Entry> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            Entry e = get(id.trim());
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    private List<Entry> trashList(String ids) {
        List<String> wanted = List.of(String.valueOf(ids).split(","));
        return entries.stream().filter(e -> trashed(e) && wanted.contains(e.id)).collect(Collectors.toList());
    }

    /** In the recycle bin itself, not inside a deleted folder. */
    private boolean trashed(Entry e) {
        Entry parent = byId(e.parent);
        return e.deleted > 0 && (parent == null || live(parent));
    }

    private boolean live(Entry e) {
        for (Entry x = e; x != null; x = byId(x.parent)) {
            if (x.deleted > 0) {
                return false;
            }
        }
        return true;
    }

    private Entry byId(String id) {
        return entries.stream().filter(e -> e.id.equals(id)).findFirst().orElse(null);
    }

    /** "" or "0" is the root. */
    private Entry folder(String id) {
        if (id == null || id.isEmpty() || id.equals(ROOT)) {
            Entry root = new Entry();
            root.id = ROOT;
            root.folder = true;
            return root;
        }
        Entry e = get(id);
        return e != null && e.folder ? e : null;
    }

    private Entry folderAt(String path) {
        Entry at = folder(ROOT);
        for (String name : String.valueOf(path).split("/")) {
            if (!name.isEmpty() && !name.equals("null")) {
                String parent = at.id;
                at = children(parent).stream().filter(e -> e.folder && e.name.equals(name)).findFirst().orElse(null);
                if (at == null) {
                    return null;
                }
            }
        }
        return at;
    }

    /** The folder's path from the root, "" for the root itself. */
    private String path(String id) {
        Entry e = byId(id);
        return e == null ? "" : path(e.parent) + "/" + e.name;
    }

    private List<Entry> children(String parent) {
        return entries.stream().filter(e -> parent.equals(e.parent) && e.deleted == 0).collect(Collectors.toList());
    }

    private List<Entry> tree(Entry e) {
        List<Entry> all = new ArrayList<>(List.of(e));
        entries.stream().filter(x -> e.id.equals(x.parent)).forEach(x -> all.addAll(tree(x)));
        return all;
    }

    private String nameError(String parent, String name, Entry self) {
        if (name == null || name.isBlank() || name.contains("/") || name.contains("\\")) {
            return "The name is not valid";
        }
        boolean taken = children(parent).stream().anyMatch(e -> e != self && e.name.equalsIgnoreCase(name.trim()));
        return taken ? "A file with this name exists" : null;
    }

    /** name, or "name (2).ext" ... when taken. */
    private String free(String parent, String name) {
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        String candidate = name;
        for (int n = 2; nameError(parent, candidate, null) != null; n++) {
            candidate = name.substring(0, dot) + " (" + n + ")" + name.substring(dot);
        }
        return candidate;
    }

    private Entry roaming() {
        Entry e = children(ROOT).stream().filter(x -> x.folder && x.roaming).findFirst().orElse(null);
        if (e == null) {
            e = add(ROOT, free(ROOT, "Roaming"), true);
            e.roaming = true;
        }
        return e;
    }

    private Entry add(String parent, String name, boolean folder) {
        Entry e = new Entry();
        e.id = String.valueOf(entries.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(100) + 1);
        e.parent = parent;
        e.name = name;
        e.folder = folder;
        e.mtime = System.currentTimeMillis();
        entries.add(e);
        return e;
    }

    private void copy(Entry e, String parent, String name) throws Exception {
        Entry c = add(parent, name, e.folder);
        if (!e.folder) {
            write(c, Files.readAllBytes(new File(dir, "blobs/" + e.id).toPath()));
        }
        for (Entry child : children(e.id)) {
            copy(child, c.id, child.name);
        }
    }

    private void write(Entry e, byte[] bytes) throws Exception {
        File blob = new File(dir, "blobs/" + e.id);
        blob.getParentFile().mkdirs();
        Files.write(blob.toPath(), bytes);
        e.size = bytes.length;
        e.mtime = System.currentTimeMillis();
        e.access = e.mtime;
        e.version++;
        e.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private void save() throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), JSON.toJSONString(entries).getBytes(StandardCharsets.UTF_8));
    }
}
