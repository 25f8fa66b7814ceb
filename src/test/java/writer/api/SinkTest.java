/*
 * Checks that TextSink and ValueSink write their value through the writer handed to them. Each
 * sink is a lambda that chains calls on an anonymous writer; the writers record into a
 * StringBuilder or a LinkedHashMap and return this so the calls can chain.
 */
package writer.api;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SinkTest {

    @Test
    public void sinksWriteThroughTheGivenWriters() throws Exception {
        StringBuilder out = new StringBuilder();
        TextWriter text = new TextWriter() {
            public TextWriter writeText(String v) { out.append(v); return this; }
            public TextWriter writeBoolean(boolean v) { out.append(v); return this; }
        };
        Map<String, Object> fields = new LinkedHashMap<>();
        ValueWriter values = new ValueWriter() {
            public ValueWriter writeValue(String k, Object v) { fields.put(k, v); return this; }
            public ValueWriter writeLong(String k, long v) { fields.put(k, v); return this; }
        };
        TextSink<Boolean> flagSink = (on, w) -> w.writeText("batch mode: ").writeBoolean(on);
        ValueSink<String> nameSink = (name, w) -> w.writeValue("name", name).writeLong("length", name.length());
        flagSink.write(true, text);
        nameSink.write("scan.jpg", values);
        assertEquals("batch mode: true", out.toString());
        // The LinkedHashMap keeps insertion order, so name prints before length; "scan.jpg" has 8
        // chars.
        assertEquals("{name=scan.jpg, length=8}", fields.toString());
    }
}
