/* Stand-in for the builder of the JPush SDK's message ab (not served by any registry). */
package cn.jpush.a.a;

public final class ac {
    private ac() {
    }

    static ac access$4400() {
        return new ac();
    }

    public ac a(ab prototype) {
        return this;
    }
}
