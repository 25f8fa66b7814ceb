/*
 * Binds Sink's second type argument to ValueWriter for values of type T.
 */
package writer.api;

public interface ValueSink<T> extends Sink<T, ValueWriter> {
}
