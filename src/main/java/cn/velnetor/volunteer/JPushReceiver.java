/*
 * When a push notification is opened, stores its alert text and the current time in Constant's
 * static fields and starts JPushDataActivity to show them.
 */
package cn.velnetor.volunteer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.velnetor.volunteer.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An opened push notification: keeps its text and time in Constant and shows them in JPushDataActivity.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other push broadcast this receiver gets is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Constant.JPUSH_MESSAGE = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
            // The time stored is when the notification was opened on the device, not when it was
            // sent.
            Constant.JPUSH_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start one from it.
            context.startActivity(new Intent(context, JPushDataActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
