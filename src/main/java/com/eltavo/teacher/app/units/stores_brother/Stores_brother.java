/*
 * Defines a second unit with the same unitKey "stores" as Stores, but it opens StoresActivity as
 * its main page. It sets only construct and unitKey, and its parcel handling defers fully to
 * BaseUnit.
 */
package com.eltavo.teacher.app.units.stores_brother;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.stores_brother.page.StoresActivity;

public class Stores_brother extends BaseUnit implements Parcelable {
    @Override
    public Class<?> getMainPage() {
        return StoresActivity.class;
    }


    public static final Creator<Stores_brother> CREATOR = new Creator<Stores_brother>() {
        @Override
        public Stores_brother createFromParcel(Parcel in) {
            return new Stores_brother(in);
        }

        @Override
        public Stores_brother[] newArray(int size) {
            return new Stores_brother[size];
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

    /**
     * Unlike Stores, this constructor sets no containerKey, rootStack or anim, so whatever
     * BaseUnit initialises them to applies.
     */
    public Stores_brother() {
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "stores";
    }

    protected Stores_brother(Parcel in) {
        super(in);
    }

}
