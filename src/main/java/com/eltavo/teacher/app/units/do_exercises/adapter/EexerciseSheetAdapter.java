/*
 * Shows an answer sheet as a list of question groups, each row holding an optional title and a
 * six-column grid of numbered question cells. The outer adapter creates one ViewHolder per row;
 * each holder owns its own SheetQustionAdapter, refills it in setData with the group's questions,
 * and forwards a cell click to the OnOperateListener set on the outer adapter. The type string
 * given to the constructor is read by the inner cells when they choose colours. Questions with
 * isCheckOptions set get the answered colours and the rest the normal ones, all taken from the
 * current ThemeModel at bind time.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestionGroup;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class EexerciseSheetAdapter extends RecyclerArrayAdapter<TQuestionGroup> {
    /**
     * Optional; it is read at click time, so setting it after rows are bound still takes effect,
     * and clicks do nothing while it is null.
     */
    private OnOperateListener onOperateListener;
    /**
     * Mode string compared with "analysis" by the question cells; TextUtils.equals also accepts
     * null here.
     */
    private String type;

    public EexerciseSheetAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    class ViewHolder extends BaseViewHolder<TQuestionGroup> {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        private SheetQustionAdapter adapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercise_sheet);
            ButterKnife.bind(this, itemView);
            // Six cells per grid row, so a group of 14 questions spans three rows of 6, 6 and 2.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            // One inner adapter per holder, reused for every group this recycled holder shows.
            this.adapter = new SheetQustionAdapter(getContext());
            // The title colour does not depend on the group, so it is set once here rather than on
            // every bind.
            this.tvTitle.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon333());
        }

        @Override
        public void setData(TQuestionGroup data) {
            // A group without a cover hides its title and gets empty text, so a recycled holder
            // never keeps the previous group's title.
            this.tvTitle.setVisibility(data.getCover() == null ? View.GONE : View.VISIBLE);
            this.tvTitle.setText(data.getCover() == null ? "" : data.getCover().getTitle());
            // Clearing before addAll replaces the previous group's questions instead of appending
            // to them.
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.clear();
            this.adapter.addAll(data.getQuestions());
            // The click listener is replaced on each bind, so position is resolved against this
            // holder's adapter and the group it currently shows.
            this.adapter.setOnItemClickListener((position) -> {
                if (getOuter().onOperateListener != null) {
                    getOuter().onOperateListener.onItemClick(adapter.getItem(position));
                }
            });
        }

        /**
         * Lets the click lambda reach the enclosing adapter's listener field.
         */
        private EexerciseSheetAdapter getOuter() {
            return EexerciseSheetAdapter.this;
        }
    }

    /**
     * Non-static inner class, so its cells can read the outer adapter's type field.
     */
    class SheetQustionAdapter extends RecyclerArrayAdapter<TQuestion> {
        public SheetQustionAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new SheetQustionAdapter.ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<TQuestion> {

            @BindView(R.id.tv_text)
            TextView tvText;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_sheet_question);
                ButterKnife.bind(this, itemView);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void setData(TQuestion data) {
                // Numbering restarts in every group because getDataPosition is the index inside
                // this group's adapter: index 2 gives 2 + 1 = 3, then + "" turns it into "3".
                this.tvText.setText(getDataPosition() + 1 + "");
                // Answered questions use the sheetAnswered background and title colour.
                if (data.isCheckOptions()) {
                    if (TextUtils.equals("analysis", type) && !data.isRight()) {
                        tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, ThemeModel.Companion.instance().getExerciseColors().getSheetAnswered()));
                        tvText.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getSheetAnsweredTitle());
                    } else {
                        tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, ThemeModel.Companion.instance().getExerciseColors().getSheetAnswered()));
                        tvText.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getSheetAnsweredTitle());
                    }
                } else {
                    // Background and text colour are set on every path, so a recycled cell never
                    // keeps the look of the question it showed before.
                    tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, ThemeModel.Companion.instance().getExerciseColors().getSheetNormal()));
                    tvText.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getSheetNormalTitle());
                }
            }
        }
    }

    /**
     * Receives the TQuestion of the tapped cell, read from the inner adapter at the clicked
     * position.
     */
    public interface OnOperateListener {
        void onItemClick(TQuestion question);
    }
}
