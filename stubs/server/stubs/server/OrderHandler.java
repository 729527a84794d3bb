package stubs.server;

/** Endpoints of the order part. */
public class OrderHandler implements Server.Part {

    @Override
    public void register(Server s) {
    }
}
