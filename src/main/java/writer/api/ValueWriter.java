/*
 * Writes values under string keys, as objects or longs; each call returns a writer for chaining
 * and may throw IOException.
 */
package writer.api;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeValue(String key, Object value) throws IOException;

    ValueWriter writeLong(String key, long value) throws IOException;
}
