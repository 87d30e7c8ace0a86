/*
 * Registers the question-set list as a unit keyed "question_set_list" whose main page is
 * QuestionSetListActivity, and makes it Parcelable so it can be passed between Android components.
 * All parcel reading and writing is handed to BaseUnit, so this class adds no parcel fields of its
 * own.
 */
package com.eltavo.teacher.app.units.question_set_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.question_set_list.page.QuestionSetListActivity;

public class Question_set_list extends BaseUnit implements Parcelable {

    public Question_set_list() {
        super();
        this.unitKey = "question_set_list";
    }

    @Override
    public Class<?> getMainPage() {
        return QuestionSetListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what BaseUnit writes; the Parcel constructor below reads it back through
        // super(in), so both sides stay in the same order.
        super.writeToParcel(dest, flags);
    }

    protected Question_set_list(Parcel in) {
        super(in);
    }

    /**
     * Android uses this creator to rebuild the unit from a parcel and to allocate typed arrays of
     * it.
     */
    public static final Parcelable.Creator<Question_set_list> CREATOR = new Parcelable.Creator<Question_set_list>() {
        @Override
        public Question_set_list createFromParcel(Parcel source) {
            return new Question_set_list(source);
        }

        @Override
        public Question_set_list[] newArray(int size) {
            return new Question_set_list[size];
        }
    };
}
