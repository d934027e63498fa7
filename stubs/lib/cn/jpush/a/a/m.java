/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class m extends com.google.protobuf.jpush.h {
    private static final m DEFAULT = new m();

    private m() {
    }

    public static m a() {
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
