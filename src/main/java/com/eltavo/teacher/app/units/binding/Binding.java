/*
 * Unit descriptor with key "binding" whose main page is BindingActivity. It is Parcelable, and
 * writing and reading go through BaseUnit's parcel methods.
 */
package com.eltavo.teacher.app.units.binding;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.binding.page.BindingActivity;

public class Binding extends BaseUnit implements Parcelable {
    public Binding() {
        // Only this constructor sets unitKey. The Parcel constructor leaves that to
        // BaseUnit(Parcel).
        unitKey = "binding";
    }

    protected Binding(Parcel in) {
        super(in);
    }

    public static final Creator<Binding> CREATOR = new Creator<Binding>() {
        @Override
        public Binding createFromParcel(Parcel in) {
            return new Binding(in);
        }

        @Override
        public Binding[] newArray(int size) {
            return new Binding[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return BindingActivity.class;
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
