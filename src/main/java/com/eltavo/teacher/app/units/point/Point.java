package com.eltavo.teacher.app.units.point;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.point.page.PointActivity;

/**
 * Unit registered under the key "point" whose main page is PointActivity. It adds no fields, so
 * writeToParcel and the parcel constructor stay symmetric through BaseUnit.
 */
public class Point extends BaseUnit implements Parcelable {
    
    public Point() {
        unitKey = "point";
    }
    
    protected Point(Parcel in) {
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
        return PointActivity.class;
    }
    
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }
        
        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
