package stubs.server;

/** Endpoints of the web part. */
public class WebHandler implements Server.Part {

    @Override
    public void register(Server s) {
    }
}
