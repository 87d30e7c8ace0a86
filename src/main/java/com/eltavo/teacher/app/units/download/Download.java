/*
 * The constructor sets the unit key and a construct mode of SERVER, and getMainPage points to
 * DownloadListActivity. Parceling adds no fields of its own. writeToParcel and the protected
 * constructor both delegate to BaseUnit, and CREATOR rebuilds the object through that constructor.
 */
package com.eltavo.teacher.app.units.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.download.page.DownloadListActivity;

/**
 * Unit "download": openUnit://download?no=&lt;productNo&gt; lets the user choose a course's videos
 * to cache (download/init answers them); without a product it is the download queue.
 */
public class Download extends BaseUnit implements Parcelable {

    public Download() {
        unitKey = "download";
        construct = BaseUnitActivity.SERVER;
    }

    @Override
    public Class<?> getMainPage() {
        return DownloadListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to this class must be written here and read back in the protected
        // constructor, in the same order.
        super.writeToParcel(dest, flags);
    }

    protected Download(Parcel in) {
        super(in);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel source) {
            return new Download(source);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
