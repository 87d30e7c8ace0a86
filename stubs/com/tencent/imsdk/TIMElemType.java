// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: the kinds of
// message element the app sends and shows.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image
}
