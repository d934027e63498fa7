/* Stand-in for the JPush SDK's JPushInterface (cn.jpush.android, not served by any registry). No push
 * service exists here, so there is nothing to stop. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private JPushInterface() {
    }

    public static void stopPush(Context context) {
    }
}
