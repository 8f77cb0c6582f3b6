package nz.co.qualatix.network;

import unnamed.NamedIndex;

public class ServerException extends Exception {
    public static final int NONE;
    public final String serverMessage;
    public final int serverCode;

    static {
        NONE = 0;
    }

    /**
     * Keeps the server message and code from serverError as separate fields, so callers need not parse
     * getMessage().
     */
    public ServerException(String operation, NamedIndex serverError, Throwable cause) {
        super("Server error. Operation: " + operation + ". Server message: " + serverError.name, cause);
        this.serverMessage = serverError.name;
        this.serverCode = serverError.index;
    }
}
