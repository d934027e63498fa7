/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class h extends EmptyMessage {
    private static final h DEFAULT = new h();

    public static h a() {
        return DEFAULT;
    }
}
