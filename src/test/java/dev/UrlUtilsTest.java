/*
 * Tests UrlUtils on local files and on URLs served by an in-process HTTP server. It also covers
 * URL recognition, path splitting and query decoding.
 */
package dev;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UrlUtilsTest {

    @Test
    public void checkUrlForFiles() throws Exception {
        // The temporary file exists, so checkUrl reports OK for it. The same path with ".missing"
        // added does not exist and reports not found.
        File f = File.createTempFile("urlutils", ".txt");
        f.deleteOnExit();
        assertEquals(UrlUtils.STATUS_OK, UrlUtils.checkUrl(f.getPath()));
        assertEquals(UrlUtils.STATUS_NOT_FOUND, UrlUtils.checkUrl(f.getPath() + ".missing"));
    }

    @Test
    public void checkUrlForServedUrls() throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads the real port back from the
        // server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                byte[] body = "hello".getBytes("UTF-8");
                // Paths starting with /page get an HTML content type and all others get plain
                // text. Only paths ending in missing.html answer 404.
                ex.getResponseHeaders().set("Content-Type",
                    path.startsWith("/page") ? "text/html; charset=UTF-8" : "text/plain");
                ex.sendResponseHeaders(path.endsWith("missing.html") ? 404 : 200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            assertEquals(UrlUtils.STATUS_OK, UrlUtils.checkUrl(base + "page.html"));
            assertEquals(UrlUtils.STATUS_NOT_FOUND, UrlUtils.checkUrl(base + "missing.html"));
            // other.html answers 200 with plain text, and the test still expects STATUS_NOT_FOUND
            // for it.
            assertEquals(UrlUtils.STATUS_NOT_FOUND, UrlUtils.checkUrl(base + "other.html"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void splitsAndParsesUrls() throws Exception {
        assertTrue(UrlUtils.isUrl("http://example.org/a"));
        assertFalse(UrlUtils.isUrl("no url"));
        assertFalse(UrlUtils.isUrl(null));

        // splitPath drops the last segment, whether it is a file name or the empty part after a
        // trailing slash.
        assertArrayEquals(new String[] {"a", "b"}, UrlUtils.splitPath(new URL("http://h/a/b/c.html")));
        assertArrayEquals(new String[] {"a", "b"}, UrlUtils.splitPath(new URL("http://h/a/b/")));

        // "+" decodes to a space and %41%2F decodes to "A/". A name without "=" maps to an empty
        // value.
        HashMap q = UrlUtils.parseQuery(new URL("http://h/p?name=John+Smith&x=%41%2Fb&flag"));
        assertEquals("John Smith", q.get("name"));
        assertEquals("A/b", q.get("x"));
        assertEquals("", q.get("flag"));
        assertTrue(UrlUtils.parseQuery(new URL("http://h/p")).isEmpty());
    }
}
