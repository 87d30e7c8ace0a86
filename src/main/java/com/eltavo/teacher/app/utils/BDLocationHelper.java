package com.eltavo.teacher.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * 定位（百度定位）。本构建没有可用的定位服务：start() 经 error 回报没有定位结果。
 */
public class BDLocationHelper {

    private final Context context;
    private final LocationListener listener;

    public BDLocationHelper(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.error("定位服务不可用，未获取到位置"));
    }

    public interface LocationListener {
        void getLocation(BDLocation location);

        void error(String message);
    }
}
