/*
 * Declares the unit with key "identity", whose main page is IdentityCourseActivity. Parcelling is
 * passed to BaseUnit.
 */
package com.eltavo.teacher.app.units.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.identity.page.IdentityCourseActivity;

/**
 * Unit registered under the key "identity" that opens IdentityCourseActivity.
 */
public class Identity extends BaseUnit implements Parcelable {

    public Identity() {
        // Only the no-argument constructor sets the key. The Parcel constructor relies on
        // super(in).
        unitKey = "identity";
    }

    protected Identity(Parcel in) {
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

    @Override
    public Class<?> getMainPage() {
        return IdentityCourseActivity.class;
    }

    /**
     * Android calls createFromParcel to rebuild an Identity through the protected Parcel
     * constructor.
     */
    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel in) {
            return new Identity(in);
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
}
