/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class am extends EmptyMessage {
    private static final am DEFAULT = new am();

    public static am a() {
        return DEFAULT;
    }
}
