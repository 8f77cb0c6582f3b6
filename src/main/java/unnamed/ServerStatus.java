package unnamed;

/**
 * A server error's message and status code
 */
public class ServerStatus {

    /**
     * An immutable pair: both fields are final and are set only by the constructor.
     */
    public final String message;

    public final int code;

    public ServerStatus(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
