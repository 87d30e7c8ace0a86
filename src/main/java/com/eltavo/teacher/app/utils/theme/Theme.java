/*
 * Loads a theme package from the app's external files directory and uses it to override colors and
 * icons, falling back to the app's own resources. The constructor reads theme/theme.json into
 * configJson when it exists. sync downloads the archive named by the c.style setting through Aria.
 * On completion the archive is unzipped into the theme directory on an io thread, configJson is
 * reloaded by building a fresh Theme, and the callback fires on the main thread. color and icon
 * consult configJson and the unzipped files on each call, so their results change once a sync
 * finishes.
 */
package com.eltavo.teacher.app.utils.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.App;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 【自定义主题配色、图标】
 */
public class Theme {

    private static Theme instance;

    private Context context;

    private String rootPath = "";
    private String themePath = "";
    private String zipName = "";

    private JSONObject configJson = null;

    private OnSyncCallback callback;

    // 初始化
    public static void init(Context context){
        if (instance == null){
            instance = new Theme(context);
        }
    }

    // 获取主题工具实例
    public synchronized static Theme instance(){
        if (instance == null){
            instance = new Theme(App.Companion.getContext());
        }
        return instance;
    }

    // 构造
    public Theme(Context context){
        this.context = context;
        // getExternalFilesDir can return null when external storage is unavailable; requireNonNull
        // then makes the constructor throw.
        rootPath = Objects.requireNonNull(context.getExternalFilesDir("")).getPath();
        themePath = rootPath + "/theme/";

        // 检查主题包解压目录
        if (!new File(themePath).exists()) {
            // Without a theme directory or index file, configJson stays null and color falls back
            // to the app's resources.
            return;
        }

        // 检查主题包索引文件
        File configFile = new File(themePath + "theme.json");
        if (!configFile.exists()) {
            return;
        }

        // 读取主题包索引
        StringBuilder configString = new StringBuilder();
        try (FileInputStream stream = new FileInputStream(configFile.getPath());
             BufferedReader bf = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = bf.readLine()) != null) {
                configString.append(line);
            }
            configJson = JsonUtil.toJSONObject(configString.toString());
        } catch (IOException e) {
            // A read failure leaves configJson null, as if no theme were installed.
            e.printStackTrace();
            Log.e("dev_user", e.getMessage());
        }

    }

    // 同步主题包
    public void sync(OnSyncCallback callback) {
        // Stored so the download listeners can report back; the early returns below call it
        // directly.
        this.callback = callback;

        // 获取配色压缩包下载地址
        String themeUrl = Pdu.dp.get("c.style");

        // 没有配色压缩包地址，直接返回
        if (TextUtils.isEmpty(themeUrl)) {
            callback.onComplete();
            return;
        }

        // 获取压缩包文件名
        zipName = themeUrl.substring(themeUrl.lastIndexOf("/"));

        // 压缩包存在，直接返回
        if (new File(rootPath + zipName).exists()) {
            // An archive already on disk counts as synced and is not unzipped again here.
            callback.onComplete();
            return;
        }

        // 配色压缩包下载
        Aria.download(this)
                .register();
        // The registration just above must be in place before create starts the task, so
        // completion or failure reaches onTaskComplete or onTaskFail.
        Aria.download(this)
                .load(themeUrl)
                .setFilePath(rootPath + zipName, true)
                .create();
    }

    // 配色
    public int color(@ColorRes int id) {
        // The color key is colors.<entry name>, so R.color.primary looks up colors.primary; a
        // missing or empty value falls back to the resource color.
        if (configJson == null) {
            return ContextCompat.getColor(context, id);
        } else {
            String color = JsonUtil.getJsonData(configJson, "colors." + ReflectionUtil.getName(context, id));
            if (TextUtils.isEmpty(color)) {
                return ContextCompat.getColor(context, id);
            } else {
                return Color.parseColor(color);
            }
        }
    }

    // 配图
    public Bitmap icon(@IdRes int id) {
        // 查找png图标
        File iconFile = new File(themePath + ReflectionUtil.getName(context, id) + ".png");
        // A .png file named after the resource entry wins over a .jpg of the same name; if neither
        // exists, the bundled resource is decoded.
        if (iconFile.exists()) {
            return BitmapFactory.decodeFile(iconFile.getPath());
        }

        // 查找jpg图标
        iconFile = new File(themePath + ReflectionUtil.getName(context, id) + ".jpg");
        if (iconFile.exists()) {
            return BitmapFactory.decodeFile(iconFile.getPath());
        }

        // 默认图标
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    // 数字字体
    public Typeface numberFont() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DIN-MEDIUM.OTF");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 下载监听
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task) {
        Aria.download(this).unRegister();

        Logger.d("主题包下载失败");

        if (callback != null) {
            callback.onError();
        }
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        Aria.download(this).unRegister();

        Logger.d("主题包下载完成");

        // Unzipping and rereading the index run on an io thread, while the callback runs on the
        // main thread, as set by subscribeOn and observeOn.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            try {
                // An unzip failure deletes the archive so a later sync downloads it again, and
                // the stream signals onError.
                ThemeSyncHelper.upZipFile(new File(task.getFilePath()), themePath);
                // A fresh Theme rereads theme/theme.json from disk; only its configJson is kept,
                // replacing this instance's.
                configJson = new Theme(context).configJson;
                subscriber.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                new File(task.getFilePath()).delete();
                subscriber.onError(e);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    // No items are emitted; only completion or error matters.
                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    // 同步回调
    public interface OnSyncCallback {
        void onComplete();

        void onError();
    }
}
