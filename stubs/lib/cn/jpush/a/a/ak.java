/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class ak extends EmptyMessage {
    private static final ak DEFAULT = new ak();

    public static ak a() {
        return DEFAULT;
    }
}
