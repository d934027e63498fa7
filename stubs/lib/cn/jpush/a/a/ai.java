/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class ai extends EmptyMessage {
    private static final ai DEFAULT = new ai();

    public static ai a() {
        return DEFAULT;
    }
}
