/*
 * Renders an answer sheet as a list of question groups, each row an optional title above a
 * six-column grid of numbered question cells. Each group holder owns one inner
 * SheetQustionAdapter, which it refills with the group's questions on every bind. Each cell is
 * coloured from its question's flags. A tap on a cell goes to the OnOperateListener set on the
 * outer adapter, which receives the tapped TQuestion.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter.other;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class StatisticsSheetAdapter extends RecyclerArrayAdapter<TQuestionGroup> {
    /**
     * The listener is read when a tap happens, not when a row is bound, so setting it after
     * binding still works. Null means taps are ignored.
     */
    private OnOperateListener onOperateListener;

    public StatisticsSheetAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    class ViewHolder extends BaseViewHolder<TQuestionGroup> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        private SheetQustionAdapter adapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercise_sheet);

            ButterKnife.bind(this, itemView);

            // Six cells per grid row, so a group of 14 questions fills two rows and leaves 2 cells
            // in a third.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            // The holder creates its adapter once and reuses it when the holder is recycled for
            // another group.
            adapter = new SheetQustionAdapter(getContext());

            tvTitle.setTextColor(Theme.instance().color(R.color.common333));

        }

        @Override
        public void setData(TQuestionGroup data) {
            // A group without a cover hides the title. The text is also cleared, so a recycled
            // holder shows no stale title.
            tvTitle.setVisibility(data.getCover() == null ? View.GONE : View.VISIBLE);
            tvTitle.setText(data.getCover() == null ? "" : data.getCover().getTitle());
            recyclerView.setAdapter(adapter);
            // Clearing before addAll keeps questions from the group this holder showed before out
            // of the grid.
            adapter.clear();
            adapter.addAll(data.getQuestions());
            adapter.setOnItemClickListener(position -> {
                if (onOperateListener != null)
                    onOperateListener.onItemClick(adapter.getItem(position));
            });
        }
    }

    class SheetQustionAdapter extends RecyclerArrayAdapter<TQuestion> {

        public SheetQustionAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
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
                // The position is the cell's index inside its own group's adapter, so numbering
                // restarts at 1 in each group. The empty string turns the int into text.
                tvText.setText(getDataPosition() + 1 + "");

                // When isCheckOptions is true, isRight picks the right or error colour: full
                // strength for the text and a 0.1-alpha tint for the background. Otherwise the
                // cell gets a grey fill with neutral text. Every shape uses the same rounding
                // value of 43.
                if (data.isCheckOptions()) {
                    if (data.isRight()) {
                        tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, ThemeShapeUtils.getTranColor1(Theme.instance().color(R.color.exercise_right), 0.1f)));
                        tvText.setTextColor(Theme.instance().color(R.color.exercise_right));
                    } else {
                        tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, ThemeShapeUtils.getTranColor1(Theme.instance().color(R.color.exercise_error), 0.1f)));
                        tvText.setTextColor(Theme.instance().color(R.color.exercise_error));
                    }
                } else {
                    tvText.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 43, Theme.instance().color(R.color.backgroundGray)));
                    tvText.setTextColor(Theme.instance().color(R.color.common666));
                }
            }
        }
    }

    public interface OnOperateListener {
        void onItemClick(TQuestion question);
    }
}
