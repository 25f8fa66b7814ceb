/*
 * Binds Sink's second type argument to TextWriter for values of type T.
 */
package writer.api;

public interface TextSink<T> extends Sink<T, TextWriter> {
}
