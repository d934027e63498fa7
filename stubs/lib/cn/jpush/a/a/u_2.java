/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class u_2 extends com.google.protobuf.jpush.h {
    private static final u_2 DEFAULT = new u_2();

    private u_2() {
    }

    public static u_2 a() {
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
