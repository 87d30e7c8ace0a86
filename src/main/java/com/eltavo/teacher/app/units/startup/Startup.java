/*
 * Defines the "startup" unit: a root-stack unit with no container, no animation and no construct,
 * whose main page is StartupActivity. Parceling passes straight through to BaseUnit, and CREATOR
 * rebuilds the unit from a Parcel.
 */
package com.eltavo.teacher.app.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {
    public Startup() {
        this.containerKey = null;
        this.rootStack = true;
        this.anim = false;
        this.construct = null;
        this.unitKey = "startup";
    }

    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    protected Startup(Parcel in) {
        super(in);
    }


    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<Startup> CREATOR = new Creator<Startup>() {
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };
}
