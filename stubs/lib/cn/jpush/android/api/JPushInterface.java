/* Stand-in for the JPush SDK's JPushInterface (cn.jpush.android, not served by any registry). No push
 * service exists here, so there is nothing to stop; a push reaches the app as the broadcast the SDK sends
 * when its notification is opened (action ACTION_NOTIFICATION_OPENED, the text in EXTRA_ALERT). */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private JPushInterface() {
    }

    public static void stopPush(Context context) {
    }
}
