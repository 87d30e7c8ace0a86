/*
 * Notes parcels nothing beyond BaseUnit: writeToParcel and the parcel constructor both defer to
 * it, and CREATOR rebuilds instances through that constructor.
 */
package com.eltavo.teacher.app.units.notes;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.notes.page.NotesActivity;

/**
 * Unit under the key "notes" that opens NotesActivity.
 */
public class Notes extends BaseUnit implements Parcelable {

    /**
     * Sets only unitKey; unlike Coupon, History and Progress, it does not set construct here.
     */
    public Notes() {
        unitKey = "notes";
    }

    protected Notes(Parcel in) {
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

    /**
     * Android needs this static field to unparcel a Notes; each entry goes through the protected
     * parcel constructor.
     */
    public static final Creator<Notes> CREATOR = new Creator<Notes>() {
        @Override
        public Notes createFromParcel(Parcel in) {
            return new Notes(in);
        }

        @Override
        public Notes[] newArray(int size) {
            return new Notes[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return NotesActivity.class;
    }
}
