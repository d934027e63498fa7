/* Stand-in for a message of the JPush SDK (not served by any registry): an empty message. */
package cn.jpush.a.a;

public final class bl extends EmptyMessage {
    private static final bl DEFAULT = new bl();

    public static bl a() {
        return DEFAULT;
    }
}
