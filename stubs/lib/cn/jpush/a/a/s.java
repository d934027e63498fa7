/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class s extends EmptyMessage {
    private static final s DEFAULT = new s();

    public static s a() {
        return DEFAULT;
    }
}
