/*
 * Declares the question-set unit as a Parcelable BaseUnit. Its main page is QuestionSetActivity.
 * The class adds no fields, so its parcel constructor and writeToParcel only pass through to
 * BaseUnit, and CREATOR rebuilds instances from a parcel.
 */
package com.eltavo.teacher.app.units.question_set;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.question_set.page.QuestionSetActivity;

/**
 * Unit registered under the key "question_set" that opens QuestionSetActivity.
 */
public class Question_set extends BaseUnit implements Parcelable {

    /**
     * Only the unit key is set. Every other BaseUnit setting keeps its default.
     */
    public Question_set() {
        unitKey = "question_set";
    }

    protected Question_set(Parcel in) {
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
        return QuestionSetActivity.class;
    }

    /**
     * Parcel rebuilds a Question_set through the protected parcel constructor.
     */
    public static final Creator<Question_set> CREATOR = new Creator<Question_set>() {
        @Override
        public Question_set createFromParcel(Parcel in) {
            return new Question_set(in);
        }

        @Override
        public Question_set[] newArray(int size) {
            return new Question_set[size];
        }
    };
}
