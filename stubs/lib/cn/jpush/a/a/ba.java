/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class ba extends EmptyMessage {
    private static final ba DEFAULT = new ba();

    public static ba a() {
        return DEFAULT;
    }
}
