/*
 * Defines the "portal" unit as a root-stack unit whose main page is LoginActivity. It is
 * Parcelable, and all of its saved state goes through BaseUnit's parcel constructor and
 * writeToParcel.
 */
package com.eltavo.teacher.app.units.portal;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.portal.page.LoginActivity;

public class Portal extends BaseUnit implements Parcelable {

    public Portal() {
        rootStack = true;
        unitKey = "portal";
    }

    @Override
    public Class<?> getMainPage() {
        return LoginActivity.class;
    }

    /**
     * Portal has no fields of its own, so the parent reads everything in the order
     * BaseUnit.writeToParcel wrote it.
     */
    protected Portal(Parcel in) {
        super(in);
    }

    /**
     * Android uses this creator to rebuild Portal objects and arrays from a Parcel.
     */
    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel in) {
            return new Portal(in);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
