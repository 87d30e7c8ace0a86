/*
 * Describes one source inside a product, possibly with nested child sources, and builds its
 * summary line and practice progress. buildDesc picks the text by type. buildRecord walks the
 * child tree and sums the per-leaf counts stored under "p.user.progress.qv.<type>_<no>".
 */
package com.eltavo.teacher.app.model;

import androidx.annotation.StringDef;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ProductSourceBean implements Serializable {

    /**
     * Exam and live sources show one fixed field each. Practice adds done, wrong and consolidate
     * only when progress is requested and mode is non-zero, and vod appends progress only when
     * asked. Voice and unknown types give "".
     */
    public String buildDesc(boolean progress) {

        switch (type) {

            case EXAM:
                return "总题量:" + number;

            case PRACTICE:

                if (progress && mode != 0) {
                    // With number "50", done 10, wrong 3 and consolidate 2, the result is "总题量:50
                    // 已练:10    错题:3    已巩固:2".
                    return "总题量:" + number
                            + "    已练:" + done
                            + "    错题:" + wrong
                            + "    已巩固:" + consolidate;
                } else {
                    return "总题量:" + number;
                }
            case VOICE:
                return "";
            case VOD:

                if (progress) {
                    return "大小:" + size + "    时长:" + time+"    进度:" + this.progress;
                } else {
                    return "大小:" + size + "    时长:" + time;
                }
            case LIVE:
                return "直播时间:" + time;
            default:
                return "";
        }
    }

    //考试
    public static final String EXAM = "exam";
    public static final String PRACTICE = "practice";
    public static final String LIVE = "live";
    public static final String VOICE = "voice";
    public static final String VOD = "vod";

    /**
     * no : c0000000486
     * group : middle
     * type : vod
     * time : 01:05:00
     */
    public String no;
    public String type;
    public int group;
    public String time;
    public String size;
    public String progress;

    public String number;//总题量   练习，考试用
    public String name;

    public List<ProductSourceBean> child;
    public int download;
    public int is_free;

    //用于练习，考试
    public int done;
    public int wrong;
    public int consolidate;

    public int mode;

    public String live_status;

    @StringDef({VOICE, VOD, LIVE, EXAM, PRACTICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Acts on parent, not on this instance, and puts the type argument rather than the field into
     * the key; type "practice" with no "c1" reads "p.user.progress.qv.practice_c1".
     */
    public void buildRecord(String type, ProductSourceBean parent) {

        // Zeroed first so that inner nodes hold only the sum of their children and leaves without
        // a stored record stay at 0.
        parent.done = 0;
        parent.wrong = 0;
        parent.consolidate = 0;

        if (parent.child != null && parent.child.size() > 0) {
            for (ProductSourceBean child : parent.child) {

                buildRecord(type, child);

                parent.done += child.done;
                parent.wrong += child.wrong;
                parent.consolidate += child.consolidate;
            }

        } else {

            // Only leaves read stored progress, and the stored "exercise" value goes into done.
            JSONObject object = JsonUtil.toJSONObject(Pdu.dp.get("p.user.progress.qv." + type + "_" + parent.no));

            if (object != null) {
                parent.done = object.getInteger("exercise");
                parent.wrong = object.getInteger("wrong");
                parent.consolidate = object.getInteger("consolidate");
            }
        }
    }

}
