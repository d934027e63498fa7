/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class ba extends com.google.protobuf.jpush.h {
    private static final ba DEFAULT = new ba();

    private ba() {
    }

    public static ba a() {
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
