/*
 * Declares the home unit: it sits in the container keyed "main", its page is MainPage, it is the
 * root of its stack, and it uses animation. Parcelling is handed to BaseUnit.
 */
package com.eltavo.teacher.app.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

/**
 * The home tab of the main container, built locally under the unit key home.
 */
public class Home extends BaseUnit implements Parcelable {
    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel in) {
            return new Home(in);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    public Home() {
        super();
        this.containerKey = "main";
        this.rootStack = true;
        this.anim = true;
        // These settings are made only by the no-argument constructor. A Home rebuilt from a
        // Parcel gets only what super(in) restores.
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "home";
    }

    protected Home(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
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
