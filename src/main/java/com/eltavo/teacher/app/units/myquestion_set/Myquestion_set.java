/*
 * Registers the question-set unit under the key "myquestion_set" and names MyQuestionSetActivity
 * as its main page. It adds no fields, so parcel writing and the Parcel constructor only defer to
 * BaseUnit.
 */
package com.eltavo.teacher.app.units.myquestion_set;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.mycourse.page.MyQuestionSetActivity;

public class Myquestion_set extends BaseUnit implements Parcelable {

    public Myquestion_set() {
        unitKey = "myquestion_set";
    }

    protected Myquestion_set(Parcel in) {
        super(in);
    }

    /**
     * Android needs this Creator to rebuild instances from a Parcel. It calls the Parcel
     * constructor.
     */
    public static final Creator<Myquestion_set> CREATOR = new Creator<Myquestion_set>() {
        @Override
        public Myquestion_set createFromParcel(Parcel source) {
            return new Myquestion_set(source);
        }

        @Override
        public Myquestion_set[] newArray(int size) {
            return new Myquestion_set[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return MyQuestionSetActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
