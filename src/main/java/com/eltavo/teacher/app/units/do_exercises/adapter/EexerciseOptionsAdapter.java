/*
 * Shows the options of one exercise question as list rows and records the user's answers on the
 * option objects. bindQuestion stores the question and loads its options into the list. Every row
 * then takes the same view type from the question's kind, and that type picks a single-choice,
 * multiple-choice or fill-in holder. Each holder styles its row from the font scale and the theme
 * colors, and marks each option as checked or by its grade. It then writes the adapter's option
 * list back into the question. Clicks and typing change the check and content fields of the
 * options, and choice clicks notify an optional listener.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.model.ExercisePageBuildHelper;
import com.eltavo.teacher.app.units.do_exercises.model.TOption;
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.widget.CusImageFixCallback;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.eltavo.teacher.app.widget.PhotoBrowse;
import com.xw.repo.XEditText;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class EexerciseOptionsAdapter extends RecyclerArrayAdapter<TOption> {
    /**
     * The question whose options are shown. Every holder reads it for its kind, its change and
     * enable flags, and the grading of its options. It stays null until bindQuestion runs, and
     * getViewType dereferences it.
     */
    private TQuestion question;
    /**
     * Optional. When it is null, choice clicks still update the options, but nothing is notified.
     */
    private OnOperateListener onOperateListener;

    public EexerciseOptionsAdapter(Context context) {
        super(context);
    }


    /**
     * Replaces the list contents with the question's options. Call it before the list is laid out,
     * because the view types and every holder depend on question.
     */
    public void bindQuestion(TQuestion question) {
        this.question = question;
        clear();
        addAll(question.getOptions());
    }

    // 0: single choice, 1: multiple choice, 2: fill-in, 3: other
    @Override
    public int getViewType(int position) {
        // The position is ignored. All rows of one question share one type, chosen by comparing
        // the question's type string with the known kinds.
        if (TextUtils.equals(question.getType(), TQuestion.QuestionType.Companion.getSingle()))
            return 0;
        else if (TextUtils.equals(question.getType(), TQuestion.QuestionType.Companion.getMultiple()))
            return 1;
        else if (TextUtils.equals(question.getType(), TQuestion.QuestionType.Companion.getFillIn()))
            return 2;
        else
            return 3;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Type 3, a question of any other kind, falls to the default branch and is drawn with the
        // single-choice row.
        switch (viewType) {
            case 0:
                holder = new SingleViewHolder(parent);
                break;
            case 1:
                holder = new MultipleViewHolder(parent);
                break;
            case 2:
                holder = new FillInViewHolder(parent);
                break;
            default:
                holder = new SingleViewHolder(parent);
        }
        return holder;
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }


    /**
     * Row for a single-choice option: a mark with the option letter plus rich-text content.
     * Picking one option unchecks all the others.
     */
    class SingleViewHolder extends BaseViewHolder<TOption> {
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.relative_parent)
        RelativeLayout relativeParent;

        public SingleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercises_options);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(TOption data) {

            // The font scale sizes the mark and both texts. With a scale of 1.5, the mark becomes
            // 42 by 42 dp, its letter 22.5 sp and the content 21 sp.
            float size_scale = TPConfig.Menu.getFontScale(getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 28 * size_scale), DisplayUtil.dip2px(getContext(), 28 * size_scale));
            tvMark.setLayoutParams(layoutParams);
            tvMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 * size_scale);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * size_scale);
            tvContent.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());

            tvMark.setText(data.getMark());

            // The option content is rendered as rich text with images. Tapping an image opens that
            // image alone in the photo viewer, and clicks on the text are turned off.
            RichText.from(ExercisePageBuildHelper.Companion.buildUrl(data.getContent()))
                    .scaleType(ImageHolder.ScaleType.center)
                    .clickable(false)
                    .size(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .resetSize(false)
                    .autoFix(false)
                    .fix(CusImageFixCallback.Companion.create(getContext()))
                    .imageClick((imageUrls, position) -> {
                        PhotoBrowse.showSingle(getContext(), imageUrls.get(position))
                                .show();
                    }).into(tvContent);


            // While the question can still be changed, the mark shows only whether the user
            // checked it. Otherwise it shows the grade from status: a fill in the right or error
            // color, or a plain outlined mark for any other status.
            if (question.getChange()) {
                if (data.getCheck()) {
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 26, ThemeModel.Companion.instance().getExerciseColors().getRight()));
                } else {
                    tvMark.setBackground(ThemeShapeUtils.getStrokeRoundDrawable(getContext(), 26, 1, ThemeModel.Companion.instance().getExerciseColors().getDivider()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
                }
            } else {
                int status = data.status(question);
                if (status == TOption.Companion.getRIGHT()) {
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 26, ThemeModel.Companion.instance().getExerciseColors().getRight()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else if (status == TOption.Companion.getERROR()) {
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 26, ThemeModel.Companion.instance().getExerciseColors().getError()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else {
                    tvMark.setBackground(ThemeShapeUtils.getStrokeRoundDrawable(getContext(), 26, 1, ThemeModel.Companion.instance().getExerciseColors().getDivider()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
                }
            }


            // The listener is set again on each bind, so it captures the option now shown in this
            // recycled row.
            relativeParent.setOnClickListener(view -> {
                optionClick(data);
            });
            // Each bind writes the adapter's current option list back into the question, which
            // keeps the question's options matched to the rows.
            question.setOptions(getAllData());

        }

        /**
         * Does nothing unless the question is both changeable and enabled. Otherwise it unchecks
         * every other row by index, checks this one, and redraws the whole list, since up to two
         * marks change. For example, clicking row 2 of four leaves only row 2 checked.
         */
        private void optionClick(TOption data) {
            if (!(question.getChange() && question.getEnable()))
                return;

            for (int i = 0; i < getCount(); i++) {
                if (i != getDataPosition())
                    getItem(i).setCheck(false);
            }
            data.setCheck(true);
            notifyDataSetChanged();
            if (onOperateListener != null)
                onOperateListener.onItemClick(question);
        }
    }

    /**
     * Row for a multiple-choice option. It shares the single-choice layout, but its mark uses a
     * corner radius of 3 instead of 26, and each option is toggled on its own.
     */
    class MultipleViewHolder extends BaseViewHolder<TOption> {
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.relative_parent)
        RelativeLayout relativeParent;

        public MultipleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercises_options);
            ButterKnife.bind(this, itemView);
            tvContent.setTextColor(Theme.instance().color(R.color.common666));
        }

        @Override
        public void setData(TOption data) {

            float size_scale = TPConfig.Menu.getFontScale(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 28 * size_scale), DisplayUtil.dip2px(getContext(), 28 * size_scale));
            tvMark.setLayoutParams(layoutParams);
            tvMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 * size_scale);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * size_scale);
            tvContent.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());


            tvMark.setText(data.getMark());
            RichText.from(ExercisePageBuildHelper.Companion.buildUrl(data.getContent()))
                    .scaleType(ImageHolder.ScaleType.center)
                    .size(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .resetSize(false)
                    .autoFix(false)
                    .clickable(false)
                    .fix(CusImageFixCallback.Companion.create(getContext()))
                    .imageClick((imageUrls, position) -> {
                        PhotoBrowse.showSingle(getContext(), imageUrls.get(position))
                                .show();
                    })
                    .into(tvContent);

            if (question.getChange()) {
                if (data.getCheck()) {
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 3, ThemeModel.Companion.instance().getExerciseColors().getRight()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else {
                    tvMark.setBackground(ThemeShapeUtils.getStrokeRoundDrawable(getContext(), 3, 1, ThemeModel.Companion.instance().getExerciseColors().getDivider()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
                }
            } else {
                int status = data.status(question);
                if (status == TOption.Companion.getRIGHT()) {
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 3, ThemeModel.Companion.instance().getExerciseColors().getRight()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else if (status == TOption.Companion.getERROR()) {
                    tvMark.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 3, ThemeModel.Companion.instance().getExerciseColors().getError()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else if (status == TOption.Companion.getHALF()) {
                    int[] colors = {ThemeModel.Companion.instance().getExerciseColors().getError(), ThemeModel.Companion.instance().getExerciseColors().getRight()};
                    tvMark.setBackground(ThemeShapeUtils.getGradientRound(getContext(), 3, colors));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
                } else {
                    tvMark.setBackground(ThemeShapeUtils.getStrokeRoundDrawable(getContext(), 3, 1, ThemeModel.Companion.instance().getExerciseColors().getDivider()));
                    tvMark.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
                }
            }


            relativeParent.setOnClickListener(view -> {
                optionClick(data);
            });
            question.setOptions(getAllData());


        }

        /**
         * Toggles only this option, and only when the question is changeable and enabled. That is
         * why just this row is redrawn before the listener is told.
         */
        private void optionClick(TOption data) {
            if (!(question.getChange() && question.getEnable()))
                return;

            data.setCheck(!data.getCheck());
            notifyItemChanged(getDataPosition());
            if (onOperateListener != null)
                onOperateListener.onItemClick(question);
        }
    }


    /**
     * Row for a fill-in blank: one text box per option, with the typed text stored as the option's
     * content.
     */
    class FillInViewHolder extends BaseViewHolder<TOption> {
        @BindView(R.id.edit)
        XEditText edit;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.view_border)
        View viewBorder;
        private TextWatcher textWatcher;

        public FillInViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercises_options_fillin);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void setData(TOption data) {

            float size_scale = TPConfig.Menu.getFontScale(getContext());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * size_scale);
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 * size_scale);


            edit.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon333());
            edit.setHintTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonB6());
            tvTitle.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
            viewBorder.setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getDivider());
            // Only the first blank shows the title row.
            tvTitle.setVisibility(getDataPosition() == 0 ? View.VISIBLE : View.GONE);
            // detach the watcher of the previously bound option before the text is replaced
            if (textWatcher != null) edit.removeTextChangedListener(textWatcher);
            // The box is filled from the option before the new watcher is added, so loading the
            // text does not write back into any option.
            edit.setText(data.getContent());
            // The hint ends with the 1-based blank number, so the row at position 0 shows 1.
            edit.setHint("请输入答案" + (getDataPosition() + 1));
            // Each edit copies the whole text into the bound option and marks it checked exactly
            // when the text is not empty. Deleting the last character sets check back to false.
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    data.setContent(charSequence.toString());
                    data.setCheck(!TextUtils.isEmpty(charSequence));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            edit.addTextChangedListener(textWatcher);
            // Editing is allowed only while the question is both changeable and enabled. All four
            // flags are set together, so a locked box can be neither typed into nor focused.
            edit.setEnabled(question.getChange() && question.getEnable());
            edit.setClickable(question.getChange() && question.getEnable());
            edit.setFocusable(question.getChange() && question.getEnable());
            edit.setFocusableInTouchMode(question.getChange() && question.getEnable());
            if (question.getChange()) edit.requestFocus();
            question.setOptions(getAllData());
        }
    }


    /**
     * Called after a choice option is clicked and its check state has changed, with the question
     * whose options now hold the new state. Typing in a fill-in blank never calls it.
     */
    public interface OnOperateListener {
        void onItemClick(TQuestion question);
    }


}
