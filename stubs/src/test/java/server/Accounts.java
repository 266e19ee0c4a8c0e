// Stand-in for the app's servers: the account service (sign-in, SMS, e-mail and captcha codes, profile, legacy user service).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts are phone numbers with a password, kept in accounts.json. A browser-like session
 * cookie is given on first contact and signed in by login; sign-in also sets the user's id and a
 * token as cookies. SMS, e-mail and captcha codes are printed for the person running it; nothing
 * is sent anywhere.
 */
final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> {userId, phone, password (salted hash), name, email, sex} */
    private static JSONObject users;
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    /** token -> userId, for the legacy user service and the file service */
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** "sms:phone" or "email:address" -> code */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Integer> FAILURES = new HashMap<>();
    /** After this many wrong passwords a login also needs the captcha. */
    private static final int FAILURES_BEFORE_CAPTCHA = 3;

    private Accounts() {
    }

    static final class Session {
        String id;
        String userId;
        String captcha;
    }

    static void serve(Servers.Call c) throws Exception {
        Session s = session(c);
        Map<String, String> f = c.form();
        JSONObject user = s.userId == null ? null : byId(s.userId);
        String p = c.path;
        if (p.startsWith("/avatar/")) {
            File file = new File(Servers.data, "avatars/" + p.substring(8).replaceAll("\\W", ""));
            c.bytes(200, "image/png", file.exists() ? Files.readAllBytes(file.toPath()) : Servers.png(96, 96, Color.GRAY, 0));
            return;
        }
        switch (p) {
            case "/api/challenge/captcha":
                s.captcha = digits(4);
                Servers.code = s.captcha;
                System.out.println("[server] captcha code: " + s.captcha);
                c.bytes(200, "image/png", Servers.captcha(s.captcha, 360, 120));
                return;
            case "/api/challenge/sms": {
                String phone = f.getOrDefault("phone", "");
                String type = f.getOrDefault("type", "");
                String error = !phone.matches("\\d{11}") ? "Invalid phone number"
                        : type.equals("3") && (s.captcha == null || !s.captcha.equalsIgnoreCase(f.get("captcha"))) ? "Graph code is wrong"
                        : type.equals("3") && users().containsKey(phone) ? "This phone number is already registered"
                        : !type.equals("3") && !users().containsKey(phone) ? "This phone number is not registered" : null;
                if (error != null) {
                    c.json(400, Servers.msg(error));
                    return;
                }
                send("sms:" + phone, "SMS code for " + phone);
                c.json(200, new JSONObject());
                return;
            }
            case "/api/challenge/validate/sms":
                if (f.getOrDefault("code", "").equals(CODES.get("sms:" + f.get("phone")))) {
                    c.json(200, new JSONObject());
                } else {
                    c.json(400, Servers.msg("Sms code is wrong"));
                }
                return;
            case "/api/challenge/email": {
                String email = f.getOrDefault("email", "");
                if (user == null) {
                    c.json(401, Servers.msg("Please log in"));
                } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    c.json(400, Servers.msg("Invalid e-mail address"));
                } else {
                    send("email:" + email, "e-mail code for " + email);
                    c.json(200, new JSONObject());
                }
                return;
            }
            case "/api/account/login": {
                String id = f.getOrDefault("id", "");
                JSONObject u = users().getJSONObject(id);
                int failed = FAILURES.getOrDefault(id, 0);
                if (failed >= FAILURES_BEFORE_CAPTCHA && (s.captcha == null || !s.captcha.equalsIgnoreCase(f.get("captcha")))) {
                    c.json(400, Servers.msg("Graph code is required"));
                } else if (u == null || !u.getString("password").equals(hash(u.getString("userId"), f.get("password")))) {
                    FAILURES.put(id, failed + 1);
                    c.json(400, Servers.msg("Wrong account or password"));
                } else {
                    FAILURES.remove(id);
                    signIn(c, s, u);
                }
                return;
            }
            case "/api/account/smsLogin": {
                JSONObject u = users().getJSONObject(f.getOrDefault("phone", ""));
                if (u == null || !takeCode("sms:" + f.get("phone"), f.get("code"))) {
                    c.json(400, Servers.msg("Sms code is wrong"));
                } else {
                    signIn(c, s, u);
                }
                return;
            }
            case "/api/account/register/phone": {
                String phone = f.getOrDefault("phone", "");
                String error = checkPassword(f.get("password"), f.get("passwordR"));
                if (users().containsKey(phone)) {
                    error = "This phone number is already registered";
                } else if (error == null && !takeCode("sms:" + phone, f.get("code"))) {
                    error = "Sms code is wrong";
                }
                if (error != null) {
                    c.json(400, Servers.msg(error));
                    return;
                }
                signIn(c, s, register(phone, f.get("password")));
                return;
            }
            case "/api/account/forgotPassword": {
                JSONObject u = users().getJSONObject(f.getOrDefault("name", ""));
                String error = u == null ? "This phone number is not registered" : checkPassword(f.get("password"), f.get("passwordR"));
                if (error == null && !takeCode("sms:" + f.get("name"), f.get("code"))) {
                    error = "Sms code is wrong";
                }
                if (error != null) {
                    c.json(400, Servers.msg(error));
                    return;
                }
                u.put("password", hash(u.getString("userId"), f.get("password")));
                save();
                c.json(200, new JSONObject());
                return;
            }
            case "/api/account/userinfo":
                if (user == null) {
                    c.json(401, Servers.msg("Please log in"));
                    return;
                }
                if (c.method.equals("POST") && !c.text().isEmpty()) {
                    String name = JSON.parseObject(c.text()).getString("name");
                    if (name == null || name.isBlank()) {
                        c.json(400, Servers.msg("The name is empty"));
                        return;
                    }
                    user.put("name", name.trim());
                    save();
                }
                c.json(200, profile(user));
                return;
            case "/api/account/bind/email": {
                String email = f.getOrDefault("email", "");
                if (user == null) {
                    c.json(401, Servers.msg("Please log in"));
                } else if (!takeCode("email:" + email, f.get("code"))) {
                    c.json(400, Servers.msg("E-mail code is wrong"));
                } else {
                    user.put("email", email);
                    save();
                    c.json(200, profile(user));
                }
                return;
            }
            case "/api/account/avatar": {
                List<Servers.Part> files = c.multipart().get("file");
                if (user == null) {
                    c.json(401, Servers.msg("Please log in"));
                } else if (files == null || files.get(0).content.length == 0) {
                    c.json(400, Servers.msg("No picture"));
                } else {
                    File file = new File(Servers.data, "avatars/" + user.getString("userId"));
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), files.get(0).content);
                    c.json(200, profile(user));
                }
                return;
            }
            case "/api/wechat/loginWithCode":
                c.json(400, Servers.msg("WeChat sign-in is not available"));
                return;
            default:
                c.json(404, Servers.msg("No such service: " + p));
        }
    }

    /** staticA/userservice.do: {method, params, token} in the form field jsonParams. */
    static void legacy(Servers.Call c) throws Exception {
        JSONObject call = JSON.parseObject(c.form().getOrDefault("jsonParams", "{}"));
        JSONObject q = call.getJSONObject("params") == null ? new JSONObject() : call.getJSONObject("params");
        String account = q.getString("account");
        JSONObject u = account == null ? null : users().getJSONObject(account);
        JSONObject me = byId(TOKENS.get(call.getString("token")));
        String error = null;
        JSONObject result = new JSONObject();
        switch (String.valueOf(call.getString("method"))) {
            case "getVerifyCode": {
                String to = q.getString("emailOrPhone");
                boolean bind = "6".equals(q.getString("type"));
                if (bind && me == null) {
                    error = "Please log in";
                } else if (!bind && u == null) {
                    error = "This phone number is not registered";
                } else {
                    send("sms:" + to, "SMS code for " + to);
                }
                break;
            }
            case "appLogin": {
                String code = q.getString("verifyCode");
                boolean ok = u != null && (code != null && !code.isEmpty() ? takeCode("sms:" + account, code)
                        : u.getString("password").equals(hash(u.getString("userId"), q.getString("password"))));
                if (ok) {
                    result = token(u);
                } else {
                    error = "Wrong account or code";
                }
                break;
            }
            case "smsSignup": {
                error = account == null || !account.matches("\\d{11}") ? "Invalid phone number"
                        : u != null ? "This phone number is already registered" : checkPassword(q.getString("password"), q.getString("password"));
                if (error == null && !takeCode("sms:" + account, q.getString("verifyCode"))) {
                    error = "Sms code is wrong";
                }
                if (error == null) {
                    result = token(register(account, q.getString("password")));
                }
                break;
            }
            case "modifyPassword": {
                if (me == null || !me.getString("password").equals(hash(me.getString("userId"), q.getString("password")))) {
                    error = me == null ? "Please log in" : "The old password is wrong";
                } else if ((error = checkPassword(q.getString("newPassword"), q.getString("newPassword"))) == null) {
                    me.put("password", hash(me.getString("userId"), q.getString("newPassword")));
                    TOKENS.values().removeIf(me.getString("userId")::equals);
                    save();
                    result = token(me);
                }
                break;
            }
            case "bindEmailOrPhone": {
                String to = q.getString("emailOrPhone");
                if (me == null) {
                    error = "Please log in";
                } else if (!takeCode("sms:" + to, q.getString("verifyCode"))) {
                    error = "Verify code is wrong";
                } else if (to.contains("@")) {
                    me.put("email", to);
                } else if (users().containsKey(to)) {
                    error = "This phone number is already registered";
                } else {
                    users().remove(me.getString("phone"));
                    me.put("phone", to);
                    users().put(to, me);
                }
                save();
                break;
            }
            default:
                error = "Unknown method " + call.getString("method");
        }
        c.json(200, error == null ? new JSONObject().fluentPut("errorCode", 0).fluentPut("result", result)
                : new JSONObject().fluentPut("errorCode", error.equals("Please log in") ? 2 : 1).fluentPut("errorMessage", error));
    }

    /** The signed-in user of a request to any host: by the token sent, else by the session cookie. */
    static String userOf(Servers.Call c, String token) {
        if (token != null && TOKENS.containsKey(token)) {
            return TOKENS.get(token);
        }
        Session s = SESSIONS.get(c.cookie("SESSION"));
        return s == null ? null : s.userId;
    }

    /** The request's session; a new one is given as a cookie. */
    private static Session session(Servers.Call c) {
        Session s = SESSIONS.get(c.cookie("SESSION"));
        if (s == null) {
            s = new Session();
            s.id = Long.toHexString(RANDOM.nextLong());
            SESSIONS.put(s.id, s);
            c.setCookie("SESSION", s.id);
        }
        return s;
    }

    /** Binds the session to the user and sets the three sign-in cookies. */
    private static void signIn(Servers.Call c, Session s, JSONObject u) {
        s.userId = u.getString("userId");
        if (s.id.equals(c.cookie("SESSION"))) {
            c.setCookie("SESSION", s.id);
        }
        String token = token(u).getString("token");
        c.setCookie("userId", s.userId);
        c.setCookie("token", token);
        System.out.println("[server] signed in: " + u.getString("phone"));
        c.json(200, profile(u).fluentPut("token", token));
    }

    private static JSONObject token(JSONObject u) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        TOKENS.put(token, u.getString("userId"));
        return new JSONObject().fluentPut("token", token).fluentPut("id", u.getString("userId"));
    }

    private static JSONObject profile(JSONObject u) {
        return new JSONObject().fluentPut("userId", u.getString("userId")).fluentPut("phone", u.getString("phone"))
                .fluentPut("name", u.getString("name")).fluentPut("email", u.getString("email"))
                .fluentPut("sex", u.getString("sex")).fluentPut("avatar", "/avatar/" + u.getString("userId"));
    }

    private static JSONObject register(String phone, String password) throws Exception {
        String id = String.valueOf(10001 + users().size());
        JSONObject u = new JSONObject().fluentPut("userId", id).fluentPut("phone", phone)
                .fluentPut("password", hash(id, password)).fluentPut("name", "User " + phone.substring(7))
                .fluentPut("email", "").fluentPut("sex", "");
        users().put(phone, u);
        save();
        System.out.println("[server] registered: " + phone);
        return u;
    }

    private static String checkPassword(String password, String repeated) {
        return password == null || password.length() < 6 ? "The password is too short"
                : !password.equals(repeated) ? "The passwords differ" : null;
    }

    private static void send(String key, String what) {
        String code = digits(6);
        CODES.put(key, code);
        Servers.code = code;
        System.out.println("[server] " + what + ": " + code);
    }

    /** A code is used up by the action it allows. */
    private static boolean takeCode(String key, String given) {
        if (given != null && given.equals(CODES.get(key))) {
            CODES.remove(key);
            return true;
        }
        return false;
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    static JSONObject byId(String userId) {
        if (userId != null) {
            for (Object u : users().values()) {
                if (userId.equals(((JSONObject) u).getString("userId"))) {
                    return (JSONObject) u;
                }
            }
        }
        return null;
    }

    private static JSONObject users() {
        if (users == null) {
            try {
                File file = new File(Servers.data, "accounts.json");
                users = file.exists() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return users;
    }

    private static void save() throws Exception {
        Files.write(new File(Servers.data, "accounts.json").toPath(), users().toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
