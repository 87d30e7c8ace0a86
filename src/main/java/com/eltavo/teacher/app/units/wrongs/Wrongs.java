/*
 * Declares the wrong-answers unit under the key "wrongs", with WrongsActivity as its main page.
 * Parcel writing and reading is left entirely to BaseUnit, and CREATOR rebuilds instances through
 * the protected Parcel constructor.
 */
package com.eltavo.teacher.app.units.wrongs;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.wrongs.page.WrongsActivity;

public class Wrongs extends BaseUnit implements Parcelable {
    
    public Wrongs() {
        unitKey = "wrongs";
    }
    
    protected Wrongs(Parcel in) {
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
        return WrongsActivity.class;
    }
    
    public static final Creator<Wrongs> CREATOR = new Creator<Wrongs>() {
        @Override
        public Wrongs createFromParcel(Parcel in) {
            return new Wrongs(in);
        }
        
        @Override
        public Wrongs[] newArray(int size) {
            return new Wrongs[size];
        }
    };
}
