// Stand-in for the app's servers: the template service, a catalogue built from a folder of template files.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The folder of -Dserver.templates (default stubs/src/test/resources/server/templates) holds one
 * sub-folder a category with its template files; the type comes from the extension (0 Word,
 * 1 presentation, 2 spreadsheet, as the app's TP numbers them). Pictures are plain generated PNGs.
 * The home rows (showList) take six templates each, in turn, from the templates of the type.
 * Collected and downloaded templates are kept per user in templates.json; those lists and
 * collecting need a signed-in user (401 otherwise).
 */
final class Templates {
    private static final String BASE = "http://www.office-modules.example/office/mobile/";
    private static final String[] EXTENSIONS = {"doc docx dot dotx wps wpt", "ppt pptx pot potx dps dpt", "xls xlsx xlt xltx et ett"};
    private static final Color[] COLORS = {new Color(0x2b579a), new Color(0xd24726), new Color(0x217346)};
    private static final int PAGE = 20;
    private static final int ROW = 6;
    private static List<JSONObject> templates;
    private static List<String> labels;
    private static JSONObject state;
    private static File loadedFrom;

    private Templates() {
    }

    static void serve(Servers.Call c) throws Exception {
        load();
        String p = c.path.replaceFirst("^/office/mobile/", "");
        String userId = Accounts.userOf(c, null);
        int type = c.query.containsKey("type") ? Integer.parseInt(c.query.get("type")) : -1;
        if (p.startsWith("img/")) {
            String[] parts = p.split("[/.]");
            int color = parts[1].equals("label") ? labels.indexOf(parts[2]) : byId(parts[1]) == null ? 0 : byId(parts[1]).getIntValue("type");
            c.bytes(200, "image/png", Servers.png(240, 320, COLORS[Math.floorMod(color, 3)], parts[2].hashCode()));
            return;
        }
        if (p.startsWith("file/")) {
            JSONObject t = byId(p.substring(5).replaceFirst("\\..*", ""));
            if (t == null) {
                c.json(404, Servers.msg("No such template"));
                return;
            }
            if (userId != null) {
                mark(userId, "downloaded", t.getString("templateId"), true);
            }
            c.file(new File(t.getString("file")), new File(t.getString("file")).getName());
            return;
        }
        switch (p) {
            case "labelList/": {
                JSONArray data = new JSONArray();
                for (String label : labels) {
                    if (templates.stream().anyMatch(t -> t.getString("label").equals(label) && t.getIntValue("type") == type)) {
                        data.add(new JSONObject().fluentPut("labelid", String.valueOf(labels.indexOf(label) + 1)).fluentPut("name", label)
                                .fluentPut("type", type).fluentPut("imgUrl", BASE + "img/label/" + label.replaceAll("\\W", "") + ".png"));
                    }
                }
                c.json(200, new JSONObject().fluentPut("data", data));
                return;
            }
            case "showList/": {
                List<JSONObject> all = ofType(type);
                int showType = Integer.parseInt(c.query.getOrDefault("showType", "0"));
                JSONArray data = new JSONArray();
                for (int row = 1; row <= 3 && !all.isEmpty(); row++) {
                    if (showType >= 1 && showType <= 3 && showType != row) {
                        continue;
                    }
                    String key = "turn" + type + row;
                    int turn = state.getIntValue(key) + (showType == row ? ROW : 0);
                    state.put(key, turn);
                    for (int k = 0; k < ROW; k++) {
                        data.add(tp(all.get(((row - 1) * ROW + turn + k) % all.size()), userId).fluentPut("showType", row));
                    }
                }
                c.json(200, new JSONObject().fluentPut("data", data));
                return;
            }
            case "templateList/": {
                // a category's list (labelid) or a search by name (key), twenty a page, offset = page index
                String label = c.query.get("labelid");
                String key = c.query.getOrDefault("key", "").toLowerCase();
                List<JSONObject> found = ofType(type).stream().filter(t -> label != null
                        ? String.valueOf(labels.indexOf(t.getString("label")) + 1).equals(label)
                        : t.getString("name").toLowerCase().contains(key)).collect(Collectors.toList());
                int from = Math.min(found.size(), Integer.parseInt(c.query.getOrDefault("offset", "0")) * PAGE);
                c.json(200, new JSONObject().fluentPut("data", found.subList(from, Math.min(found.size(), from + PAGE))
                        .stream().map(t -> tp(t, userId)).collect(Collectors.toList())));
                return;
            }
            case "templateQuery": {
                JSONObject t = byId(c.query.get("templateId"));
                if (t == null) {
                    c.json(404, Servers.msg("No such template"));
                    return;
                }
                state.put("browse" + t.getString("templateId"), state.getIntValue("browse" + t.getString("templateId")) + 1);
                c.json(200, new JSONObject().fluentPut("data", tp(t, userId)));
                break;
            }
            case "collect/":
            case "userDownload/":
            case "collectList":
            case "downloadList": {
                if (userId == null) {
                    c.json(401, Servers.msg("Please log in"));
                    return;
                }
                String list = p.startsWith("collect") ? "collected" : "downloaded";
                if (p.endsWith("/")) {
                    // collect/ takes ids separated by commas, type 1 to collect and 0 to let go
                    for (String id : c.query.getOrDefault("templateId", "").split(",")) {
                        if (byId(id) != null) {
                            mark(userId, list, id, p.equals("userDownload/") || "1".equals(c.query.get("type")));
                        }
                    }
                    c.json(200, new JSONObject());
                } else {
                    JSONArray ids = user(userId).getJSONArray(list);
                    c.json(200, new JSONObject().fluentPut("data", ids.stream().filter(id -> byId((String) id) != null).map(id -> tp(byId((String) id), userId))
                            .collect(Collectors.toList())));
                }
                break;
            }
            default:
                c.json(404, Servers.msg("No such service: " + p));
                return;
        }
        Files.write(new File(Servers.data, "templates.json").toPath(), state.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject tp(JSONObject t, String userId) {
        String id = t.getString("templateId");
        String ext = t.getString("file").substring(t.getString("file").lastIndexOf('.'));
        List<String> images = Arrays.asList(BASE + "img/" + id + "/1.png", BASE + "img/" + id + "/2.png", BASE + "img/" + id + "/3.png");
        return new JSONObject().fluentPut("templateId", id).fluentPut("name", t.getString("name")).fluentPut("type", t.getIntValue("type"))
                .fluentPut("shrinkUrl", BASE + "img/" + id + "/0.png").fluentPut("imgUrl", images.get(0)).fluentPut("imgList", images)
                .fluentPut("downloadUrl", BASE + "file/" + id + ext).fluentPut("browseNum", state.getIntValue("browse" + id))
                .fluentPut("isCollected", userId != null && user(userId).getJSONArray("collected").contains(id))
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(new File(t.getString("file")).lastModified())))
                .fluentPut("showType", 1);
    }

    private static void mark(String userId, String list, String id, boolean on) {
        JSONArray ids = user(userId).getJSONArray(list);
        ids.remove(id);
        if (on) {
            ids.add(0, id);
        }
    }

    private static JSONObject user(String userId) {
        JSONObject u = state.getJSONObject("user" + userId);
        if (u == null) {
            u = new JSONObject().fluentPut("collected", new JSONArray()).fluentPut("downloaded", new JSONArray());
            state.put("user" + userId, u);
        }
        return u;
    }

    private static List<JSONObject> ofType(int type) {
        return templates.stream().filter(t -> t.getIntValue("type") == type).collect(Collectors.toList());
    }

    private static JSONObject byId(String id) {
        return templates.stream().filter(t -> t.getString("templateId").equals(id)).findFirst().orElse(null);
    }

    private static void load() throws Exception {
        File folder = new File(System.getProperty("server.templates", "stubs/src/test/resources/server/templates"));
        if (templates != null && folder.equals(loadedFrom)) {
            return;
        }
        loadedFrom = folder;
        templates = new ArrayList<>();
        labels = new ArrayList<>();
        File[] categories = folder.listFiles(File::isDirectory);
        Arrays.sort(categories == null ? new File[0] : categories);
        for (File category : categories == null ? new File[0] : categories) {
            File[] files = category.listFiles(File::isFile);
            Arrays.sort(files);
            for (File f : files) {
                String ext = " " + f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase() + " ";
                for (int type = 0; type < EXTENSIONS.length; type++) {
                    if ((" " + EXTENSIONS[type] + " ").contains(ext)) {
                        if (!labels.contains(category.getName())) {
                            labels.add(category.getName());
                        }
                        templates.add(new JSONObject().fluentPut("templateId", String.valueOf(templates.size() + 1))
                                .fluentPut("name", f.getName().replaceFirst("\\.[^.]*$", "")).fluentPut("type", type)
                                .fluentPut("label", category.getName()).fluentPut("file", f.getAbsolutePath()));
                    }
                }
            }
        }
        File saved = new File(Servers.data, "templates.json");
        state = saved.exists() ? JSON.parseObject(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        System.out.println("[server] " + templates.size() + " templates in " + labels.size() + " categories from " + folder.getAbsolutePath());
    }
}
