/*
 * Lists the bound groups in an EexerciseSheetAdapter and shows a full-width sheet at the bottom.
 * Both callbacks dismiss the sheet first and then notify the listener. A tapped question goes to
 * onItemClick, and the bottom button goes to onSubmitClick. submitType is fixed at construction;
 * it goes to the adapter and chooses the button text.
 */
package com.eltavo.teacher.app.units.do_exercises.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.adapter.EexerciseSheetAdapter;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestionGroup;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer card: every group's questions, answered ones marked; a tap jumps to the question, the
 * button hands in the answers (or, for an analysis, opens the report).
 */
public class SheetDialog extends BottomPopupView {
    /**
     * Only "analysis" is checked here, which gives the report label; any other value, null
     * included, gives the hand-in label.
     */
    private final String submitType;
    /**
     * Starts as an empty list, so a sheet shown without bindData lists nothing instead of failing
     * on null.
     */
    private List<TQuestionGroup> groups = new ArrayList<>();
    private OnOperateListener onOperateListener;

    public SheetDialog(@NonNull Context context, String submitType) {
        super(context);
        this.submitType = submitType;
    }

    /**
     * The list is handed to the adapter in onCreate, so replacing it after the sheet is shown does
     * not change the rows.
     */
    public SheetDialog bindData(List<TQuestionGroup> groups) {
        this.groups = groups;
        return this;
    }

    public SheetDialog setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.linear_parent).setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getBackground());
        ((TextView) findViewById(R.id.tv_title)).setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon333());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EexerciseSheetAdapter adapter = new EexerciseSheetAdapter(getContext(), submitType);
        recyclerView.setAdapter(adapter);
        adapter.addAll(groups);
        // The sheet is dismissed before the listener runs, so the jump to the question happens
        // with the sheet already closing.
        adapter.setOnOperateListener(question -> {
            dismiss();
            if (onOperateListener != null) {
                onOperateListener.onItemClick(question);
            }
        });
        SuperButton btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setText(TextUtils.equals(submitType, "analysis") ? "查看报告" : "交卷");
        // The normal colour follows the exercise theme, while the pressed colour is derived from
        // R.color.primary with a factor of 0.9.
        btnSubmit.setShapeSelectorNormalColor(ThemeModel.Companion.instance().getExerciseColors().getPrimary())
                .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f))
                .setUseShape();
        btnSubmit.setOnClickListener(v -> {
            dismiss();
            if (onOperateListener != null) {
                onOperateListener.onSubmitClick();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getPopupWidth() {
        // Both width and maximum width are the window width, so the sheet spans the screen.
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exercise_sheet;
    }

    public interface OnOperateListener {
        void onItemClick(TQuestion question);

        void onSubmitClick();
    }
}
