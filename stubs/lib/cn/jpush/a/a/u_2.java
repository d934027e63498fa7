/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class u_2 extends EmptyMessage {
    private static final u_2 DEFAULT = new u_2();

    public static u_2 a() {
        return DEFAULT;
    }
}
