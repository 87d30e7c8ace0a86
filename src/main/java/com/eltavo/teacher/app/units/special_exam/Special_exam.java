/*
 * A BaseUnit with unitKey special_exam that picks its first screen from the type entry of its
 * param JSON. It can be passed through a Parcel and writes no state beyond what BaseUnit writes.
 */
package com.eltavo.teacher.app.units.special_exam;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.special_exam.page.SpecialCoverActivity;
import com.eltavo.teacher.app.units.special_exam.page.SpecialGroupActivity;
import com.eltavo.teacher.app.utils.JsonUtil;

public class Special_exam extends BaseUnit implements Parcelable {

    public Special_exam() {
        super();
        this.unitKey = "special_exam";
    }

    protected Special_exam(Parcel in) {
        super(in);
    }

    public static final Creator<Special_exam> CREATOR = new Creator<Special_exam>() {
        @Override
        public Special_exam createFromParcel(Parcel in) {
            return new Special_exam(in);
        }

        @Override
        public Special_exam[] newArray(int size) {
            return new Special_exam[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        Class<?> nextPage = null;
        String type = JsonUtil.getJsonData(param, "type");
        // "special" opens SpecialCoverActivity and "group" opens SpecialGroupActivity. Any other
        // value returns null, and a null type throws NullPointerException because a String switch
        // calls hashCode.
        switch (type) {
            case "special":
                nextPage = SpecialCoverActivity.class;
                break;
            case "group":
                nextPage = SpecialGroupActivity.class;
                break;
        }
        return nextPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
