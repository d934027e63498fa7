/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class b extends EmptyMessage {
    private static final b DEFAULT = new b();

    public static b a() {
        return DEFAULT;
    }
}
