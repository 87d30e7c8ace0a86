/*
 * Declares the user center unit: the no-arg constructor sets its container key, root-stack and
 * animation flags, local construct mode and unit key, and MainPage is its main page. Parceling is
 * handed to BaseUnit.
 */
package com.eltavo.teacher.app.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

public class User_center extends BaseUnit implements Parcelable {
    public User_center() {
        containerKey = "main";
        rootStack = true;
        anim = true;
        construct = BaseUnitActivity.LOCAL;
        unitKey = "user_center";
    }

    /**
     * Used by CREATOR; the fields set in the no-arg constructor are not set here, so they hold
     * only what BaseUnit reads back.
     */
    protected User_center(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }
}
