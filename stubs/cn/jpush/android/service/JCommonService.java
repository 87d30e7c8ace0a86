// Stand-in for JPush 3.x (cn.jiguang.sdk:jpush), which no registry serves: stands where the push connection
// would be. deliver(...) (or starting the app's JCommonService subclass with an intent carrying
// JPushInterface.ACTION_NOTIFICATION_RECEIVED and the EXTRA_* fields) does what the SDK does when a push
// arrives: posts a system notification whose tap broadcasts ACTION_NOTIFICATION_OPENED, and broadcasts
// ACTION_NOTIFICATION_RECEIVED; both broadcasts go to the app's own JPushMessageReceiver. deliver with
// ACTION_NOTIFICATION_OPENED stands for the user tapping such a notification.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {
    private static int nextId = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            deliver(this, intent.getAction(), intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_ALERT), intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @SuppressWarnings("deprecation")
    public static void deliver(Context context, String action, String title, String content, String extrasJson) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        int id = nextId++;
        Intent event = new Intent(action).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id))
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, content)
                .putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent open = new Intent(event).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
            int piFlags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "jpush");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, id, open, piFlags));
            nm.notify(id, builder.build());
        }
        context.sendBroadcast(event);
    }
}
