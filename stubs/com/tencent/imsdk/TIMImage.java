// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: one uploaded
// size of an image element, at its URL.
package com.tencent.imsdk;

public class TIMImage {
    private final String url;

    TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
