/*
 * Describes the store unit as a parcelable BaseUnit whose main page is MainPage. The no-argument
 * constructor fills the inherited settings, while the Parcel constructor and writeToParcel both
 * defer entirely to BaseUnit, so the class carries no state of its own.
 */
package com.eltavo.teacher.app.units.stores;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

public class Stores extends BaseUnit implements Parcelable {
    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }


    public static final Creator<Stores> CREATOR = new Creator<Stores>() {
        @Override
        public Stores createFromParcel(Parcel in) {
            return new Stores(in);
        }

        @Override
        public Stores[] newArray(int size) {
            return new Stores[size];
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

    public Stores() {
        this.containerKey = "main";
        this.rootStack = true;
        this.anim = true;
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "stores";
    }

    /**
     * Restores nothing itself; the values set by the no-argument constructor come back only as far
     * as BaseUnit(Parcel) reads them.
     */
    protected Stores(Parcel in) {
        super(in);
    }
}
