// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: joining, leaving
// and the info of groups. Joining succeeds for a signed-in user, quitting always; a group's info gives its member
// count, which is 1: the chat room holds this device's user alone.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        if (TIMManager.getInstance().loginUser() == null) {
            TIMManager.answer(() -> callBack.onError(-1, "not logged in"));
            return;
        }
        TIMManager.log("joined " + groupId);
        TIMManager.answer(callBack::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.log("quit " + groupId);
        TIMManager.answer(callBack::onSuccess);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        for (String id : groupIds) {
            results.add(new TIMGroupDetailInfoResult(1));
        }
        TIMManager.answer(() -> callBack.onSuccess(results));
    }
}
