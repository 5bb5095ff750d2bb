/*
 * Starts one StubServer per test class and points the "api.root" system property at it. Because
 * the port is picked at start, the root URL is known only after start. rawServer answers each
 * request with hand-written HTTP text, and ok builds a 200 JSON reply for it. waitFor polls a
 * condition while pumping Robolectric's main looper.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the test classes that run against the local stub server, with the "api.root" setting
 * pointing at it.
 */
public abstract class WithStubServer {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, so the property can only be set from root() after
        // the server is up.
        server = StubServer.start(0);
        System.setProperty("api.root", server.root());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared first, so a class that runs later never sees the root of a
        // stopped server.
        System.clearProperty("api.root");
        server.stop();
    }

    /**
     * Starts a server that writes back, as it stands, the raw HTTP response that answer gives for
     * each request line, then closes the connection; returns its root URL.
     */
    public static String rawServer(Function<String, String> answer) throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Each connection is handled in turn on this one thread. The thread is a daemon, so the
        // loop never keeps the JVM alive.
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line = in.readLine();
                    // Skips header lines up to the blank line; a request body is never read.
                    for (String header = line; header != null && !header.isEmpty(); header = in.readLine()) { }
                    // A client that closes before sending anything gives a null line, which is
                    // passed to answer as it stands.
                    s.getOutputStream().write(answer.apply(line).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // this connection only
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** A complete 200 answer with this JSON body, for rawServer. */
    public static String ok(String json) {
        // json must be ASCII, because its character count is sent as the byte length.
        return "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + json.length()
                + "\r\nConnection: close\r\n\r\n" + json;
    }

    /**
     * Idles the main looper, where background results arrive, until done or 20 seconds have passed.
     */
    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        // done is checked before each pass, and the 20 ms sleep gives background threads time to
        // post their results.
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs any result that arrived during the last sleep. On timeout this returns
        // false rather than throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return done.call();
    }
}
