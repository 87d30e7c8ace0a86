/*
 * Describes the course unit: the no-argument constructor sets unitKey to "course" and leaves
 * construct as BaseUnit has it. CREATOR and the Parcel constructor rebuild it through BaseUnit's
 * parceling. CourseActivity, the page it names, also makes a fresh Course() as its unitInstance
 * and for price formatting.
 */
package com.eltavo.teacher.app.units.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.course.page.CourseActivity;

/**
 * Unit registered under the key "course" that opens CourseActivity.
 */
public class Course extends BaseUnit implements Parcelable {

    public Course() {
        unitKey = "course";
    }

    protected Course(Parcel in) {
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
        return CourseActivity.class;
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
