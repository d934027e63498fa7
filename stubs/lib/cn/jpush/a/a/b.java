/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class b extends com.google.protobuf.jpush.h {
    private static final b DEFAULT = new b();

    private b() {
    }

    public static b a() {
        return DEFAULT;
    }

    @Override
    public void a(com.google.protobuf.jpush.e output) {
    }

    @Override
    public int c() {
        return 0;
    }
}
