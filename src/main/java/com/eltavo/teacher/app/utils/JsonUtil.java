package com.eltavo.teacher.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;

import java.util.List;

/**
 * fastjson helpers that answer null (or "" for getJsonData) instead of throwing on bad input.
 */
public class JsonUtil {

    /** The value at a dotted path ("rt.d.cmd") of a JSON object text; "" when absent. */
    public static String getJsonData(String json, String path) {
        return getJsonData(toJSONObject(json), path);
    }

    public static String getJsonData(JSONObject json, String path) {
        return Pdu.dp.getJsonData(json, path);
    }

    public static JSONObject toJSONObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return JSON.parseArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON object json with key set to value (null when json is no object). */
    public static Object replaceValue(String json, String key, Object value) {
        JSONObject object = toJSONObject(json);
        if (object != null) object.put(key, value);
        return object;
    }
}
