/*
 * Defines the unit with the key "do_exercises" and lets it travel in a Parcel, with its state
 * written and read by the base class.
 */
package com.eltavo.teacher.app.units.do_exercises;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;

public class Do_exercises extends BaseUnit implements Parcelable {
    public Do_exercises() {
        unitKey = "do_exercises";
    }

    @Override
    public Class<?> getMainPage() {
        // No main page class is supplied for this unit.
        return null;
    }

    protected Do_exercises(Parcel in) {
        super(in);
    }

    public static final Creator<Do_exercises> CREATOR = new Creator<Do_exercises>() {
        @Override
        public Do_exercises createFromParcel(Parcel in) {
            return new Do_exercises(in);
        }

        @Override
        public Do_exercises[] newArray(int size) {
            return new Do_exercises[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }
}
