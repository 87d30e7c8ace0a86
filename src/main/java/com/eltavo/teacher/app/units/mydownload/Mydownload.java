/*
 * Registers the download unit under the key "mydownload" and opens DownloadCourseActivity as its
 * main page. It can travel inside a Parcel, and every bit of parcel state is written and read by
 * BaseUnit.
 */
package com.eltavo.teacher.app.units.mydownload;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.mydownload.page.DownloadCourseActivity;

/**
 * 模块的分发器
 */

public class Mydownload extends BaseUnit implements Parcelable {
    public Mydownload() {
        unitKey = "mydownload";
    }

    @Override
    public Class<?> getMainPage() {
        return DownloadCourseActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected Mydownload(Parcel in) {
        super(in);
    }

    /**
     * Android uses CREATOR to rebuild a Mydownload from a Parcel; it calls the protected
     * constructor, so BaseUnit reads back what writeToParcel wrote.
     */
    public static final Creator<Mydownload> CREATOR = new Creator<Mydownload>() {
        @Override
        public Mydownload createFromParcel(Parcel source) {
            return new Mydownload(source);
        }

        @Override
        public Mydownload[] newArray(int size) {
            return new Mydownload[size];
        }
    };
}
