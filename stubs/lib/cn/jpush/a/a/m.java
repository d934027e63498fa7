/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class m extends EmptyMessage {
    private static final m DEFAULT = new m();

    public static m a() {
        return DEFAULT;
    }
}
