package com.eltavo.teacher.app.units.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.history.page.HistoryActivity;

/**
 * Unit "history" (openUnit://history, My courses' 学习记录): opens HistoryActivity. Its data is the
 * reply of history/init: this week's and earlier courses and question sets the user studied.
 */
public class History extends BaseUnit implements Parcelable {

    public History() {
        unitKey = "history";
        construct = BaseUnitActivity.SERVER;
    }

    protected History(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return HistoryActivity.class;
    }
}
