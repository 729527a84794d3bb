package stubs.server;

/** Endpoints of the maps part. */
public class MapsHandler implements Server.Part {

    @Override
    public void register(Server s) {
    }
}
