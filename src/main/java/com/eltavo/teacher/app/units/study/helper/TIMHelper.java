/*
 * Keeps one process-wide chat helper. init replaces it with each room's data, and getInstance
 * returns whatever was set last, or null before any init. login2groupRoom logs in, then registers
 * this helper as the message listener, joins the room and asks for the member count. editGroupRoom
 * removes the listener, quits the group and logs out. Outgoing and incoming TIM messages both
 * become ChatRoomBean through toBeans before the page's listeners are called. Login, quit, send
 * and group-info calls are all skipped when ready() is false.
 */
package com.eltavo.teacher.app.units.study.helper;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.eltavo.teacher.app.units.study.model.ChatRoomBean;
import com.eltavo.teacher.app.units.study.model.StudyBaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live page's chat room over Tencent IM (old TIM API): logs the user in, joins the group
 * chatroom, sends text and images to it and hands incoming group messages to the page. Nothing is
 * done while the IM SDK is not initialised (MainPage initialises it only when the server gives
 * c.other.chat.tencent.appid).
 */
public class TIMHelper implements TIMMessageListener {

    /**
     * Replaced on every init. Callers that hold an older instance keep talking to that one.
     */
    private static TIMHelper instance;

    private final Context context;
    /**
     * May be null. ready() treats null data, or data without a user, as not ready.
     */
    private final StudyBaseBean.ChatRoom.Data data;

    /**
     * Each of the three listeners is set by the page; while one is null, its events are dropped.
     */
    private OnMessageSendListener messageSendListener;
    private OnNewMessageListener newMessageListener;
    private OnGroupMemberChangedListener groupMemberChangedListener;

    private TIMHelper(Context context, StudyBaseBean.ChatRoom.Data data) {
        this.context = context;
        this.data = data;
    }

    public static void init(Context context, StudyBaseBean.ChatRoom.Data data) {
        instance = new TIMHelper(context, data);
    }

    public static TIMHelper getInstance() {
        return instance;
    }

    private boolean ready() {
        // All three must hold: data present, a user with account and sig present, and the SDK
        // initialised.
        return data != null && data.user != null && TIMManager.getInstance().isInited();
    }

    private TIMConversation conversation() {
        // The conversation is looked up on every send, by the chatroom id as a group peer.
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, data.chatroom);
    }

    public void login2groupRoom() {
        if (!ready()) {
            Logger.d("TIMHelper: IM not initialised, chat room stays offline");
            return;
        }
        TIMManager.getInstance().login(data.user.account, data.user.sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("TIMHelper login " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                // The listener is added only after login succeeds, so no incoming message reaches
                // the page before then.
                TIMManager.getInstance().addMessageListener(TIMHelper.this);
                TIMGroupManager.getInstance().applyJoinGroup(data.chatroom, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.e("TIMHelper join " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // The member count is requested once after joining. Later refreshes need
                        // an explicit refreshGroupNumber call.
                        refreshGroupNumber();
                    }
                });
            }
        });
    }

    public void editGroupRoom() {
        if (!ready()) {
            return;
        }
        // The listener is removed before quitting, so messages arriving during quit and logout are
        // not passed on.
        TIMManager.getInstance().removeMessageListener(this);
        TIMGroupManager.getInstance().quitGroup(data.chatroom, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Logout is issued straight after quitGroup without waiting for its callback, and both
        // results are ignored.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void sendTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(elem);
    }

    public void sendImageMessage(String path) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        send(elem);
    }

    private void send(TIMElem elem) {
        if (!ready()) {
            return;
        }
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        conversation().sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("TIMHelper send " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                List<ChatRoomBean> beans = toBeans(msg);
                // Only the first bean reaches the listener. If the element is neither text nor
                // image, toBeans returns nothing and the listener is not called.
                if (messageSendListener != null && beans.size() > 0) {
                    messageSendListener.onSendSuccess(beans.get(0));
                }
            }
        });
    }

    public void refreshGroupNumber() {
        if (!ready()) {
            return;
        }
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(data.chatroom),
                new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                        // Only the member count of the first result is passed on. An error or an
                        // empty result leaves the page's count as it was.
                        if (groupMemberChangedListener != null && results != null && results.size() > 0) {
                            groupMemberChangedListener.onChanged(results.get(0).getMemberNum());
                        }
                    }
                });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        List<ChatRoomBean> beans = new ArrayList<>();
        for (TIMMessage message : list) {
            // Only messages whose conversation peer equals this chatroom are kept. Other groups
            // and one-to-one chats are dropped.
            if (message.getConversation() != null && data.chatroom.equals(message.getConversation().getPeer())) {
                beans.addAll(toBeans(message));
            }
        }
        // The listener is called once per batch, with all kept beans, and not at all when none
        // were kept.
        if (newMessageListener != null && beans.size() > 0) {
            newMessageListener.onNewMessage(beans);
        }
        // Returning false leaves the messages for any other registered TIM listener as well.
        return false;
    }

    private List<ChatRoomBean> toBeans(TIMMessage message) {
        List<ChatRoomBean> beans = new ArrayList<>();
        // Each element becomes one bean. For example, a message holding a text and an image gives
        // two beans with the same sender name; other element types are skipped by continue.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            ChatRoomBean bean = new ChatRoomBean();
            bean.type = elem.getType();
            // The sender id is used when the nickname is null or empty.
            bean.name = message.getSenderNickname() == null || message.getSenderNickname().isEmpty()
                    ? message.getSender() : message.getSenderNickname();
            if (elem.getType() == TIMElemType.Text) {
                bean.text = ((TIMTextElem) elem).getText();
            } else if (elem.getType() == TIMElemType.Image) {
                TIMImageElem image = (TIMImageElem) elem;
                // Uses the URL of the first entry in the image list, or the element's local path
                // when that list is empty.
                bean.image = new ChatRoomBean.Image(image.getImageList().size() > 0
                        ? image.getImageList().get(0).getUrl() : image.getPath());
            } else {
                continue;
            }
            beans.add(bean);
        }
        return beans;
    }

    public void setMessageSendListener(OnMessageSendListener messageSendListener) {
        this.messageSendListener = messageSendListener;
    }

    public void setNewMessageListener(OnNewMessageListener newMessageListener) {
        this.newMessageListener = newMessageListener;
    }

    public void setOnGroupMemberChangedListener(OnGroupMemberChangedListener groupMemberChangedListener) {
        this.groupMemberChangedListener = groupMemberChangedListener;
    }

    public interface OnMessageSendListener {
        void onSendSuccess(ChatRoomBean bean);
    }

    public interface OnNewMessageListener {
        void onNewMessage(List<ChatRoomBean> list);
    }

    public interface OnGroupMemberChangedListener {
        void onChanged(long number);
    }
}
