/* Stand-in for the message base class of the protobuf-lite copy bundled in the JPush SDK, which no
 * registry serves: the part that ab.java extends. */
package com.google.protobuf.jpush;

public abstract class h {
    protected h() {
    }

    protected h(byte unused) {
    }

    /** Writes the message's fields. */
    public abstract void a(e output) throws java.io.IOException;

    /** The message's serialized size in bytes. */
    public abstract int c();
}
