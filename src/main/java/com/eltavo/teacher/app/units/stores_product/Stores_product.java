/*
 * Defines the unit whose main page is ProductActivity. The constructor sets rootStack to false and
 * the key to "stores_product", and all parcelling is left to BaseUnit.
 */
package com.eltavo.teacher.app.units.stores_product;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.stores_product.page.ProductActivity;

public class Stores_product extends BaseUnit implements Parcelable {
    @Override
    public Class<?> getMainPage() {
        return ProductActivity.class;
    }

    public Stores_product() {
        super();

        this.rootStack = false;
        this.unitKey = "stores_product";
    }

    public static final Creator<Stores_product> CREATOR = new Creator<Stores_product>() {
        @Override
        public Stores_product createFromParcel(Parcel in) {
            return new Stores_product(in);
        }

        @Override
        public Stores_product[] newArray(int size) {
            return new Stores_product[size];
        }
    };

    /**
     * describeContents is not overridden here, so the inherited one applies.
     */
    protected Stores_product(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
