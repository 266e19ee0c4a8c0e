// Stand-in for the app's servers: one loopback server for every `.example` host, reached through the JVM's proxy setting.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the plain and the TLS server on free loopback ports, a CONNECT tunnel for https, and a
 * ProxySelector that sends every request for a host under `.example` here; the code's URLs stay
 * as written. Data lives in the folder of -Dserver.data (default target/server/data).
 */
public final class Servers {
    private static final String PASS = "changeit";
    static File data;
    private static boolean started;

    private Servers() {
    }

    /** The code last printed for the person running it (captcha, SMS or e-mail). */
    public static volatile String code;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        data = new File(System.getProperty("server.data", "target/server/data")).getAbsoluteFile();
        data.mkdirs();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(new File(data.getParentFile(), "tls.p12"))));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", Servers::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        ServerSocket tunnel = new ServerSocket(0, 50, loopback);
        daemon(() -> tunnel(tunnel, https.getAddress()));
        route(http.getAddress(), new InetSocketAddress(loopback, tunnel.getLocalPort()));
        started = true;
        System.out.println("[server] hosts *.example -> http " + http.getAddress() + ", https via tunnel "
                + tunnel.getLocalPort() + " (JVM proxy setting); data in " + data);
    }

    /**
     * The JVM's proxy setting: requests for `.example` hosts come here unless the setting found
     * already sends them elsewhere (a test's own server); the rest go as before.
     */
    private static void route(InetSocketAddress http, InetSocketAddress tunnel) {
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                List<Proxy> other = before != null ? before.select(uri) : List.of(Proxy.NO_PROXY);
                String host = uri.getHost();
                if (host != null && host.endsWith(".example") && other.stream().allMatch(p -> p.type() == Proxy.Type.DIRECT)) {
                    boolean tls = "https".equalsIgnoreCase(uri.getScheme());
                    return List.of(new Proxy(Proxy.Type.HTTP, tls ? tunnel : http));
                }
                return other;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** A self-signed certificate for the https hosts, made once with the JDK's keytool and trusted by this JVM. */
    private static SSLContext tls(File store) throws Exception {
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=convert.sample-office.example",
                    "-ext", "SAN=dns:convert.sample-office.example,dns:pdf.convert-service.example",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASS, "-keypass", PASS)
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool could not make " + store);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Answers CONNECT and relays the bytes to the TLS server. */
    private static void tunnel(ServerSocket tunnel, InetSocketAddress https) {
        while (true) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> {
                    try (Socket c = client; Socket up = new Socket(https.getAddress(), https.getPort())) {
                        InputStream in = c.getInputStream();
                        int last = 0;
                        for (int b; (b = in.read()) >= 0; ) {
                            last = (last << 8) | b;
                            if (last == 0x0d0a0d0a) {
                                break;
                            }
                        }
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Thread back = daemon(() -> pipe(up, c));
                        pipe(c, up);
                        back.join();
                    } catch (Exception ignored) {
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "server");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void serve(HttpExchange ex) {
        Call c = null;
        try {
            c = new Call(ex);
            synchronized (Servers.class) {
                dispatch(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.json(500, msg(String.valueOf(e)));
            }
        } finally {
            ex.close();
        }
    }

    private static void dispatch(Call c) throws Exception {
        String p = c.path;
        switch (c.host) {
            case "account.sample-office.example":
            case "captcha.service.example":
            case "auth.example":
            case "profile.service.example":
            case "auth.docs-account.example":
            case "auth.sample-office.example":
                Accounts.serve(c);
                return;
            case "api.sample-office.example":
                if (p.equals("/staticA/userservice.do")) {
                    Accounts.legacy(c);
                } else {
                    Drive.serve(c);
                }
                return;
            case "pdf.convert-service.example":
            case "convert.sample-office.example":
                Convert.serve(c);
                return;
            case "www.office-modules.example":
                Templates.serve(c);
                return;
            case "auth.office-service.example":
                Feedback.serve(c);
                return;
            case "analysis.office-service.example":
                analytics(c);
                return;
            case "www.office-service.example":
                if (p.equals("/api/app/version")) {
                    c.json(200, latestBuild());
                    return;
                }
                if (p.startsWith("/app/builds/") && new File(data, "builds/" + new File(p).getName()).isFile()) {
                    c.file(new File(data, "builds/" + new File(p).getName()), new File(p).getName());
                    return;
                }
                break;
            default:
                break;
        }
        if (c.method.equals("GET") && (c.host.startsWith("www.") || c.host.equals("auth.office-portal.example"))) {
            // the web pages the app names (about, terms and privacy) get a plain page
            c.bytes(200, "text/html; charset=utf-8", ("<html><body><h1>" + c.host + "</h1><p>" + p
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        c.json(404, msg("No such service: " + c.host + p));
    }

    /**
     * The newest build placed in data/builds as `<versionCode>-<versionName>.apk`, its notes in the
     * `.txt` of the same name; with none there, the build that is installed.
     */
    private static JSONObject latestBuild() throws IOException {
        File newest = null;
        File[] builds = new File(data, "builds").listFiles((dir, name) -> name.matches("\\d+-.+\\.apk"));
        for (File f : builds == null ? new File[0] : builds) {
            if (newest == null || Long.parseLong(f.getName().split("-")[0]) > Long.parseLong(newest.getName().split("-")[0])) {
                newest = f;
            }
        }
        if (newest == null) {
            return new JSONObject()
                    .fluentPut("versionCode", com.sysafen.document.excel.sheet.powerpoint.docs.word.BuildConfig.VERSION_CODE)
                    .fluentPut("versionName", com.sysafen.document.excel.sheet.powerpoint.docs.word.BuildConfig.VERSION_NAME)
                    .fluentPut("description", "").fluentPut("downloadUrl", "");
        }
        String name = newest.getName().substring(0, newest.getName().length() - 4);
        File notes = new File(newest.getParentFile(), name + ".txt");
        return new JSONObject().fluentPut("versionCode", Long.parseLong(name.substring(0, name.indexOf('-'))))
                .fluentPut("versionName", name.substring(name.indexOf('-') + 1))
                .fluentPut("description", notes.isFile() ? Files.readString(notes.toPath()).trim() : "")
                .fluentPut("downloadUrl", "http://www.office-service.example/app/builds/" + newest.getName());
    }

    /**
     * logUserOperation: {params, md5}, params the DES-CBC cipher text (Base64) of the text's MD5
     * and the text, with the build's analytics key (-Dphone.analyticsKey: 8 bytes key, 8 bytes IV).
     */
    private static void analytics(Call c) throws Exception {
        JSONObject op = JSON.parseObject(c.text());
        String key = System.getProperty("phone.analyticsKey");
        String seen = "md5 " + op.getString("md5");
        if (key != null) {
            byte[] k = Base64.getDecoder().decode(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, 0, 8, "DES"), new IvParameterSpec(k, 8, 8));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(op.getString("params")));
            byte[] text = Arrays.copyOfRange(plain, 16, plain.length);
            if (!Arrays.equals(MessageDigest.getInstance("MD5").digest(text), Arrays.copyOf(plain, 16))) {
                c.json(200, new JSONObject().fluentPut("result", 1).fluentPut("message", "The data does not match its digest"));
                return;
            }
            seen = new String(text, StandardCharsets.UTF_8);
        }
        System.out.println("[server] analytics: " + seen);
        c.json(200, new JSONObject().fluentPut("result", 0).fluentPut("message", "ok"));
    }

    static JSONObject msg(String text) {
        return new JSONObject().fluentPut("msg", text);
    }

    /** A plain PNG: a coloured card with a white page and grey lines that shift with `seed`. */
    static byte[] png(int w, int h, Color color, int seed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8, h / 10, w * 3 / 4, h * 4 / 5);
        g.setColor(Color.GRAY);
        for (int i = 0, y = h / 5; y < h * 4 / 5; i++, y += h / 12) {
            g.fillRect(w / 5, y, w * (3 + (i + seed) % 3) / 10, Math.max(2, h / 40));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A captcha picture: the code's digits drawn as seven-segment figures, dark on a light card. */
    static byte[] captcha(String code, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xdde6f3));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1f3b63));
        // the segments a (top), b, c (right), d (bottom), e, f (left), g (middle) of 0-9, as bits 0-6
        int[] lit = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int cell = w / Math.max(1, code.length()), dw = cell * 3 / 5, dh = h * 7 / 10, t = Math.max(2, h / 14);
        for (int i = 0; i < code.length(); i++) {
            int m = lit[code.charAt(i) - '0'];
            int x = i * cell + (cell - dw) / 2, y = (h - dh) / 2, mid = y + dh / 2;
            int[][] segments = {{x, y, dw, t}, {x + dw - t, y, t, dh / 2}, {x + dw - t, mid, t, dh / 2},
                {x, y + dh - t, dw, t}, {x, mid, t, dh / 2}, {x, y, t, dh / 2}, {x, mid - t / 2, dw, t}};
            for (int k = 0; k < segments.length; k++) {
                if ((m & (1 << k)) != 0) {
                    g.fillRect(segments[k][0], segments[k][1], segments[k][2], segments[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One request: its host, path, parameters and body, and the ways to answer it. */
    static final class Call {
        final HttpExchange ex;
        final String host;
        final String path;
        final String method;
        final Map<String, String> query;
        final byte[] body;
        private final List<String> cookies = new ArrayList<>();

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            URI uri = ex.getRequestURI();
            String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            path = uri.getPath();
            method = ex.getRequestMethod();
            query = decode(uri.getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The fields of a form body (none in a multipart body). */
        Map<String, String> form() {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            return type != null && type.startsWith("multipart/") ? new HashMap<>() : decode(text());
        }

        String cookie(String name) {
            String header = ex.getRequestHeaders().getFirst("Cookie");
            if (header != null) {
                for (String kv : header.split(";\\s*")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0 && kv.substring(0, eq).equals(name)) {
                        return kv.substring(eq + 1);
                    }
                }
            }
            return null;
        }

        void setCookie(String name, String value) {
            cookies.add(name + "=" + value + "; Path=/");
        }

        void json(int status, Object o) {
            bytes(status, "application/json;charset=UTF-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        void bytes(int status, String type, byte[] b, String... headers) {
            try {
                ex.getResponseHeaders().set("Content-Type", type);
                for (String cookie : cookies) {
                    ex.getResponseHeaders().add("Set-Cookie", cookie);
                }
                for (int i = 0; i + 1 < headers.length; i += 2) {
                    ex.getResponseHeaders().set(headers[i], headers[i + 1]);
                }
                ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(b);
                }
            } catch (IOException e) {
                System.out.println("[server] answer not sent: " + e);
            }
        }

        void file(File f, String name) throws IOException {
            bytes(200, "application/octet-stream", Files.readAllBytes(f.toPath()),
                    "Content-Disposition", "attachment;filename=" + java.net.URLEncoder.encode(name, "UTF-8"));
        }

        /** The parts of a multipart body, by field name. */
        Map<String, List<Part>> multipart() {
            Map<String, List<Part>> parts = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return parts;
            }
            byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length;
                if (start + 1 >= body.length || body[start] == '-') {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, headEnd + 4);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                part.fileName = head.contains("filename=\"") ? url(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")) : null;
                part.content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                parts.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
                at = next;
            }
            return parts;
        }
    }

    static final class Part {
        String name;
        String fileName;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                map.put(url(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : url(kv.substring(eq + 1)));
            }
        }
        return map;
    }

    static String url(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
