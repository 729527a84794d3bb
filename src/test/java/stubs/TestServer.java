package stubs;

import java.io.IOException;

import stubs.server.Server;

/**
 * Starts the server stand-in once per JVM (any free port) and points the app at it through the
 * system property server.url. Call from @Before/@BeforeClass; read state with the returned server.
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
}
