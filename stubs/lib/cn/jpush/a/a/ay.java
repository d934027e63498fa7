/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class ay extends EmptyMessage {
    private static final ay DEFAULT = new ay();

    public static ay a() {
        return DEFAULT;
    }
}
