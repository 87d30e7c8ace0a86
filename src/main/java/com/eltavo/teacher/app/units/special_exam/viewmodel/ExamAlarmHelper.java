/*
 * Keeps a list of exam ids (se_id) in local storage through Pdu.dp and supports add, delete and
 * membership checks. Each operation first calls check, which writes an empty block array under
 * "l.exam" when the exam entry or its block list reads back empty. It then reads the whole "l"
 * object and writes the updated block array back under "l.exam". The helper is a lazily created
 * singleton, and lJsonObj is re-read from storage on each call rather than kept between calls.
 */
package com.eltavo.teacher.app.units.special_exam.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ExamAlarmHelper {

    public static String TAG = "ExamAlarmHelper";

    private static ExamAlarmHelper instance;
    private String EDU = "l.exam";

    private JSONObject lJsonObj;
    // 本地保存的信息结构：
    /*
        "exam": {
            "block": [
                {
                    "se_id": "11"
                }
            ]
        }
    */
    // 单例
    public static ExamAlarmHelper getInstance() {
        // Creates the instance only on first use, checking again inside the class lock before
        // constructing.
        if (instance == null) {
            synchronized (ExamAlarmHelper.class) {
                if (instance == null) {
                    instance = new ExamAlarmHelper();

                }
            }
        }
        return instance;
    }


    private ExamAlarmHelper() {
        check();
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    // 保存
    public void add(String mSeId) {
        check();
        lJsonObj = getLocalObj();
        // Depends on check having created exam.block; the id is appended without looking for an
        // existing entry, so the same id can be stored twice.
        JSONArray jsonArray = lJsonObj.getJSONObject("exam").getJSONArray("block");
        JSONObject mObj = new JSONObject();
        mObj.put("se_id", mSeId);
        jsonArray.add(mObj);
        // The value stored under l.exam is rebuilt as just {"block": [...]}, replacing anything
        // else held there.
        Map<String,Object> json = new HashMap<>();
        json.put("block",jsonArray);
        JSONObject object = new JSONObject(json);
        Pdu.dp.set(EDU, object);
    }

    // 删除
    public void delete(String mSeId) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        JSONArray jsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(lJsonObj, "exam.block"));
        for (int i = 0; i < jsonArray.size(); i++) {
            // Every entry with a matching id is removed, so duplicates left by add all go.
            if (jsonArray.getJSONObject(i).getString("se_id").equals(mSeId)) {
                jsonArray.remove(i);
                // 删除后下一项前移，需重新检查当前位置
                i--;
            }
        }
        Map<String,Object> json = new HashMap<>();
        json.put("block",jsonArray);
        Pdu.dp.set(EDU, new JSONObject(json));
    }

    // 判断是否包含
    public boolean isCheck(String mSeId) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        JSONArray jsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(lJsonObj, "exam.block"));
        boolean flag = false;
        for (int i = 0; i < jsonArray.size(); i++) {
            // Scanning continues after a match; the result is true when any entry matches.
            if (jsonArray.getJSONObject(i).getString("se_id").equals(mSeId)) {
                flag =  true;
            }
        }
        return flag;
    }

    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        // 判断是否存在
        if (JsonUtil.getJsonData(lJsonObj, "exam").equals("")){
            Map<String,Object> json = new HashMap<>();
            json.put("block",new JSONArray());
            JSONObject object = new JSONObject(json);
            Pdu.dp.set(EDU,object);
        } else {
            if (JsonUtil.getJsonData(lJsonObj, "exam.block").equals("")) {
                Map<String,Object> json = new HashMap<>();
                json.put("block",new JSONArray());
                JSONObject object = new JSONObject(json);
                Pdu.dp.set(EDU,object);
            }
        }
    }


}
