/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class au extends EmptyMessage {
    private static final au DEFAULT = new au();

    public static au a() {
        return DEFAULT;
    }
}
