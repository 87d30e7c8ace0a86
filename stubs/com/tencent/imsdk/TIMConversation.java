// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: a conversation
// (here a group chat room). A sent message succeeds for a signed-in user and is handed back as sent, from that user.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String sender = TIMManager.getInstance().loginUser();
        if (sender == null) {
            TIMManager.answer(() -> callBack.onError(-1, "not logged in"));
            return;
        }
        msg.sent(this, sender);
        TIMManager.log("sent " + msg.getElementCount() + " element(s) to " + type + " " + peer);
        TIMManager.answer(() -> callBack.onSuccess(msg));
    }
}
