/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class d extends EmptyMessage {
    private static final d DEFAULT = new d();

    public static d a() {
        return DEFAULT;
    }
}
