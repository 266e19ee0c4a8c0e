/*
 * Runs an HTTP server on the loopback address and routes the app's requests for hosts ending in
 * ".example" to it. It does this by replacing the JVM's default ProxySelector once, when the class
 * loads. The static current field holds the address of the last server created; while it is null,
 * every request goes to the previous selector. Each accepted request is recorded in a blocking
 * queue for takeRequest, and it is answered from a FIFO of status and body pairs queued with
 * answer. only(host) limits both the recording and the answering to one host.
 */
package com.synolin.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test server on loopback that answers the app's ".example" hosts: the JVM's proxy selector sends
 * their requests here. It records each request and answers from a queue.
 */
public class LoopbackServer implements AutoCloseable {

    /**
     * Volatile, because client threads read it inside the proxy selector while the test thread
     * sets and clears it.
     */
    private static volatile InetSocketAddress current;

    static {
        // The replacement selector wraps the one already installed, so hosts not ending in
        // ".example" keep their usual routing.
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Reads the field once into a local, so a concurrent close cannot turn it null
                // between the check and its use.
                InetSocketAddress address = current;
                if (address != null && uri.getHost() != null && uri.getHost().endsWith(".example")) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, address));
                }
                return previous.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** One request as it arrived: the absolute URI the client asked for, and its body. */
    public static class Request {
        public String method;
        public URI uri;
        public String cookie;
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    /**
     * Each element is {Integer status, byte[] body}, taken in the order queued.
     */
    private final ConcurrentLinkedQueue<Object[]> answers = new ConcurrentLinkedQueue<>();
    private volatile String only;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port; the address actually bound is read back after
        // start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            // Because the server acts as an HTTP proxy, the client sends the absolute URI, so the
            // recorded URI carries the host and the full query.
            request.uri = exchange.getRequestURI();
            request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
            request.body = readAll(exchange.getRequestBody());
            // Requests for other hosts are not recorded and take no answer, so the queue stays
            // aligned with the requests the test expects.
            if (only != null && !only.equals(request.uri.getHost())) {
                // requests of screens other tests started take no answer from the queue
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            requests.add(request);
            Object[] answer = answers.poll();
            // With no answer queued, the request gets a 404 with an empty body.
            int code = answer == null ? 404 : (Integer) answer[0];
            byte[] body = answer == null ? new byte[0] : (byte[]) answer[1];
            // In HttpServer, a length of -1 means no body, while 0 would mean chunked; an empty
            // body is therefore sent as -1.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set only after start, so requests are routed here only once the server is accepting. A
        // newer instance replaces the older one as the target.
        current = server.getAddress();
    }

    /** Answers and records only the requests for this host. */
    public LoopbackServer only(String host) {
        only = host;
        return this;
    }

    public LoopbackServer answer(int code, String body) {
        return answer(code, body.getBytes(StandardCharsets.UTF_8));
    }

    public LoopbackServer answer(int code, byte[] body) {
        answers.add(new Object[]{code, body});
        return this;
    }

    public Request takeRequest() throws InterruptedException {
        // Waits up to 5 seconds and turns a timeout into a test failure.
        Request request = requests.poll(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request arrived");
        }
        return request;
    }

    /** Runs the main looper until the condition holds (results are delivered there). */
    public static void awaitOnMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        // Clears the route before stopping, so later ".example" requests go back to the previous
        // selector instead of to a closed port.
        current = null;
        server.stop(0);
    }
}
