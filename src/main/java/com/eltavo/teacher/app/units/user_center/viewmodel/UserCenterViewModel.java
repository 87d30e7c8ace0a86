/*
 * Builds the user-center screen's data from string entries in Pdu.dp, each parsed as JSON with
 * fastjson. load fills the sign text, the menu rows and the user profile. identity picks one
 * identity product from the product catalogue and the user's identity goods. LineButton describes
 * one menu row and maps its type to a themed icon.
 */
package com.eltavo.teacher.app.units.user_center.viewmodel;

import android.graphics.Bitmap;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.UserProfile;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserCenterViewModel extends ApiStructure {

    public String sign;
    public List<LineButton> list;
    public UserProfile userProfile;
    @Override
    public void load() {
        sign = Pdu.dp.get("u.user_center.main.sign");
        list = JSON.parseArray(Pdu.dp.get("u.user_center.main.list"), LineButton.class);
        userProfile =JSON.parseObject(Pdu.dp.get("p.user.profile"),UserProfile.class);
    }

    public ProductBean identity(){
        List<ProductBean> productBeans=new ArrayList<>();
        // The catalogue parses into an ordered map, and each value is itself a JSON string for one
        // product.
        LinkedHashMap<String,String> map= JSON.parseObject(Pdu.dp.get("p.product"),new TypeReference<LinkedHashMap<String,String>>(){});
        // If parsing yields null, an empty map lets the loop below run with no entries.
        if(map==null){
            map=new LinkedHashMap<>();
        }
        for(Map.Entry<String,String> item:map.entrySet()){
            ProductBean productBean=JSON.parseObject(item.getValue(),ProductBean.class);
            // Only products flagged with the "identity" type go into the candidate list.
            if (productBean.isTypeTrue("identity")){
                productBeans.add(productBean);
            }
        }
        // Sorts ascending by indexid, so indexids 3, 1, 2 become 1, 2, 3 and the smallest comes
        // first as the fallback. Integer.compare avoids the overflow that subtracting the two
        // values could cause.
        Collections.sort(productBeans,(o1,o2)-> Integer.compare(o1.indexid,o2.indexid));
        JSONArray latestIdentity=JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.identity"));
        if(latestIdentity!=null&&latestIdentity.size()>0){
            // Only the first identity entry is used, and it is expected to be a JSON object
            // holding a "key".
            JSONObject identity=(JSONObject) latestIdentity.get(0);
            String key = identity.getString("key");
            ProductBean identityBean=JsonUtil.toJSONObject(Pdu.dp.get("p.product."+key),ProductBean.class);
            // If no product is stored under that key, the smallest-indexid identity product is
            // used instead. With no candidates the result stays null.
            if(identityBean==null)
            {
                if(productBeans.size()>0){
                    identityBean=productBeans.get(0);
                }
            }
            return  identityBean;
        }else
        {
            if(productBeans.size()>0){
                return  productBeans.get(0);
            }
        }
        return  null;
    }

    /**
     * One menu row parsed from JSON: type picks the icon and whether the row is a separator, and
     * name is the label text.
     */
    public static class LineButton implements Serializable {
        public static final String WEBVIEW = "webview";
        public static final String LINE = "line";

        public static final String USER_WALLET = "user_wallet";//我的钱包
        public static final String COUPON = "coupon";//优惠券
        public static final String MYCOURSE = "mycourse";//我的课件
        public static final String ORDER = "order";//我的订单
        public static final String ADDRESS = "address";//地址管理
        public static final String MESSAGE = "message";//我的消息
        public static final String SETTINGS = "settings";//系统设置

        public static final String PROGRESS = "progress";//我的学习进度
        public static final String FAVORITE = "favorite";//我的收藏
        public static final String MYDOWNLOAD = "mydownload";//我的下载

        /**
         * Source retention only, so this annotation does not exist in compiled classes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public String type;
        public String name;
        public String cmd;

        public Bitmap getTypeIcon() {
            switch (type) {
                case USER_WALLET:
                    return Theme.instance().icon(R.drawable.ic_mine_m_user_wallet);
                case COUPON:
                    return Theme.instance().icon(R.drawable.ic_mine_m_coupon);
                case MYCOURSE:
                    return Theme.instance().icon(R.drawable.ic_mine_m_mycourse);
                case MYDOWNLOAD:
                    return Theme.instance().icon(R.drawable.ic_mine_m_mydownload);
                case PROGRESS:
                    return Theme.instance().icon(R.drawable.ic_mine_m_progress);

                case ORDER:
                    return Theme.instance().icon(R.drawable.ic_mine_m_order);
                case ADDRESS:
                    return Theme.instance().icon(R.drawable.ic_mine_m_address);
                case MESSAGE:
                    return Theme.instance().icon(R.drawable.ic_mine_m_message);
                case FAVORITE:
                    return Theme.instance().icon(R.drawable.ic_mine_m_favorite);
                case SETTINGS:
                    return Theme.instance().icon(R.drawable.ic_mine_m_settings);
                // Any type not matched above falls back to the settings icon, including webview
                // and line.
                default:
                    return Theme.instance().icon(R.drawable.ic_mine_m_settings);
            }
        }
    }
}
