// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: the app id
// TIMManager.init is given, and whether it logs (to the device log; the level is not kept).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        return this;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    boolean logPrint() {
        return logPrint;
    }
}
