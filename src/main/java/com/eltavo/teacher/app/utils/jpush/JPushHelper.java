/*
 * Binds this device's JPush registration to an alias and tag set, and starts or stops push
 * delivery. setAlias resumes a stopped push service, stores the alias and tags in fields and posts
 * a message. The handler then passes those fields to JPushInterface.setAliasAndTags with a
 * callback. On code 6002, logged as a timeout, the callback reposts the message after 60 seconds,
 * and the handler reads the fields again, so the values set last are the ones sent. getInstance
 * keeps one shared helper.
 */
package com.eltavo.teacher.app.utils.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushHelper {
    private static final String TAG = "JPush";
    private static JPushHelper instance;
    private Context context;

    private static final int MSG_SET_ALIAS = 1001;

    private String alias;
    private Set tags;

    public JPushHelper(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the same helper and ignore the context they pass.
     */
    public static JPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JPushHelper(context);
        }
        return instance;
    }

    // 设置账号/标签
    public void setAlias(String alias, Set<String> tags) {
        // 判断设置前是否是停止状态
        if (JPushInterface.isPushStopped(context)) {
            // 恢复状态
            JPushInterface.resumePush(context);
        }

        this.alias = alias;
        this.tags = tags;

        // 回调处理
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));

    }

    // 停止、清空
    public void clearJpush() {
        // An empty alias and an empty tag set are stored and queued for sending, which clears the
        // bindings.
        setAlias("", new HashSet<>());
        JPushInterface.stopPush(context);
        JPushInterface.clearAllNotifications(context);
    }

    // 重置
    public void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        JPushInterface.resumePush(context);
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "设置成功");
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }

    };

    /**
     * Only MSG_SET_ALIAS is acted on; it reads the alias and tags fields at handling time, not a
     * value carried in the message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, alias, tags, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
                    break;
            }
        }
    };
}
