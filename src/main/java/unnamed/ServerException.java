package unnamed;

/** An error answered by the core, with the core's message. */
public final class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
