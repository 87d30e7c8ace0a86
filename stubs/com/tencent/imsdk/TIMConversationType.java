// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: the kind of
// conversation (only group chats are used).
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
