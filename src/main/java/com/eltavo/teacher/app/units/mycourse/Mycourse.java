/*
 * Declares the "mycourse" unit, whose main page is MyCourseActivity, and makes it Parcelable by
 * handing reading and writing to BaseUnit, so this class adds no parcel state of its own.
 */
package com.eltavo.teacher.app.units.mycourse;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.mycourse.page.MyCourseActivity;

public class Mycourse extends BaseUnit implements Parcelable {

    public Mycourse() {
        unitKey = "mycourse";
    }

    protected Mycourse(Parcel in) {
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

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<Mycourse> CREATOR = new Creator<Mycourse>() {
        @Override
        public Mycourse createFromParcel(Parcel in) {
            return new Mycourse(in);
        }

        @Override
        public Mycourse[] newArray(int size) {
            return new Mycourse[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return MyCourseActivity.class;
    }
}
