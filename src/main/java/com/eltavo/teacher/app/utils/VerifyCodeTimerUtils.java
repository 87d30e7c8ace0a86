/*
 * Runs a 60-second countdown on a verification-code button. start disables the TextView and
 * rewrites its text each second, and finishing re-enables it. An optional color pair set before
 * start switches the text color between the counting and finished states. A detach listener added
 * in the constructor stops a running timer when the view leaves the window and puts the button
 * into its finished state.
 */
package com.eltavo.teacher.app.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点，文字为 “N秒后重新获取”，结束后恢复
 */
public class VerifyCodeTimerUtils {

    /**
     * 60000 ms in total, ticking every 1000 ms.
     */
    private static final long TOTAL = 60 * 1000;

    private final TextView textView;
    private int countingColor;
    private int finishColor;
    private boolean hasColor = false;
    private CountDownTimer timer;

    public VerifyCodeTimerUtils(TextView textView) {
        this.textView = textView;
        this.textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                    // cancel alone does not call onFinish, so it is called by hand to restore the
                    // text, the enabled state and the color.
                    timer.onFinish();
                    timer = null;
                }
            }
        });
    }

    /**
     * @param countingColor 计时中的文字颜色
     * @param finishColor   计时结束后的文字颜色
     */
    public VerifyCodeTimerUtils setColor(int countingColor, int finishColor) {
        this.countingColor = countingColor;
        this.finishColor = finishColor;
        this.hasColor = true;
        return this;
    }

    public void start() {
        textView.setEnabled(false);
        if (hasColor) {
            textView.setTextColor(countingColor);
        }
        // The first text is shown at once instead of waiting for the first tick.
        textView.setText(TOTAL / 1000 + "秒后重新获取");
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished arrives slightly under a whole second, for example 59987.
                // Adding 999 before dividing rounds up, so it shows 60 rather than 59.
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                if (hasColor) {
                    textView.setTextColor(finishColor);
                }
            }
        }.start();
    }
}
