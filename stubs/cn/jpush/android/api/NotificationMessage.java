// Stand-in for JPush 3.x (cn.jiguang.sdk:jpush), which no registry serves: a notification handed to the app's
// JPushMessageReceiver (notificationExtras is the JSON text of the push's extra fields).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
