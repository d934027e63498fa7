/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class aw extends EmptyMessage {
    private static final aw DEFAULT = new aw();

    public static aw a() {
        return DEFAULT;
    }
}
