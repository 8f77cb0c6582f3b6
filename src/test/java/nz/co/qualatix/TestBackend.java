package nz.co.qualatix;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;

/**
 * The stand-in back end (stubs/backend), started once, with the app's settings pointed at it. Touch
 * {@link #SERVER} before the application is created, e.g. from a @BeforeClass method.
 */
public final class TestBackend {

    public static final BackendServer SERVER = start();

    private TestBackend() {
    }

    private static BackendServer start() {
        try {
            BackendServer server = BackendServer.start(0);
            server.writeSettings();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
