/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class as extends EmptyMessage {
    private static final as DEFAULT = new as();

    public static as a() {
        return DEFAULT;
    }
}
