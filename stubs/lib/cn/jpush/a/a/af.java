/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class af extends EmptyMessage {
    private static final af DEFAULT = new af();

    public static af a() {
        return DEFAULT;
    }
}
