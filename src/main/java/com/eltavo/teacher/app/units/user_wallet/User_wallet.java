/*
 * Registers the wallet unit: the no-argument constructor tags it with the key "user_wallet",
 * getMainPage names WalletActivity as its page, and the Parcelable members let the unit be carried
 * inside a Parcel.
 */
package com.eltavo.teacher.app.units.user_wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.user_wallet.page.WalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {
    
    public User_wallet() {
        this.unitKey = "user_wallet";
    }
    
    /**
     * Rebuilds the unit by letting BaseUnit read its fields. The read order must mirror
     * writeToParcel, which writes nothing of its own.
     */
    protected User_wallet(Parcel in) {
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
        return WalletActivity.class;
    }
    
    public static final Creator<User_wallet> CREATOR = new Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel in) {
            return new User_wallet(in);
        }
        
        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
