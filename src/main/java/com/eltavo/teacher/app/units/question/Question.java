/*
 * Declares the question unit as a Parcelable BaseUnit. Its no-argument constructor fills in the
 * BaseUnit settings, and getMainPage points the unit at MainPage. Question adds no fields of its
 * own, so its parcel constructor and writeToParcel only pass through to BaseUnit.
 */
package com.eltavo.teacher.app.units.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.container.MainPage;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;

/**
 * The question tab of the main container, built locally under the unit key question.
 */
public class Question extends BaseUnit implements Parcelable {
    /**
     * Parcel rebuilds a Question through createFromParcel, which uses the protected parcel
     * constructor.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * These settings are made only here. A Question restored from a parcel gets them back only
     * through BaseUnit's parcel constructor.
     */
    public Question() {
        super();
        this.containerKey = "main";
        this.rootStack = true;
        this.anim = true;
        this.construct = BaseUnitActivity.LOCAL;
        this.unitKey = "question";
    }

    protected Question(Parcel in) {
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
