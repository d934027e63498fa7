/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class j extends EmptyMessage {
    private static final j DEFAULT = new j();

    public static j a() {
        return DEFAULT;
    }
}
