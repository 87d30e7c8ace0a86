/*
 * Shows a bottom popup the width of the window, with a title and buttons to start or reset
 * practice. bindData and setOnOperateListener store state that onCreate later reads to set the
 * title and start label and to wire the clicks. Each click dismisses first and then notifies the
 * listener if one is set.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.BottomPopupView;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.DisplayUtil;

public class ResetProgressDialog extends BottomPopupView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    private String title;
    private boolean canReset;
    private OnOperateListener onOperateListener;

    public ResetProgressDialog(Context context) {
        super(context);
    }


    public ResetProgressDialog bindData(String title, boolean canReset) {
        this.title = title;
        this.canReset = canReset;
        return this;
    }

    public ResetProgressDialog setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvTitle.setText(title);
        // When reset is allowed, the start button reads "continue practice"; otherwise it reads
        // "start practice".
        btnStart.setText(canReset ? "继续练习" : "开始练习");
        btnStart.setOnClickListener(v -> {
            dismiss();
            if (onOperateListener != null) {
                onOperateListener.onStart();
            }
        });
        btnReset.setOnClickListener(v -> {
            dismiss();
            // With canReset false, the reset button still dismisses but onReset is never called.
            if (onOperateListener != null && canReset) {
                onOperateListener.onReset();
            }
        });

    }

    @Override
    protected int getPopupWidth() {
        // Both the popup width and the max width use the window width, so the sheet spans it.
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_reset_progress;
    }

    public interface OnOperateListener {
        void onStart();

        void onReset();
    }
}
