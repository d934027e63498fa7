/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class be extends EmptyMessage {
    private static final be DEFAULT = new be();

    public static be a() {
        return DEFAULT;
    }
}
