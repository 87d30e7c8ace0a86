/*
 * Declares the unit with key "favorite", whose main page is FavoriteActivity. All parcelling goes
 * to BaseUnit.
 */
package com.eltavo.teacher.app.units.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.favorite.page.FavoriteActivity;

/**
 * Unit under the key "favorite" that opens FavoriteActivity.
 */
public class Favorite extends BaseUnit implements Parcelable {

    public Favorite() {
        // Only the no-argument constructor sets the key. The Parcel constructor relies on
        // super(in) alone.
        unitKey = "favorite";
    }

    protected Favorite(Parcel in) {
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
     * Android calls createFromParcel to rebuild a Favorite through the protected Parcel
     * constructor.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return FavoriteActivity.class;
    }
}
