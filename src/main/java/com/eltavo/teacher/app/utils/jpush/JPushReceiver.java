/*
 * Handles JPush notification events. Arrivals are only logged, and a tap on a notification opens
 * MainPage in a new task, carrying the cmd value from the notification's extras.
 */
package com.eltavo.teacher.app.utils.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.utils.JsonUtil;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

        Logger.d(notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // 获取通知的额外参数
        String cmd = JsonUtil.getJsonData(notificationMessage.notificationExtras, "cmd");
        // 跳转页面
        Intent intent = new Intent();
        // A receiver context is not an activity, so starting an activity from it needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, MainPage.class);
        // MainPage reads the command under the key cmd.
        intent.putExtra("cmd", cmd);
        context.startActivity(intent);
    }
}
