package writer.api;

import java.io.IOException;

/**
 * Writes values of type T through a writer of type W (TextWriter for a TextSink, ValueWriter for a
 * ValueSink).
 */
public interface Sink<T, W> {

    void write(T value, W writer) throws IOException;
}
