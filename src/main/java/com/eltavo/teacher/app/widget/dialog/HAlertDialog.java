/*
 * Provides a modal alert dialog with an optional title, a message, an optional cancel button and a
 * submit button. `Builder` gathers the texts, listeners and flags, and `build` applies them to a
 * new instance in a fixed order. Views are bound by ButterKnife in the constructor, so the setters
 * work as soon as the dialog exists. Either button dismisses the dialog first and then calls its
 * listener with the dialog.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.StringUtils;

/**
 * 仿安卓的Dialog，不使用v7包中的Dialog
 */
public class HAlertDialog extends Dialog {
    /**
     * These fields are filled by `HAlertDialog_ViewBinding` when the constructor calls
     * `ButterKnife.bind`.
     */
    @BindView(R.id.dialog_tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_tv_content)
    TextView tvContent;
    @BindView(R.id.dialog_btn_cancel)
    TextView btnCancel;
    @BindView(R.id.dialog_btn_submit)
    TextView btnSubmit;
    @BindView(R.id.dialog_view_button_border)
    View viewButtonBorder;

    /**
     * A null listener means the button only dismisses the dialog.
     */
    private OnButtonClickListener submitListener;

    private OnButtonClickListener cancelListener;

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public HAlertDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        // The layout is inflated without a parent and becomes the whole content view; binding must
        // follow `setContentView` so that the fields can be used straight away.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    public void setElement(String title, String message) {
        // A null or empty title hides the title view entirely; the message is set unchanged, even
        // when it is null.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(message);

    }

    public void setContentGrvity(int grvity) {
        tvContent.setGravity(grvity);
    }

    /**
     * When the button is hidden, its divider is hidden too and the listener passed in is not
     * stored, so any earlier cancel listener stays in place.
     */
    public void setCancelButton(boolean isShow, String text, OnButtonClickListener listener) {
        if (isShow) {
            btnCancel.setVisibility(View.VISIBLE);
            viewButtonBorder.setVisibility(View.VISIBLE);
            // An empty text falls back to the dialog_cancel string; `setSubmitButton` falls back
            // to dialog_confirm in the same way.
            btnCancel.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.dialog_cancel) : text);
            cancelListener = listener;
        } else {
            btnCancel.setVisibility(View.GONE);
            viewButtonBorder.setVisibility(View.GONE);
        }

    }

    public void setSubmitButton(String text, OnButtonClickListener listener) {
        btnSubmit.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.dialog_confirm) : text);
        submitListener = listener;
    }

    @OnClick({R.id.dialog_btn_cancel, R.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        // The dialog is dismissed before the listener runs, so a listener that shows the dialog
        // again is not undone by this click.
        if (view.getId() == R.id.dialog_btn_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(this);
            }

        } else if (view.getId() == R.id.dialog_btn_submit) {
            dismiss();
            if (submitListener != null) {
                submitListener.onClick(this);
            }
        }
    }

    /**
     * 构造者类
     */
    public static class Builder {
        private String titleText;
        private String messageText;
        private String cancelText;
        /**
         * The cancel button is shown unless a caller turns it off with `setCancelButton(false)`.
         */
        private boolean cancelButtonShow = true;
        private String submitText;

        /**
         * The same flag also drives `setCancelable` in `build`, so it governs both outside taps
         * and the back key.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        private boolean canceledOnTouchOutside = true;
        private Context context;

        private OnButtonClickListener cancelListener;

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * -1 means no gravity was set, and the content keeps the gravity from the layout.
         */
        private int gravity = -1;

        private OnButtonClickListener submitListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题文本
         */
        public Builder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 设置内容文本
         */
        public Builder setMessage(String messageText) {
            this.messageText = messageText;
            return this;
        }

        /**
         * 不设置默认为显示
         */
        public Builder setCancelButton(String cancelText) {
            // Any of the text-taking cancel setters turns the button back on, so among the show
            // and hide calls the last one wins.
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelButton(boolean show) {
            this.cancelButtonShow = show;
            return this;
        }

        /**
         * 参数为1个
         */
        public Builder setSubmitButton(OnButtonClickListener listener) {
            submitListener = listener;
            return this;
        }

        /**
         * 参数为2个
         */
        public Builder setSubmitButton(String submitText, OnButtonClickListener listener) {
            this.submitText = submitText;
            submitListener = listener;
            return this;
        }

        /**
         * 参数为2个
         */
        public Builder setCancelButton(String cancelText, OnButtonClickListener listener) {
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            cancelListener = listener;
            return this;
        }

        /**
         * 构建AlertDialog的方法
         */
        public HAlertDialog build() {
            // Each call builds a new dialog from the current builder state; texts and buttons are
            // applied before the cancel flags and the gravity.
            HAlertDialog alertDialog = new HAlertDialog(context);
            alertDialog.setElement(titleText, messageText);
            alertDialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            alertDialog.setSubmitButton(submitText, submitListener);
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            alertDialog.setCancelable(canceledOnTouchOutside);
            // For example, `setGravity(Gravity.CENTER)` centres the message, while leaving the
            // gravity at -1 skips this step.
            if (gravity != -1) {
                alertDialog.setContentGrvity(gravity);
            }
            return alertDialog;
        }
    }

    public interface OnButtonClickListener {
        void onClick(HAlertDialog dialog);
    }
}
