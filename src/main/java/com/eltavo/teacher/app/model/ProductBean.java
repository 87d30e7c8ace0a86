/*
 * Holds one product of any kind, told apart by type, for both list and detail screens. Per-user
 * answers come from JSON arrays fetched through Pdu.dp under keys built from type. Ownership and
 * expiry look in "p.user.virtual_goods.<type>" and collection looks in "p.user.favorite.<type>".
 * Visibility compares sg_key and area with the user's profile values. Equality and hashing use
 * only no, so beans with the same no count as one in sets and lists.
 */
package com.eltavo.teacher.app.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.units.download.model.VCacheBean;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 详情数据整合
 * 1、业务：列表+详情
 * 2、字段设计：使用同一套字段，各表现形式的有无合并
 * 3、内容主要服务业务列表：
 * [详情、列表]   ->  [型/价]
 * [素材->种类]  ->   [完-件/币-月]
 * [收藏->日]
 */
public class ProductBean implements Serializable {

    public boolean check;

    /**
     * Values type is matched against in getTypeName and buildLearnTips; IDENTITY is also the
     * marker isOwn checks.
     */
    @ProductType
    public static final String COURSE = "course";
    public static final String VOICE = "voice";
    public static final String QUESTION_SET = "question_set";
    public static final String QUESTION_VOLUME = "question_volume";
    public static final String EBOOK = "ebook";
    public static final String COURSE_PACKAGE = "course_package";
    public static final String PHYSICALGOODS = "physicalgoods";
    public static final String PACKAGE = "package";
    public static final String VIDEO = "video";
    public static final String IDENTITY = "identity";

    public String item_no;
    public String type;
    public String coupon_useable;
    public String balance_useable;
    public int recommend;
    public String name;
    public String title;
    public int addtime;
    public int indexid;
    public List<String> product_nos;//选课加入的商品编号

    /**
     * Describes the product's single source; buildLearnTips reads its type to choose between
     * reservation and learning wording.
     */
    public static class SingleSource implements Serializable {
        public String type;
        public String no;
        public String name;
        public String group;//用于打开直播题集的vip通道和直播通道,default：普通直播  vip：VIP直播
        public String live_status;
    }

    public SingleSource single_source;
    public String summary;

    public String usability;

    public List<String> package_content;

    /**
     * The comparison handles null, so a null type matches only a null argument.
     */
    public boolean isTypeTrue(String type) {
        return TextUtils.equals(this.type,
                type);
    }


    public int status; //0：下架   1：上架

    public String pic;

    /**
     * usability decides free or share; any other value, or null, makes both checks false.
     */
    public boolean isFree() {
        return TextUtils.equals(usability, "free");
    }

    public boolean isShare() {
        return TextUtils.equals(usability, "share");
    }


    /**
     * Passing IDENTITY returns true at once without a lookup. Otherwise the result is true only
     * when an object in the array stored under "p.user.virtual_goods.<type>" has "key" equal to
     * no. An empty or missing array gives false.
     */
    public boolean isOwn(String comparedStr) {

        if (TextUtils.equals(comparedStr,
                IDENTITY)) {
            return true;
        }

        JSONArray array = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);

