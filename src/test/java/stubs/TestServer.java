package stubs;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubs.server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once per JVM (any free port) and points the app at it through the
 * system property server.url. Call from @Before/@BeforeClass; read state with the returned server.
 * waitFor runs the main looper until a condition holds (answers arrive on other threads).
 */
public final class TestServer {

    private static Server server;

    private TestServer() {
    }

    public static synchronized Server start() throws IOException {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("server.url", server.url());
        return server;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
