/*
 * Unchecked exception for writer failures, with an optional cause, so callers are not forced to
 * declare it.
 */
package writer.api;

public final class WriterException extends RuntimeException {

    public WriterException(String message) {
        super(message);
    }

    public WriterException(String message, Exception cause) {
        super(message, cause);
    }
}
