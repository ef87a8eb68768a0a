/*
 * Runs HttpUtil and Util against a local com.sun HttpServer. The tests cover building the form
 * string, GET and POST handling of the query and body, post undoing the server's XOR on the main
 * thread, downloading to a file, file-descriptor counts, and Util's request helpers returning
 * error text on failure.
 */
package com.lansanix.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lansanix.common.util.FileUtil;
import com.lansanix.common.util.Util;
import com.lansanix.gobangtutorial.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HttpUtilTest extends AppTestBase {
    private HttpServer server;
    private String url;

    /**
     * /echo answers "METHOD query body"; /xor answers "你好" XORed with 102.
     */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url after start; 4 is
        // the connection backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 4);
        server.createContext("/", exchange -> {
            byte[] reply;
            if (exchange.getRequestURI().getPath().equals("/xor")) {
                reply = "你好".getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < reply.length; i++) {
                    // Each byte is XORed with 102, and post is expected to reverse this so that
                    // the text reads as the original again.
                    reply[i] ^= 102;
                }
            } else {
                // A request without a query prints "null" here, which is why the POST replies read
                // "POST null ...".
                reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void theFormStringDropsEmptyValuesAndALoneKey() {
        // Empty and null values are dropped together with their keys, giving a=1&d=2 from four
        // pairs.
        assertEquals("a=1&d=2", HttpUtil.get().getPostStr("a", "1", "b", "", "c", null, "d", "2"));
        // A trailing key that has no value is dropped.
        assertEquals("a=1", HttpUtil.get().getPostStr("a", "1", "b"));
        assertEquals("", HttpUtil.get().getPostStr());
    }

    @Test
    public void getAppendsTheQueryAndPostSendsTheBody() {
        HttpUtil http = HttpUtil.get();
        // For GET the data goes into the query and the body stays empty, hence the trailing space.
        assertEquals("GET x=1 ", text(http.getNetBytes(url + "/echo", "GET", "x=1", null, 5)));
        // The data is appended after the URL's own query, giving y=2&x=1.
        assertEquals("GET y=2&x=1 ", text(http.getNetBytes(url + "/echo?y=2", "GET", "x=1", null, 5)));
        assertEquals("POST null x=1", text(http.getNetBytes(url + "/echo", "POST", "x=1", null, 5)));
        // A refused connection gives an empty array rather than null.
        assertEquals(0, http.getNetBytes("http://127.0.0.1:1/", "GET", null, null, 5).length);
    }

    @Test
    public void postUndoesItsXorOnTheMainThread() {
        Object[] got = new Object[2];
        // The callback also records whether it ran on the main looper.
        HttpUtil.get().post(url + "/xor", obj -> {
            got[0] = text((byte[]) obj);
            got[1] = Looper.myLooper() == Looper.getMainLooper();
        }, "k", "v");
        waitFor(() -> got[0] != null);
        assertEquals("你好", got[0]);
        assertEquals(true, got[1]);
    }

    @Test
    public void downFileSavesTheBody() {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.txt").getPath();
        // downFile works in the background, so the check waits until the file holds the reply.
        HttpUtil.get().downFile(url + "/echo?f=1", path);
        waitFor(() -> text(FileUtil.readFile(path)).equals("GET f=1 "));
        // Each save closes its file.
        int open = new File("/proc/self/fd").list().length;
        // Twenty saves that left their files open would add about 20 descriptors, more than the
        // margin of 10 allowed below.
        for (int i = 0; i < 20; i++) {
            HttpUtil.get().getNetBytesSave(url + "/echo", path, 5);
        }
        // The margin of 10 absorbs unrelated descriptors opened during the loop; the count relies
        // on /proc/self/fd, which exists only on Linux.
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void utilRequestsAnswerTheBodyOrTheErrorText() {
        assertEquals("GET z=1 ", Util.requestText(url + "/echo?z=1", "GET"));
        assertEquals("POST null p=2", text(Util.requestBytes(url + "/echo", "POST", "p=2", "application/x-www-form-urlencoded", 5)));
        // A refused connection comes back as the exception's message rather than a body.
        assertTrue(Util.requestText("http://127.0.0.1:1/", "GET").contains("refused"));
    }
}
