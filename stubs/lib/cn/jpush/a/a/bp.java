/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class bp extends EmptyMessage {
    private static final bp DEFAULT = new bp();

    public static bp a() {
        return DEFAULT;
    }
}
