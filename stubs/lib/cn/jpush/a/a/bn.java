/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class bn extends EmptyMessage {
    private static final bn DEFAULT = new bn();

    public static bn a() {
        return DEFAULT;
    }
}
