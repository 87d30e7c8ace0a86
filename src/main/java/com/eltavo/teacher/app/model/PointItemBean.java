/*
 * Holds one node of a point tree with its counts. It fills exercise, wrong and consolidate from
 * per-key JSON stored under "p.user.progress.point.<key>". buildRecord recurses depth-first, so
 * each parent ends up with its own stored counts plus the sums of all its descendants. buildDesc
 * then formats those totals.
 */
package com.eltavo.teacher.app.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PointItemBean {
    public String key;
    public String name;
    public int questiontotal;
    public int share;

    public List<PointItemBean> child;//一级考点下的二级考点信息


    public boolean fold = true;//是否处于折叠状态，默认折叠

    //考点答题进度
    public int exercise;
    public int wrong;
    public int consolidate;

    public boolean needShare() {

        // needShare is true only when share is 1 and key is absent from the "p.user.share_point"
        // list; a missing list counts as empty.
        List<String> keys = JsonUtil.toJSONArray(Pdu.dp.get("p.user.share_point"), String.class);

        if (keys == null) {
            keys = new ArrayList<>();
        }

        return share == 1 && !keys.contains(key);
    }

    /**
     * Acts on the parent argument, not on this instance.
     */
    public void buildRecord(PointItemBean parent) {
        JSONObject object = JsonUtil.toJSONObject(Pdu.dp.get("p.user.progress.point." + parent.key));

        if (object != null) {
            parent.exercise = object.getInteger("exercise");
            parent.wrong = object.getInteger("wrong");
            parent.consolidate = object.getInteger("consolidate");
        } else {
            // Without a stored object the node starts at zero, so the child sums below are not
            // added to stale values.
            parent.exercise = 0;
            parent.wrong = 0;
            parent.consolidate = 0;
        }

        if (parent.child != null && parent.child.size() > 0) {
            for (PointItemBean bean : parent.child) {
                // Children are filled first, so their totals already include grandchildren when
                // they are added here.
                buildRecord(bean);

                parent.exercise += bean.exercise;

                parent.wrong += bean.wrong;
                parent.consolidate += bean.consolidate;
            }
        }
    }

    public String buildDesc() {
        // With exercise 3, questiontotal 10, consolidate 1 and wrong 2, the result is "已练：3/10
        // 巩固：1/2".
        return "已练：" + exercise + "/" + questiontotal + "        " +
                "巩固：" + consolidate + "/" + wrong;
    }
}
