package com.eltavo.teacher.app.units.progress;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.progress.page.ProgressActivity;

/**
 * Unit "progress" (openUnit://progress, from the home and question tabs' top bar and the user centre):
 * opens ProgressActivity. Its data is the reply of progress/init, the user's last practice.
 */
public class Progress extends BaseUnit implements Parcelable {

    public Progress() {
        unitKey = "progress";
        construct = BaseUnitActivity.SERVER;
    }

    protected Progress(Parcel in) {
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

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel in) {
            return new Progress(in);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return ProgressActivity.class;
    }
}
