/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class aq extends EmptyMessage {
    private static final aq DEFAULT = new aq();

    public static aq a() {
        return DEFAULT;
    }
}
