/* Stand-in for the coded output stream of the protobuf-lite copy bundled in the JPush SDK, which no
 * registry serves: writes length-delimited sub-messages with real varints. */
package com.google.protobuf.jpush;

import java.io.IOException;
import java.io.OutputStream;

public final class e {
    private final OutputStream out;

    public e(OutputStream out) {
        this.out = out;
    }

    /** Writes a sub-message field: tag, length, then the message. */
    public void a(int field, h msg) throws IOException {
        varint((field << 3) | 2);
        varint(msg.c());
        msg.a(this);
    }

    /** The size a sub-message field takes: tag, length and the message. */
    public static int b(int field, h msg) {
        int n = msg.c();
        return varintSize(field << 3) + varintSize(n) + n;
    }

    static int varintSize(int v) {
        int size = 1;
        while ((v & ~0x7F) != 0) {
            size++;
            v >>>= 7;
        }
        return size;
    }

    private void varint(int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            out.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }
}
