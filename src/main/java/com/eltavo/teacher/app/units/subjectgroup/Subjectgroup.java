/*
 * Declares the subject group unit under the key "subjectgroup" with SubjectGroupActivity as its
 * main page, and makes it Parcelable by handing all parcel reading and writing to BaseUnit.
 */
package com.eltavo.teacher.app.units.subjectgroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.subjectgroup.page.SubjectGroupActivity;

public class Subjectgroup extends BaseUnit implements Parcelable {
    public Subjectgroup() {
        unitKey = "subjectgroup";
    }

    @Override
    public Class<?> getMainPage() {
        return SubjectGroupActivity.class;
    }

    /**
     * Used by CREATOR; it does not set unitKey itself, so after unparceling the unit holds only
     * what BaseUnit reads back.
     */
    protected Subjectgroup(Parcel in) {
        super(in);
    }

    /**
     * Android needs this public static CREATOR to rebuild the type from a parcel; newArray only
     * allocates, leaving every entry null.
     */
    public static final Creator<Subjectgroup> CREATOR = new Creator<Subjectgroup>() {
        @Override
        public Subjectgroup createFromParcel(Parcel in) {
            return new Subjectgroup(in);
        }

        @Override
        public Subjectgroup[] newArray(int size) {
            return new Subjectgroup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
