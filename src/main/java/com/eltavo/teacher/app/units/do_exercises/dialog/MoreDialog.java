/*
 * Builds all rows in onCreate from the state given beforehand: bindMenus supplies the folded menus
 * and bindQuestion the current question, so both must be set before the popup is shown. The three
 * font rows highlight the stored scale, save a new one on tap and report it through onFontClick.
 * The two theme rows pass their index to onThemeClick. Each folded menu of a known type gets a
 * text row that reports the menu through onItemClick. Every tap dismisses the popup before the
 * listener runs.
 */
package com.eltavo.teacher.app.units.do_exercises.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * The "more" menu under the menu bar: font size, day or night colours and the folded menus of the
 * config (share, collect, ...).
 */
public class MoreDialog extends AttachPopupView {
    /**
     * Null until bindMenus is called; with null menus, no extra rows are added below the font and
     * theme rows.
     */
    private List<TPConfig.Menu> menus;
    /**
     * Held as Object: only a TQuestion changes the collect label or has its flag toggled, and
     * anything else counts as not collected.
     */
    private Object question;
    private OnItemClickListener onItemClickListener;

    public MoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * onCreate reads the list when it builds the rows, so a later call does not add or remove rows
     * that already exist.
     */
    public MoreDialog bindMenus(TPConfig config) {
        this.menus = config.getFlodMenus();
        return this;
    }

    public MoreDialog bindQuestion(Object question) {
        this.question = question;
        return this;
    }

    /**
     * Returns BasePopupView rather than MoreDialog, so it ends a builder chain: bindMenus and
     * bindQuestion have to be called before it.
     */
    public BasePopupView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.linear_parent).setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getBackground());
        // The two arrays are parallel, so index i of scales belongs to the view at index i of
        // fontIds.
        float[] scales = {TPConfig.Menu.FONT_SCALE_1, TPConfig.Menu.FONT_SCALE_2, TPConfig.Menu.FONT_SCALE_3};
        int[] fontIds = {R.id.tv_font_1, R.id.tv_font_2, R.id.tv_font_3};
        float current = TPConfig.Menu.getFontScale(getContext());
        for (int i = 0; i < fontIds.length; i++) {
            float scale = scales[i];
            TextView tv = findViewById(fontIds[i]);
            // Exact float comparison: a row is highlighted only when the stored scale equals its
            // constant exactly, as it does after a tap below saves that same constant.
            tv.setTextColor(scale == current ? ThemeModel.Companion.instance().getExerciseColors().getPrimary()
                    : ThemeModel.Companion.instance().getExerciseColors().getCommon666());
            // The scale is saved before the listener runs, so the listener sees the same value
            // whether it uses the argument or reads getFontScale.
            tv.setOnClickListener(v -> {
                TPConfig.Menu.setFontScale(getContext(), scale);
                dismiss();
                if (onItemClickListener != null) onItemClickListener.onFontClick(scale);
            });
        }
        int[] themeIds = {R.id.tv_theme_day, R.id.tv_theme_night};
        for (int i = 0; i < themeIds.length; i++) {
            // Copy of the loop index for the lambda: 0 is the day row and 1 is the night row, in
            // the order of themeIds.
            int type = i;
            TextView tv = findViewById(themeIds[i]);
            tv.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
            tv.setOnClickListener(v -> {
                dismiss();
                if (onItemClickListener != null) onItemClickListener.onThemeClick(type);
            });
        }
        // Folded menus other than font and theme (which have their rows above) become text rows.
        LinearLayout linearMenus = findViewById(R.id.linear_menus);
        if (menus != null) {
            for (TPConfig.Menu menu : menus) {
                // label gives null for every type except share and collect, so all other menus are
                // skipped by the continue below.
                String label = label(menu.type);
                // A collected question shows the uncollect label instead; the label is a text row
                // like the others.
                if (TPConfig.Menu.COLLECT.equals(menu.type) && question instanceof TQuestion && ((TQuestion) question).getCollect()) {
                    label = "取消收藏";
                }
                if (label == null) continue;
                TextView tv = new TextView(getContext());
                tv.setText(label);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
                // Each row is 40 dp high, converted to pixels for the current screen density.
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40)));
                tv.setOnClickListener(v -> {
                    dismiss();
                    // As on the menu bar, the collect flag is toggled before the listener sends it.
                    if (TPConfig.Menu.COLLECT.equals(menu.type) && question instanceof TQuestion) {
                        ((TQuestion) question).setCollect(!((TQuestion) question).getCollect());
                    }
                    if (onItemClickListener != null) onItemClickListener.onItemClick(menu);
                });
                linearMenus.addView(tv);
            }
        }
    }

    /**
     * Maps a menu type to its row text, and returns null for types that have no row here.
     */
    private static String label(String type) {
        if (TPConfig.Menu.SHARE.equals(type)) return "分享";
        if (TPConfig.Menu.COLLECT.equals(type)) return "收藏";
        return null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exercise_menu_more;
    }

    public interface OnItemClickListener {
        /**
         * type is the index of the tapped theme row: 0 for day, 1 for night.
         */
        void onThemeClick(int type);

        /**
         * For collect, the question's flag has already been flipped when this is called, so it
         * carries the new state.
         */
        void onItemClick(TPConfig.Menu config);

        void onFontClick(float fontScale);
    }
}
