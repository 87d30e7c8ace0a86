package com.eltavo.teacher.app.units.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.coupon.page.CouponActivity;

/**
 * Unit registered under the key "coupon". It parcels nothing beyond what BaseUnit writes. Its data is
 * the reply of coupon/init (the user's coupons), so CouponActivity fills its tabs after they are made.
 */
public class Coupon extends BaseUnit implements Parcelable {

    public Coupon() {
        this.unitKey = "coupon";
        this.construct = BaseUnitActivity.SERVER;
    }

    protected Coupon(Parcel in) {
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

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return CouponActivity.class;
    }
}
