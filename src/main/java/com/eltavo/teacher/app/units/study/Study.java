/*
 * Adds no state to BaseUnit. getMainPage maps the param type to one of three study pages, and
 * parcelling only delegates to BaseUnit.
 */
package com.eltavo.teacher.app.units.study;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.study.page.LiveStudyActivity;
import com.eltavo.teacher.app.units.study.page.VideoStudyActivity;
import com.eltavo.teacher.app.units.study.page.VoiceStudyActivity;
import com.eltavo.teacher.app.utils.JsonUtil;

/**
 * Unit registered under the key "study"; the param "type" (voice, live or vod) picks the page.
 */
public class Study extends BaseUnit implements Parcelable {

    public Study() {
        unitKey = "study";
    }

    protected Study(Parcel in) {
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
        // Any type other than the three cases leaves this null, and then getMainPage returns null.
        Class<?> nextPage = null;
        String type = JsonUtil.getJsonData(param, "type");
        switch (type) {
            case "voice":
                nextPage = VoiceStudyActivity.class;
                break;
            case "live":
                nextPage = LiveStudyActivity.class;
                break;
            case "vod":
                nextPage = VideoStudyActivity.class;
                break;
        }
        return nextPage;
    }

    public static final Creator<Study> CREATOR = new Creator<Study>() {
        @Override
        public Study createFromParcel(Parcel in) {
            return new Study(in);
        }

        @Override
        public Study[] newArray(int size) {
            return new Study[size];
        }
    };
}
