/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class f extends EmptyMessage {
    private static final f DEFAULT = new f();

    public static f a() {
        return DEFAULT;
    }
}
