/*
 * Checks a message class two ways: the shared default instance must come back as the same object
 * with fixed default values, and hand-set presence bits must decide which fields reach the output,
 * compared byte for byte with a fixed array.
 */
package cn.jpush.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.jpush.e;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class AbTest {
    @Test
    public void defaultInstanceIsEmptyAndInitialized() {
        ab message = ab.a();
        assertSame(message, ab.a());
        assertEquals(0, message.c());
        assertTrue(message.ac());
        assertFalse(message.e());
        assertSame(bl.a(), message.d());
    }

    @Test
    public void writesOnlyTheFieldsWhoseBitsAreSet() throws Exception {
        ab message = new ab(null, (byte) 0);
        message.c = bl.a();
        message.B = as.a();
        message.b_3 = 0x1 | 0x2000000;   // fields 1 and 36

        assertEquals(5, message.c());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes into an in-memory buffer so the exact output bytes can be compared.
        message.a(new e(out));
        assertArrayEquals(new byte[] {10, 0, -94, 2, 0}, out.toByteArray());
    }
}
