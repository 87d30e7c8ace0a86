/*
 * Declares the web view unit under the key "webview", with WebActivity as its main page. It hands
 * all Parcel writing and reading to BaseUnit.
 */
package com.eltavo.teacher.app.units.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.units.webview.page.WebActivity;

public class Webview extends BaseUnit implements Parcelable {
    public Webview() {
        this.unitKey = "webview";
        // Explicitly leaves construct null after the key is set.
        this.construct = null;
    }
    
    protected Webview(Parcel in) {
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
        return WebActivity.class;
    }
    
    public static final Creator<Webview> CREATOR = new Creator<Webview>() {
        @Override
        public Webview createFromParcel(Parcel in) {
            return new Webview(in);
        }
        
        @Override
        public Webview[] newArray(int size) {
            return new Webview[size];
        }
    };
}
