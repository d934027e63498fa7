/*
 * Checks how Record converts JSON values between types when they are read.
 */
package com.telnonix.ants.tool;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordTest {

    @Test
    public void valuesAreCoercedBothWays() {
        Record r = Record.fromJson("{\"id\":123,\"code\":\"1\",\"rate\":1.0,\"data\":{\"a\":[1,2]},"
                + "\"imagePath\":\"[\\\"/a.jpg\\\"]\",\"body\":\"{\\\"n\\\":5}\"}");
        // Numbers read as strings, and the string "1" and the number 1.0 both read as int 1; a
        // missing key reads as 0.
        assertEquals("123", r.getString("id"));
        assertEquals(1, r.getInt("code"));
        assertEquals(1, r.getInt("rate"));
        assertEquals(0, r.getInt("missing"));
        // A nested object read with getString gives JSON that parses back, and string fields
        // holding JSON are parsed into a list or a Record.
        assertEquals(Arrays.asList(1, 2), Record.fromJson(r.getString("data")).getAsList("a", Integer.class));
        assertEquals(Arrays.asList("/a.jpg"), r.getAsList("imagePath", String.class));
        assertEquals(5, r.getRecord("body").getInt("n"));
        // Missing keys give null, the given default, or an empty list.
        assertNull(r.getString("missing"));
        assertEquals("x", r.getString("missing", "x"));
        assertTrue(r.getRecordList("missing").isEmpty());
    }
}
