/*
 * Declares the news unit as a Parcelable BaseUnit. Its no-argument constructor fills in the
 * BaseUnit settings, and getMainPage points the unit at MainPage. News adds no fields of its own,
 * so parcelling writes and reads only what BaseUnit handles.
 */
package com.eltavo.teacher.app.units.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

/**
 * The news tab of the main container, built locally under the unit key news.
 */
public class News extends BaseUnit implements Parcelable {
    /**
     * Android's Parcel machinery rebuilds a News through createFromParcel, which goes through the
     * protected parcel constructor.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * These settings are made only here. A News restored from a parcel gets them back only through
     * BaseUnit's parcel constructor.
     */
    public News() {
        super();
        this.containerKey = "main";
        this.rootStack = true;
        this.anim = true;
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "news";
    }

    protected News(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
