// Stand-in for the app's servers: the feedback service, keeping what is sent (attachments included) and listing it back.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * api/ask/commit/ keeps each feedback in data/feedback/<askId>/ (ask.json and the attached
 * files); api/ask/getUserAsks/ lists the sender's feedback, newest first, a page at a time
 * (pageNum from 1). The sender is the signed-in user, else the guest.
 */
final class Feedback {
    private Feedback() {
    }

    static void serve(Servers.Call c) throws Exception {
        File root = new File(Servers.data, "feedback");
        String userId = Accounts.userOf(c, null);
        String owner = userId == null ? "guest" : userId;
        if (c.path.equals("/api/ask/commit/")) {
            String title = c.query.getOrDefault("title", "").trim();
            String contact = c.query.getOrDefault("contact", "").trim();
            if (title.isEmpty() || contact.isEmpty()) {
                c.json(400, Servers.msg(title.isEmpty() ? "The feedback is empty" : "No contact was given"));
                return;
            }
            long id = System.currentTimeMillis();
            while (new File(root, String.valueOf(id)).exists()) {
                id++;
            }
            String askId = String.valueOf(id);
            File dir = new File(root, askId);
            dir.mkdirs();
            List<String> names = new ArrayList<>();
            for (Servers.Part part : c.multipart().getOrDefault("files", List.of())) {
                String name = new File(part.fileName == null ? "file" : part.fileName).getName();
                Files.write(new File(dir, name).toPath(), part.content);
                names.add(name);
            }
            JSONObject user = Accounts.byId(userId);
            JSONObject ask = new JSONObject().fluentPut("askId", askId).fluentPut("owner", owner)
                    .fluentPut("type", c.query.get("type")).fluentPut("title", title).fluentPut("contact", contact)
                    .fluentPut("app", c.query.get("app")).fluentPut("version", c.query.get("version")).fluentPut("sign", c.query.get("sign"))
                    .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .fluentPut("attachment", names.isEmpty() ? null : String.join(",", names))
                    .fluentPut("userEmail", user == null ? null : user.getString("email"))
                    .fluentPut("userPhone", user == null ? null : user.getString("phone")).fluentPut("feedbacks", new JSONArray());
            Files.write(new File(dir, "ask.json").toPath(), ask.toJSONString().getBytes(StandardCharsets.UTF_8));
            System.out.println("[server] feedback " + askId + " from " + owner + " with " + names.size() + " attachment(s)");
            c.json(200, new JSONObject().fluentPut("askId", askId));
        } else if (c.path.equals("/api/ask/getUserAsks/")) {
            List<JSONObject> asks = new ArrayList<>();
            File[] dirs = root.listFiles(File::isDirectory);
            Arrays.sort(dirs == null ? new File[0] : dirs, (a, b) -> b.getName().compareTo(a.getName()));
            for (File dir : dirs == null ? new File[0] : dirs) {
                JSONObject ask = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "ask.json").toPath()), StandardCharsets.UTF_8));
                if (owner.equals(ask.getString("owner"))) {
                    asks.add(ask);
                }
            }
            int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
            int from = Math.min(asks.size(), Math.max(0, Integer.parseInt(c.query.getOrDefault("pageNum", "1")) - 1) * size);
            c.json(200, new JSONObject().fluentPut("dataList", asks.subList(from, Math.min(asks.size(), from + size)))
                    .fluentPut("count", asks.size()));
        } else {
            c.json(404, Servers.msg("No such service: " + c.path));
        }
    }
}
