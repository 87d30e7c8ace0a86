package cn.net.dratelix.pdu.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.UnitDispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Cmd {
    private static final String TAG = AppConfig.LOG_TAG + "-" + Cmd.class.getSimpleName();
    /**
     * Fetched once when the class loads and shared by every call to run.
     */
    private static UnitDispatcher dispatcher = UnitDispatcher.getInstance();

    private Cmd(){ }

    private static Cmd instance = null;
    public static Cmd getInstance() {
        if (null == instance)
            synchronized(Cmd.class){
                if(null == instance)
                    instance = new Cmd();
            }
        return instance;
    }

    /**
     * Tries object parsing first, so 1 means a JSON object, 2 means text that parses only as an
     * array, and -1 means neither.
     */
    public static final int isJSONValid(String JSONStr) {
        try {
            JSONObject.parseObject(JSONStr);
            return 1;
        } catch (Exception ex) {
            try {
                JSONArray.parseArray(JSONStr);
                return 2;
            } catch (Exception ex2) {
                return -1;
            }
        }
    }

    public static Map<String,Object> paramSplit(String param){
        Map<String,Object> map = new HashMap<>();
        // 不包含参数直接返回空结果
        if(TextUtils.isEmpty(param)) return map;

        // 根据url=特殊识别，否则进行标准参数(a=a&b=b)分析
        if(param.contains("url=")){
            int urlIndex = param.indexOf("url=");
            map.putAll(paramSplit(param.substring(0, urlIndex)));
            map.put("url", param.substring(urlIndex + 4)); // 截取url=后面的整个链接
        }else {
            String[] kvs = param.split("[&]");
            for (String kv : kvs) {
                // A limit of 2 keeps later "=" in the value, so "k=a=b" maps k to "a=b". Empty
                // segments from "&&" are skipped, and a repeated key keeps its last value.
                String[] kv2 = kv.split("[=]", 2);
                if(kv2.length > 1){
                    // 判断一下是不是json对象
                    try {
                        // Each value becomes a JSON object if it parses as one, else a JSON array,
                        // else the raw string.
                        map.put(kv2[0], JSONObject.parseObject(kv2[1]));
                    }catch (Exception e){
                        try {
                            map.put(kv2[0], JSONObject.parseArray(kv2[1]));
                        }catch (Exception ee){
                            map.put(kv2[0], kv2[1]);
                        }
                    }
                }else if(!TextUtils.isEmpty(kv2[0])){
                    map.put(kv2[0], "");
                }
            }
        }

        return map;
    }
    /*-------------------------业务指令集-------------------------*/


    /**
     * 执行处理
     * @param context
     * @param instruct
     */
    public void run(Context context, String instruct){
        if(TextUtils.isEmpty(instruct)){
            Log.e(TAG, "instruct is empty");
            return;
        }

        // Both sides of the first "://" must be non-empty, otherwise the instruction is rejected
        // before any dispatch.
        if(!instruct.contains("://") || instruct.split("://", 2).length < 2
                || TextUtils.isEmpty(instruct.split("://", 2)[0])
                || TextUtils.isEmpty(instruct.split("://", 2)[1])){
            Log.e(TAG, "instruct format error,it should be xxxx://xxxx?a=a&b=b");
            return;
        }

        String cmd = instruct.split("://", 2)[0];
        String paramTxt = instruct.split("://", 2)[1];
        // Stays null when there is no "?", and that null is what gets serialized for the
        // dispatcher.
        Map<String,Object> param = null;
        String unit_uri = null;
        if(!paramTxt.contains("?")){
            unit_uri = paramTxt;
        }else{
            unit_uri = paramTxt.split("[?]", 2)[0]; // 需要执行的业务对象
            if(paramTxt.split("[?]", 2).length > 1)
                param = paramSplit(paramTxt.split("[?]", 2)[1]);
        }

        if(TextUtils.isEmpty(unit_uri)){
            Log.e(TAG, "instruct format error,it should be xxxx://xxxx?a=a&b=b");
            return;
        }

        // Matching is case-sensitive, and an unknown command does nothing.
        switch (cmd){
            case "openUnit": {
                // 打开业务
                dispatcher.openUnit(context, unit_uri, JSON.toJSONString(param));
                break;
            }
            case "openWidget": {
                // 打开业务
                dispatcher.openWidget(context, unit_uri, JSON.toJSONString(param));
                break;
            }
            case "back": {
                // 返回业务
                dispatcher.goBack(context, unit_uri, JSON.toJSONString(param));
                break;
            }
            case "closeUnit": {
                // 关闭业务
                dispatcher.closeUnit(context, unit_uri, JSON.toJSONString(param));
                break;
            }
            case "doFunction": {
                // 处理业务
                dispatcher.doFunction(context, unit_uri, JSON.toJSONString(param));
                break;
            }
            default:break;
        }
    }

}
