/*
 * Declares the unit with key "message", whose main page is MessageActivity. Parcel reads and
 * writes go to BaseUnit.
 */
package com.eltavo.teacher.app.units.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.message.page.MessageActivity;

/**
 * Unit under the key "message" that opens MessageActivity.
 */
public class Message extends BaseUnit implements Parcelable {

    public Message() {
        // Only the no-argument constructor sets the key. The Parcel constructor depends on
        // super(in) alone.
        unitKey = "message";
    }

    protected Message(Parcel in) {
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

    /**
     * Android uses this to rebuild a Message from a Parcel through the protected constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return MessageActivity.class;
    }
}
