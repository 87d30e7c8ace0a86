/*
 * Runs a single Baidu location fix: start() creates a client, and the first reported location
 * stops it and goes to the listener's getLocation when it came from GPS or the network, otherwise
 * to error with the location type.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 定位（百度定位）：start() 定位一次，定位成功交给 getLocation，没有定位结果（无定位或无定位权限）经 error 回报。
 */
public class BDLocationHelper {

    private final Context context;
    private final LocationListener listener;

    public BDLocationHelper(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        // With no listener there is nobody to report to, so no client is started.
        if (listener == null) {
            return;
        }
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback makes each start() a one-shot request.
                client.stop();
                int type = location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    listener.getLocation(location);
                } else {
                    listener.error("定位失败，未获取到位置（" + type + "）");
                }
            }
        });
        client.start();
    }

    public interface LocationListener {
        void getLocation(BDLocation location);

        void error(String message);
    }
}
