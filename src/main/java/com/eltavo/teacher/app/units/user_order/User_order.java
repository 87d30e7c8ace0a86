/*
 * Registers the "user_order" unit and chooses its entry screen from the unit parameter. It is
 * Parcelable, and both writing and reading go straight to BaseUnit, so the two super calls must
 * keep matching order.
 */
package com.eltavo.teacher.app.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.user_order.page.OrderDetailsActivity;
import com.eltavo.teacher.app.units.user_order.page.OrderListActivity;

public class User_order extends BaseUnit implements Parcelable {

    public User_order(){
        this.unitKey="user_order";
    }

    protected User_order(Parcel in) {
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
     * Rebuilds the unit through the Parcel constructor, so BaseUnit reads back exactly what
     * writeToParcel wrote.
     */
    public static final Creator<User_order> CREATOR = new Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel in) {
            return new User_order(in);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };

    /**
     * A param that is empty, null, the literal "{}" or the literal "null" counts as absent and
     * opens the order list. Any other value opens the order details page.
     */
    @Override
    public Class<?> getMainPage() {
        if(!TextUtils.isEmpty(param)
                &&!TextUtils.equals("{}",param)
                &&!TextUtils.equals("null",param)){
            return OrderDetailsActivity.class;
        }
        return OrderListActivity.class;
    }
}
