/*
 * Writes unkeyed text and booleans; each call returns a writer so calls can be chained, and any
 * call may throw IOException.
 */
package writer.api;

import java.io.IOException;

public interface TextWriter {

    TextWriter writeText(String value) throws IOException;

    TextWriter writeBoolean(boolean value) throws IOException;
}