        if (array != null && array.size() > 0) {

            for (int k = 0; k < array.size(); k++) {

                JSONObject object = array.getJSONObject(k);

                if (TextUtils.equals(object.getString("key"),
                        no)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isOwn() {
        // Passes "", so the IDENTITY shortcut never applies and ownership always comes from the
        // stored array.
        return isOwn("");
    }

    /**
     * A match also stores the entry's "addtime" in collectTime, so collectTime is meaningful only
     * after a true result. Entries match on "no" here, not on "key" as in isOwn.
     */
    public boolean isCollect() {

        JSONArray array = Pdu.dp.getJsonArray("p.user.favorite." + type);

        if (array != null && array.size() > 0) {

            for (int k = 0; k < array.size(); k++) {

                JSONObject object = array.getJSONObject(k);

                Logger.d("object.getString(\"no\"), no)=" + object.getString("no") + ":" + no);

                if (TextUtils.equals(object.getString("no"),
                        no)) {
                    collectTime = object.getString("addtime");
                    return true;
                }
            }
        }

        return false;
    }

    public String collectTime; //收藏时间

    public String view_number;

    public static class Case implements Serializable {

        public String id;
        public String type;
        public String status;
        public String marketing_time;//距1970年的秒数
        public String name;

        /**
         * Converts marketing_time from seconds to milliseconds, so "120" gives 120000; empty or
         * non-numeric text gives 0 instead of throwing.
         */
        public long makeingTime() {

            if (TextUtils.isEmpty(marketing_time)) {
                return 0;
            }

            long val;

            try {
                val = Long.parseLong(marketing_time);
            } catch (Exception e) {
                return 0;
            }

            return val * 1000;
        }

        public String shortname;
        public String amount;
        public String amount_original;
        public int people;
        public Period period;

        public static class Period implements Serializable {
            public String type;
            public String value;
        }
    }

    public static class QQ implements Serializable {
        public String ios;
        public String android;
        public String value;
        public String type;


    }

    public QQ qq;

    public List<VCacheBean> cacheVideos;

    /**
     * 价格策略，套餐信息
     */
    public List<Case> case_list;

    public List<String> stores_id;//线下物品所属学校

    public List<ProductSourceBean> source;

    /**
     * Marker for type strings that is kept only in source and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({COURSE, VOICE, EBOOK, QUESTION_SET, QUESTION_VOLUME, PACKAGE, PHYSICALGOODS, COURSE_PACKAGE, VIDEO})
    public @interface ProductType {
    }

    public String no;

    //详情-内容-介绍
    public List<IntroBean> intro;

    public String img;

    public List<String> subject_key;

    public List<String> sg_key;
    public List<String> area;

    //统计信息
    public int buyNumber = 0;

    public String tag;

    @Override
    public boolean equals(@Nullable Object obj) {

        // Two beans are equal when their no strings match, including when both are null; no other
        // field counts.
        if (!(obj instanceof ProductBean)) {
            return false;
        }

        ProductBean bean = (ProductBean) obj;

        return TextUtils.equals(no, bean.no);
    }

    @Override
    public int hashCode() {
        // Hashes no alone to stay consistent with equals; a null no hashes to 0.
        return no == null ? 0 : no.hashCode();
    }

    public List<String> teachers;

    public String prompt;

    public List<String> coupons;

    /**
     * Gives the same result as canShow, but skips both profile lookups when neither sg_key nor
     * area is set.
     */
    public boolean canShowHome() {

        if ((sg_key != null && sg_key.size() > 0) || area != null && area.size() > 0) {

            String sg = Pdu.dp.get("p.user.profile.subjectgroup");

            if (sg_key != null && sg_key.size() > 0 && !TextUtils.isEmpty(sg)) {
                //如果课程设置了考试组，但用户所属考试组与课程的考试组不匹配
                if (!sg_key.contains(sg)) {
                    return false;
                }
            }

            String userarea = Pdu.dp.get("p.user.profile.area");

            return area == null || area.size() <= 0 || TextUtils.isEmpty(userarea) || area.contains(userarea);
        } else {
            return true;
        }
    }

    /**
     * A subject-group mismatch rejects the product only when sg_key and the user's group are both
     * non-empty. The area rule then passes when either side is empty or the user's area is listed.
     * sg_key ["a"] with user group "b" gives false, and an empty user group skips that check.
     */
    public boolean canShow() {

        String sg = Pdu.dp.get("p.user.profile.subjectgroup");

        if (sg_key != null && sg_key.size() > 0 && !TextUtils.isEmpty(sg)) {
            //如果课程设置了考试组，但用户所属考试组与课程的考试组不匹配
            if (!sg_key.contains(sg)) {
                return false;
            }
        }

        String userarea = Pdu.dp.get("p.user.profile.area");

        return area == null || area.size() <= 0 || TextUtils.isEmpty(userarea) || area.contains(userarea);
    }

    public String expiry;

    //从用户已拥有的商品中查找当前商品的到期时间
    public String getExpiry() {

        JSONArray array = JsonUtil.toJSONArray(
                Pdu.dp.get("p.user.virtual_goods." + type)
        );

        if (array == null) {
            return "";
        }

        for (Object item : array) {

            // Each element is cast to JSONObject, so the stored array must hold objects.
            JSONObject object = (JSONObject) item;

            if (TextUtils.equals(no,
                    object.getString("key"))) {
                return object.getString("expiry");
            }
        }

        return "";
    }

    /**
     * Only COURSE and QUESTION_SET produce a name; every other listed type, and any unlisted one,
     * returns "".
     */
    public String getTypeName() {

        String name = "";

        switch (type) {

            case ProductBean.COURSE:
                name = "课程";
                break;
            case ProductBean.VOICE:
                break;
            case ProductBean.EBOOK:
                break;
            case ProductBean.PACKAGE:
                break;
            case ProductBean.PHYSICALGOODS:
                break;
            case ProductBean.COURSE_PACKAGE:
                break;
            case ProductBean.QUESTION_SET:
                name = "题集";
                break;
            case ProductBean.VIDEO:
                break;
            case ProductBean.IDENTITY:
                break;
            case ProductBean.QUESTION_VOLUME:
                break;
        }

        return name;
    }

    public String buildLearnTips() {

        // Course packages show no count at all.
        if (isTypeTrue(COURSE_PACKAGE)) {
            return "";
        }

        // A live single source reads as reservations, so view_number "12" gives "12人预约"; anything
        // else gives "12人学习".
        if (single_source !=null && TextUtils.equals(single_source.type, ProductSourceBean.LIVE)) {
            return (view_number) + "人预约";
        } else {
            return (view_number) + "人学习";
        }
    }

    public String express;
    public List<String> identity_source;
}
