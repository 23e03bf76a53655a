/*
 * Serves every path with the status and body a test put in code and reply. It keeps the method,
 * path with query, headers and body of the latest request for the test to check. The JDK
 * HttpServer handles requests on its own thread, so the shared fields are volatile.
 */
package com.garnora.merchant.okhttp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A one-answer HTTP server on 127.0.0.1 that records the last request (test helper). */
public class LocalServer {
    private final HttpServer server;
    public volatile int code = 200;
    public volatile String reply = "";
    public volatile String method, path, body;
    public volatile com.sun.net.httpserver.Headers headers;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().toString();
        headers = ex.getRequestHeaders();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[1024];
        // Reads the body until the stream ends, so a large request is kept whole.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer there is no body, which is used when reply is empty; 0
        // would mean a chunked body.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Lets stop be called twice, as when a test stops the server itself and tearDown runs
     * afterwards.
     */
    private boolean stopped;

    public void stop() {
        if (!stopped) server.stop(0);
        stopped = true;
    }
}
