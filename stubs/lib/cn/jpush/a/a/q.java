/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class q extends EmptyMessage {
    private static final q DEFAULT = new q();

    public static q a() {
        return DEFAULT;
    }
}
