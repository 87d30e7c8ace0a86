// Stand-in for Baidu's map SDK initializer (BaiduMapSDK_Map), which no registry serves: a plain stand-in with no
// map service behind it; initializing only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
