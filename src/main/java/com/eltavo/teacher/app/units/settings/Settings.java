/*
 * Parcelling adds nothing to BaseUnit: the Parcel constructor and writeToParcel only delegate, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.eltavo.teacher.app.units.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.settings.page.SettingActivity;

/**
 * Unit under the key "settings" that opens SettingActivity.
 */
public class Settings extends BaseUnit implements Parcelable {

    public Settings() {
        // Only this constructor sets the key; an instance built from a Parcel gets whatever
        // BaseUnit's Parcel constructor restores.
        unitKey = "settings";
    }

    protected Settings(Parcel in) {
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

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return SettingActivity.class;
    }
}
