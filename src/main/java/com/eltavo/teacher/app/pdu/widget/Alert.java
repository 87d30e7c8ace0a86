/*
 * Shows short toast messages through one shared Toast: the first call creates it from the
 * application context, and later calls reuse it with new text and show it again.
 */
package com.eltavo.teacher.app.pdu.widget;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.eltavo.teacher.app.App;

public class Alert {

    private static Toast toast;

    public static void open(String msg) {
        open(msg, "");
    }

    @SuppressLint("ShowToast")
    public static void open(String msg, String type) {
        if (toast == null) {
            toast = Toast.makeText(App.Companion.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            //如果提示窗口已存在则重复使用
            toast.setText(msg);
        }
        toast.show();
    }
}
