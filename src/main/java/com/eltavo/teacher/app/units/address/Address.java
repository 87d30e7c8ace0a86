/*
 * Describes the address unit: the no-argument constructor sets unitKey to "address", and
 * getMainPage returns AddressListActivity as the page opened for it. The constructor sets only
 * unitKey, so construct keeps whatever BaseUnit gives it. CREATOR rebuilds an Address through the
 * Parcel constructor, which leaves all reading to BaseUnit.
 */
package com.eltavo.teacher.app.units.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.address.page.AddressListActivity;

/**
 * Unit registered under the key "address". It parcels nothing beyond what BaseUnit writes.
 */
public class Address extends BaseUnit implements Parcelable {

    public Address() {
        this.unitKey = "address";
    }

    protected Address(Parcel in) {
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

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return AddressListActivity.class;
    }
}
