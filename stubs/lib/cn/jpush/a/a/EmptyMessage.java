/* Stand-in for the JPush SDK's messages (not served by any registry) that ab.java holds: an empty
 * message writes nothing and has size 0. */
package cn.jpush.a.a;

abstract class EmptyMessage extends com.google.protobuf.jpush.h {
    @Override
    public void a(com.google.protobuf.jpush.e output) {
    }

    @Override
    public int c() {
        return 0;
    }
}
