/*
 * Social login and web sharing exposed through the share SDK's listener types. Each operation
 * calls onStart synchronously and then posts onError to the main thread. getInstance returns a new
 * helper on every call. The share setters and setUMShareListener return the same helper, so a
 * caller chains them and then calls share.
 */
package com.eltavo.teacher.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录与分享（友盟）。本构建没有可用的友盟分享/授权服务：登录和分享都经监听回报失败。
 */
public class UmengHelper {

    private static final String UNAVAILABLE = "未接入第三方登录与分享服务";

    private final Activity activity;
    /**
     * Handler bound to the main looper. onError therefore runs on the main thread after login or
     * share has returned and after onStart.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String web;
    private String thumb;
    private String title;
    private String description;
    private UMShareListener shareListener;

    private UmengHelper(Activity activity) {
        this.activity = activity;
    }

    public static UmengHelper getInstance(Activity activity) {
        return new UmengHelper(activity);
    }

    public static void initShare(Context context) {
        // Only obtains the share API instance for the given context.
        UMShareAPI.get(context);
    }

    /**
     * 第三方授权登录：onStart 之后回报 onError
     */
    public void login(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Without a listener there is nothing to report to, so no callback is made.
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        // Reports error code 0 with an IllegalStateException that carries the UNAVAILABLE text.
        handler.post(() -> listener.onError(platform, 0, new IllegalStateException(UNAVAILABLE)));
    }

    public UmengHelper setWeb(String web) {
        this.web = web;
        return this;
    }

    public UmengHelper setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public UmengHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public UmengHelper setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * 分享内容设置完成
     */
    public UmengHelper ready() {
        return this;
    }

    public UmengHelper setUMShareListener(UMShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    /**
     * 分享网页到 platform：onStart 之后回报 onError
     */
    public void share(SHARE_MEDIA platform) {
        if (shareListener == null) {
            return;
        }
        // Copied into a local so the posted callback reports to the listener set at call time,
        // even if setUMShareListener replaces it before the post runs.
        UMShareListener listener = shareListener;
        listener.onStart(platform);
        handler.post(() -> listener.onError(platform, new IllegalStateException(UNAVAILABLE)));
    }
}
