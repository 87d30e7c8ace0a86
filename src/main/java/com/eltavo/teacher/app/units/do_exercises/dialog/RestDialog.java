/*
 * Shows the text from setDesc and one continue button; onCreate reads desc, so set it before
 * showing. The constructor turns off closing by an outside tap, so the popup closes only through
 * the button or back. Every dismissal passes through onDismiss, which calls the listener after the
 * popup's own handling.
 */
package com.eltavo.teacher.app.units.do_exercises.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Pause of a running timer: shows how far the user is and waits; closing it (button or back) calls
 * the dismiss listener, which restarts the timer.
 */
public class RestDialog extends CenterPopupView {
    private String desc;
    private OnDismissListener dismissListener;

    public RestDialog(@NonNull Context context) {
        super(context);
        popupInfo.isDismissOnTouchOutside = false;
    }

    public RestDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public RestDialog setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
        TextView btnContinue = findViewById(R.id.btn_continue);
        // The button colour comes from the theme's primary colour.
        btnContinue.setTextColor(Theme.instance().color(R.color.primary));
        btnContinue.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The listener is optional; without one, closing the popup does nothing further.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exercise_rest;
    }

    public interface OnDismissListener {
        void onDismiss(RestDialog dialog);
    }
}
