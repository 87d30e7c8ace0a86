/*
 * A bottom popup scratch pad: a drawing canvas with close, undo, clear and redo buttons, coloured
 * from the exercise theme. All setup runs in onCreate, once the layout named by getImplLayoutId is
 * in place. Dismissing the popup wipes the drawing, so each opening starts on a blank canvas.
 */
package com.eltavo.teacher.app.units.do_exercises.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.BottomPopupView;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.StatusBarHelper;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.widget.DrawView;

public class DraftDialog extends BottomPopupView {
    @BindView(R.id.drawView)
    DrawView drawView;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_undo)
    ImageView btnUndo;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.btn_redo)
    ImageView btnRedo;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.linear_parent)
    LinearLayout linearParent;

    public DraftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to come first, because every line below uses the bound views.
        ButterKnife.bind(this);
        // The status bar spacer is sized by the helper and painted the panel's colour, so the top
        // band matches the panel.
        StatusBarHelper.setStatusBarViewHeight(this.viewStatusBar);
        linearParent.setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getPrimary());
        viewStatusBar.setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getPrimary());

        drawView.setPaintColor(ThemeModel.Companion.instance().getExerciseColors().getDeaftPan());

        btnClose.setOnClickListener(view -> dismiss());
        btnUndo.setOnClickListener(view -> drawView.undo());
        btnClear.setOnClickListener(view -> drawView.clear());
        btnRedo.setOnClickListener(view -> drawView.redo());
    }

    @Override
    protected void onDismiss() {
        // The canvas is wiped before the parent's dismiss handling runs.
        drawView.clear();
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exercise_menu_draft;
    }
}
