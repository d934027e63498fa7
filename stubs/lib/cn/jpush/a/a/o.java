/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class o extends EmptyMessage {
    private static final o DEFAULT = new o();

    public static o a() {
        return DEFAULT;
    }
}
