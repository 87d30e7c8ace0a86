package com.eltavo.teacher.app.units.history.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

public class HistoryBean {
    public List<Item> week;
    public List<Item> other;

    public static class Item {
        public String item_no;
        public String no;
        public String name;
        public String type;
        public Source source;

        /**
         * type must be non-null. Any value other than the two known ones gives "", which the
         * adapter treats as no label.
         */
        public String typeName() {
            switch (type) {
                case "course":
                    return "课程";

                case "question_set":
                    return "题集";

                default:
                    return "";
            }
        }

        /**
         * vod and voice join time and progress with four spaces. Every other type, including live,
         * gets "" unless it is practice.
         */
        public String itemDesc() {
            switch (source.type) {
                case "vod":
                case "voice":
                    return source.time + "    " + source.progress;

                case "practice":
                    return source.buildDesc();
            }
            return "";
        }
    }

    public static class Source {
        public String no;
        public String name;
        public String type;
        public String time;
        public String progress;
        public String question_number;
        // the product the practice belongs to (the item's no), the first half of its progress key
        public String item_no;

        // filled in by buildRecord
        public int exercise;
        public int wrong;
        public int consolidate;

        /**
         * Counters are reset first, so a missing record shows zeros instead of values from an
         * earlier call. The key joins this object's item_no and the argument's no, e.g. item_no "Q1"
         * and no "QV1" give "p.user.progress.qv.Q1_QV1". Once a record exists, all three keys must be
         * present, since getInteger yields null and unboxing it throws.
         */
        public void buildRecord(Source source) {
            source.exercise = 0;
            source.wrong = 0;
            source.consolidate = 0;
            JSONObject data = JsonUtil.toJSONObject(Pdu.dp.get("p.user.progress.qv." + item_no + "_" + source.no));
            if (data == null) return;
            source.exercise = data.getInteger("exercise");
            source.wrong = data.getInteger("wrong");
            source.consolidate = data.getInteger("consolidate");
        }

        /**
         * Reloads the counters on every call. For example, exercise 3, question_number "20",
         * consolidate 1 and wrong 2 give "已练：3/20        巩固：1/2".
         */
        public String buildDesc() {
            buildRecord(this);
            return "已练：" + exercise + "/" + question_number +
                    "        巩固：" + consolidate + "/" + wrong;
        }
    }
}
