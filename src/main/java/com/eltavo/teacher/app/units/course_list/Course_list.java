/*
 * Describes the course_list unit for the unit framework. The no-arg constructor fixes the
 * container key, root-stack and animation flags, the local construction mode and the unit key. The
 * Parcelable members pass all state through BaseUnit so instances can cross a Parcel. getMainPage
 * names MainPage as the hosting page.
 */
package com.eltavo.teacher.app.units.course_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

public class Course_list extends BaseUnit implements Parcelable {
    public static final Creator<Course_list> CREATOR = new Creator<Course_list>() {
        @Override
        public Course_list createFromParcel(Parcel in) {
            return new Course_list(in);
        }

        @Override
        public Course_list[] newArray(int size) {
            return new Course_list[size];
        }
    };

    public Course_list() {
        super();
        this.containerKey = "main";
        this.rootStack = true;
        this.anim = true;
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "course_list";
    }

    /**
     * The assignments in the no-arg constructor do not run here, so every field comes from what
     * BaseUnit reads back from the parcel.
     */
    protected Course_list(Parcel in) {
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
