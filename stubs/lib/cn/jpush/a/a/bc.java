/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class bc extends EmptyMessage {
    private static final bc DEFAULT = new bc();

    public static bc a() {
        return DEFAULT;
    }
}
