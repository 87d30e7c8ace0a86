/*
 * Holds one coupon's fields and turns them into display text and colours. The type name, unit and
 * colours come from the string values Pdu.dp.get returns for keys built from type. isGeted
 * compares this coupon with the list stored under "p.user.coupon", matching by realNo.
 * getShowPeriod prefers the pd_from/pd_to timestamps and falls back to period_type only when
 * pd_from is empty.
 */
package com.eltavo.teacher.app.model;

import android.graphics.Color;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    /**
     * String values named for coupon types; nothing in this class compares type with them, it only
     * splices type into lookup keys.
     */
    public interface Type {
        String CASH = "cash";
        String DISC = "disc";
        String EXP = "exp";
    }

    /**
     * Values period_type is matched against in getShowPeriod.
     */
    public interface Period {
        String PERIOD = "period";
        String DEADLINE = "deadline";
    }

    public String desc;
    public String id;
    public String intro;
    public String c_no;//code
    public String no;

    public String pd_from;//可用开始时间
    public String pd_to;//可用结束时间

    public String name;//优惠券名称
    public String type;//优惠券类型
    public String value;
    public String preq;

    public String period_type;//有效期类型
    public String period_value;//有效期结束时间
    public String starttime;//有效期开始时间

    //领取优惠券时的来源和来源标识
    public String source_type;
    public String source_reference_no;
    public String used;
    public String superposition;

    //superposition 为 "1" 时可叠加使用
    public boolean isMulti() {
        // TextUtils.equals handles null, so a missing superposition gives false.
        return TextUtils.equals(superposition, "1");
    }

    public boolean check;//在订单确认页面是否被选中

    /**
     * True only when a stored entry has the same realNo, a source_type of "get" and a
     * source_reference_no equal to the id argument; the id field is not used. A null parse result
     * gives false.
     */
    public boolean isGeted(String id) {

        List<CouponBean> couponBeans = JsonUtil.toJSONArray(Pdu.dp.get("p.user.coupon"), CouponBean.class);

        if (couponBeans == null) {
            return false;
        }

        for (CouponBean bean : couponBeans) {

            Logger.d(bean.realNo() + ";" + realNo() + ";" + bean.source_type + ";" + bean.source_reference_no);

            if (TextUtils.equals(bean.realNo(),
                    realNo())) {

                if (TextUtils.equals("get", bean.source_type)) {

                    if (TextUtils.equals(id, bean.source_reference_no)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Falls back to c_no when no is null or empty, so beans filled from either field compare alike
     * in isGeted.
     */
    public String realNo() {
        if (TextUtils.isEmpty(no)) {
            return c_no;
        }
        return no;
    }

    //有效期
    public String getShowPeriod() {

        //未设置可用开始时间时按有效期类型展示
        if(TextUtils.isEmpty(pd_from)){

            // With pd_from empty, "deadline" gives "starttime 至 period_value", "period" with
            // period_value "7" gives "7天内可用", and any other type gives an empty string.
            switch (period_type) {

                case Period.DEADLINE:
                    return starttime + " 至 " + period_value;

                case Period.PERIOD:
                    return period_value + "天内可用";

                default:
                    return "";
            }
        }else{
            // pd_from and pd_to are read as seconds and multiplied by 1000 before formatting, so
            // "86400" becomes 86400000 milliseconds.
            return StringUtils.conversionTime(Long.valueOf(pd_from) * 1000, "yyyy-MM-dd") + " 至 "
                    + StringUtils.conversionTime(Long.valueOf(pd_to) * 1000, "yyyy-MM-dd");
        }


    }

    //类型
    public String getShowType() {
        // The key is built from type, so type "cash" reads "c.coupontype.type.cash.name"; the unit
        // and colour lookups follow the same pattern.
        return Pdu.dp.get("c.coupontype.type." + type + ".name");
    }

    //单位
    public String getShowUnit() {
        return Pdu.dp.get("c.coupontype.type." + type + ".valueunit");
    }

    //限制
    public String getShowLimit() {

        // An empty preq or "0" means there is no threshold; preq "100" gives "满100可用".
        if (TextUtils.isEmpty(preq) || TextUtils.equals("0",
                preq)) {
            return "";
        } else {
            return "满" + preq + "可用";
        }
    }

    public int getNormalColor() {
        // Color.parseColor takes values like "#RRGGBB" and throws IllegalArgumentException on text
        // it cannot parse.
        return Color.parseColor(Pdu.dp.get("c.coupontype.type." + type + ".normal"));
    }

    public int getDisableColor() {
        return Color.parseColor(Pdu.dp.get("c.coupontype.type." + type + ".disable"));
    }

}
