/*
 * Defines the "startup_first" unit: a root-stack unit with animation and the SERVER construct,
 * whose main page is StartupFirstActivity. Parceling and open pass straight through to BaseUnit,
 * and describeContents returns 0, so the class adds no state of its own.
 */
package com.eltavo.teacher.app.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {

    public Startup_first() {
        this.containerKey = null;
        this.rootStack = true;
        this.anim = true;
        // Uses BaseUnitActivity.SERVER as its construct, where Startup leaves construct null.
        this.construct = BaseUnitActivity.SERVER;
        this.unitKey = "startup_first";
    }

    protected Startup_first(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel in) {
            return new Startup_first(in);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };

    @Override
    public void open(String name, Activity car) {
        // Adds nothing to the base behaviour; it only delegates.
        super.open(name, car);
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }
}
