/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class bi extends EmptyMessage {
    private static final bi DEFAULT = new bi();

    public static bi a() {
        return DEFAULT;
    }
}
