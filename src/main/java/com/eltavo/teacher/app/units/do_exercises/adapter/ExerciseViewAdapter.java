/*
 * Feeds a RecyclerView a flat list in which each question group adds its cover object followed by
 * its questions. getViewType sorts these items into two row types, a cover row and a question row.
 * bindTitle, bindAction, bindBodyConfig and bindNotes store their input and redraw with
 * notifyDataSetChanged. At bind time, question rows read the adapter's body, title, action and
 * groups. Each button press or option pick puts all questions into the SubmitHelper submit queue
 * and reports navigation through OnOperateListener. bindQuestionGroup must run before
 * getQuestionCount or getQuestions, because both iterate groups.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.SubmitHelper;
import com.eltavo.teacher.app.units.do_exercises.model.TNotes;
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestionGroup;
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel;
import com.eltavo.teacher.app.units.do_exercises.widget.QAnalyzeView;
import com.eltavo.teacher.app.units.do_exercises.widget.QBaseInfoView;
import com.eltavo.teacher.app.units.do_exercises.widget.QMaterialView;
import com.eltavo.teacher.app.units.do_exercises.widget.QNotesView;
import com.eltavo.teacher.app.units.do_exercises.widget.QOptionsView;
import com.eltavo.teacher.app.units.do_exercises.widget.QStatisticsView;
import com.eltavo.teacher.app.units.do_exercises.widget.QTopicView;
import com.eltavo.teacher.app.utils.HUtil;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题列表
 */
public class ExerciseViewAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * Receives next-question and answer-sheet requests from question rows; it may be null, and
     * every call site checks for that.
     */
    private OnOperateListener onOperateListener;
    /**
     * Flags for the optional panels of a question row. setData reads the flags directly, so this
     * must be non-null whenever rows bind.
     */
    private TPConfig.Body body;
    /**
     * Kept only for counting, for collecting questions and for baseInfo. The adapter items
     * themselves are the flattened copy built in bindQuestionGroup.
     */
    private List<TQuestionGroup> groups;
    private String title;//习题套卷名称
    /**
     * Only the exact value "analyze" changes behaviour: it lets a question whose change flag is
     * set show 查看解析 on its button.
     */
    private String action; //analyze ? 模拟答题 并查看解析 : 普通做习题

    public interface OnOperateListener {

        void onNext(int pos, TQuestion question);

        void onOpenSheet();
    }

    public ExerciseViewAdapter(Context context) {
        super(context);
        // The field is still null at this point, so the defaults always apply, with all four
        // panels shown until bindBodyConfig replaces them.
        if (body == null) {
            this.body = new TPConfig.Body();
            this.body.analyze = true;
            this.body.info = true;
            this.body.note = true;
            this.body.statistics = true;
        }
    }

    public void bindTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void bindAction(String action) {
        this.action = action;
        notifyDataSetChanged();
    }

    public void bindBodyConfig(TPConfig.Body body) {
        this.body = body;
        notifyDataSetChanged();
    }

    /**
     * Flattens in order. For group A with two questions and group B with one, the items become
     * coverA, qA1, qA2, coverB, qB1, so adapter positions count covers too.
     */
    public void bindQuestionGroup(List<TQuestionGroup> groups) {
        clear();
        this.groups = groups;
        for (TQuestionGroup item : groups) {
            add(item.getCover());
            addAll(item.getQuestions());
        }
    }

    /**
     * Marks a question as collected when its id exactly equals one in qId. Questions not listed
     * are left as they are, not reset, and no redraw is triggered here.
     */
    public void bindCollect(List<String> qId) {
        if (qId != null && qId.size() > 0) {
            for (int i = 0; i < getCount(); i++) {
                for (String id : qId) {
                    if (getItem(i) instanceof TQuestion) {
                        if (TextUtils.equals(((TQuestion) getItem(i)).getId(), id)) {
                            ((TQuestion) getItem(i)).setCollect(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty data returns early and keeps the notes the questions already have.
     */
    public void bindNotes(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof TQuestion) {
                TQuestion question = ((TQuestion) getItem(i));
                // Each question's notes are rebuilt from scratch. A question with no entry under
                // either path ends up with an empty list.
                question.getNotes().clear();
                // Looks up the path "self.<questionId>" as one note object. When present, that
                // note goes first in the list, marked as the user's own.
                TNotes notes = JsonUtil.toJSONObject(JsonUtil.getJsonData(data, "self." + question.getId()), TNotes.class);
                if (notes != null) {
                    notes.setSelf(true);
                    notes.setNickname("我发表于");
                    notes.setPortrait(Pdu.dp.get("p.user.profile.icon"));
                    question.getNotes().add(notes);
                }
                // Then looks up "other.<questionId>" as an array and appends it after the user's
                // own note.
                List<TNotes> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "other." + question.getId()), TNotes.class);
                if (list != null) {
                    question.getNotes().addAll(list);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取题目数量(不包含题组信息和封面信息)
     */
    public int getQuestionCount() {
        int count = 0;
        // Counts only questions. With groups A(2) and B(1) this gives 3, while getCount gives 5
        // because the covers are included.
        for (TQuestionGroup item : groups) {
            count += item.getQuestions().size();
        }
        return count;
    }

    /**
     * 获取所有题目
     */
    public List<TQuestion> getQuestions() {
        List<TQuestion> list = new ArrayList<>();
        for (TQuestionGroup group : groups) {
            list.addAll(group.getQuestions());
        }
        return list;
    }

    /**
     * 设置是否可以选择选项
     */
    public void enableState(boolean isEnable) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof TQuestion) {
                ((TQuestion) getItem(i)).setEnable(isEnable);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已完成题目数量
     */
    public int getFinishedCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            // Counts question items whose isCheckOptions is true; added to getUndoCount, the two
            // always equal the number of question items.
            if (getItem(i) instanceof TQuestion && ((TQuestion) getItem(i)).isCheckOptions()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取未做题目数量
     */
    public int getUndoCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof TQuestion && !((TQuestion) getItem(i)).isCheckOptions()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取下标
     */
    public int getIndex(TQuestion question) {
        // The returned index is an adapter position that includes covers: qA1 in the example above
        // gives 1. A question not in the list gives -1.
        return getAllData().indexOf(question);
    }

    @Override
    public int getViewType(int position) {
        // Covers get type 1 and all other items get 0. OnCreateViewHolder maps these values back
        // to holders, so the two must change together.
        if (getItem(position) instanceof TQuestionGroup.Cover) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CoverViewHolder(parent);
            default:
                return new ViewHolder(parent);
        }
    }

    /**
     * 单个题组封面
     */
    class CoverViewHolder extends BaseViewHolder<Object> {

        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        /**
         * Set on each bind from the item; it is only read within setData.
         */
        private TQuestionGroup.Cover cover;

        public CoverViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercise_cover);
            ButterKnife.bind(this, itemView);
            // A first colour from Theme. setData overwrites it with the ThemeModel colour on every
            // bind.
            viewLine.setBackgroundColor(Theme.instance().color(R.color.primary));
        }

        @Override
        public void setData(Object data) {
            // Colours are reapplied on every bind, so a recycled row picks up the current exercise
            // theme.
            viewLine.setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getPrimary());
            tvTitle.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon333());
            tvDesc.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon999());
            cover = (TQuestionGroup.Cover) data;
            tvTitle.setText(cover.getTitle());
            tvDesc.setText(cover.getIntro());
        }
    }

    /**
     * 单个问题界面
     */
    class ViewHolder extends BaseViewHolder<Object> {

        @BindView(R.id.refresh_layout)
        SmartRefreshLayout refreshLayout;
        @BindView(R.id.base_info)
        QBaseInfoView baseInfo;
        @BindView(R.id.topic)
        QTopicView topic;
        @BindView(R.id.options)
        QOptionsView options;
        @BindView(R.id.material)
        QMaterialView material;
        @BindView(R.id.btn_operate)
        SuperButton btnOperate;
        @BindView(R.id.statistics)
        QStatisticsView statistics;
        @BindView(R.id.analyze)
        QAnalyzeView analyze;
        @BindView(R.id.notes)
        QNotesView notes;

        /**
         * The question this row currently shows. The load-more callback reads it through
         * this.question, so it refers to whatever was last bound.
         */
        private TQuestion question;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_do_exercise);
            ButterKnife.bind(this, itemView);
            btnOperate.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                    .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f))
                    .setUseShape();
        }

        @Override
        public void setData(Object data) {
            btnOperate.setShapeSelectorNormalColor(ThemeModel.Companion.instance().getExerciseColors().getPrimary())
                    .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f))
                    .setUseShape();
            btnOperate.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommonWhite());
            baseInfo.loadTheme();
            topic.loadTheme();
            options.loadTheme();
            material.loadTheme();
            statistics.loadTheme();
            analyze.loadTheme();
            notes.loadTheme();
            // Only items that are not covers reach this holder, so the cast holds as long as those
            // items are TQuestion.
            question = (TQuestion) data;
            //-----------------题目和选项----------------
            if (question.getMaterial() != null && question.getMaterial().size() > 0) {
                material.bindData(question);
                material.setVisibility(View.VISIBLE);
            } else {
                material.setVisibility(View.GONE);
            }
            // The info panel follows the body flag alone. The statistics, analysis and notes
            // panels are also hidden while question.getChange() is true.
            baseInfo.setVisibility(body.info ? View.VISIBLE : View.GONE);
            baseInfo.bindData(title, question, groups);
            topic.bindData(question);
            options.bindData(question);
            //----------------统计、解析、评价----------------
            statistics.setVisibility(question.getChange() || !body.statistics ? View.GONE : View.VISIBLE);
            statistics.bindData(question.getStatistics());
            analyze.setVisibility(question.getChange() || !body.analyze ? View.GONE : View.VISIBLE);
            analyze.bindData(question);
            notes.setVisibility(question.getChange() || !body.note ? View.GONE : View.VISIBLE);
            notes.bindData(question);
            //------------------操作按钮-----------------
            if (TextUtils.equals(action, "analyze")) {
                // In analyze mode, a question whose change flag is set reads 查看解析. Otherwise the
                // last adapter position reads 查看答题卡 and every other position reads 下一题. For
                // example, with 5 items, position 4 gets 查看答题卡.
                btnOperate.setText(question.getChange() ? "查看解析" : getDataPosition() == getCount() - 1 ? "查看答题卡" : "下一题");
            } else {
                btnOperate.setText(getDataPosition() == getCount() - 1 ? "查看答题卡" : "下一题");
            }
            // The handler dispatches on the button's current text, read back through
            // HUtil.ValueOf. The case labels must therefore match the texts set above exactly, and
            // any other text does nothing beyond queuing.
            btnOperate.setOnClickListener(v -> {
                SubmitHelper.Companion.instance().addSubmitQueue(outerAdapter().getQuestions());
                switch (HUtil.ValueOf(btnOperate)) {
                    case "查看解析":
                        // Clearing the flag and redrawing reveals the statistics, analysis and
                        // notes panels. The button then gets its navigation text on the next bind.
                        question.setChange(false);
                        outerAdapter().notifyDataSetChanged();
                        break;
                    case "下一题":
                        if (outerAdapter().onOperateListener != null) {
                            outerAdapter().onOperateListener.onNext(getDataPosition(), question);
                        }
                        break;
                    case "查看答题卡":
                        if (outerAdapter().onOperateListener != null) {
                            outerAdapter().onOperateListener.onOpenSheet();
                        }
                        break;
                }
            });
            // Every option pick queues the questions, but only single-choice questions go on to
            // act on the button state.
            options.setOnOperateListener(q -> {
                SubmitHelper.Companion.instance().addSubmitQueue(outerAdapter().getQuestions());
                if (TextUtils.equals(q.getType(), TQuestion.QuestionType.Companion.getSingle())) {
                    switch (HUtil.ValueOf(btnOperate)) {
                        case "查看解析":
                            // In the 查看解析 state, a right answer moves straight on to the next
                            // question. Either way, the flag is cleared so the analysis appears.
                            if (q.isRight() && outerAdapter().onOperateListener != null) {
                                outerAdapter().onOperateListener.onNext(getDataPosition(), q);
                            }
                            q.setChange(false);
                            outerAdapter().notifyDataSetChanged();
                            break;
                        case "下一题":
                            if (outerAdapter().onOperateListener != null) {
                                outerAdapter().onOperateListener.onNext(getDataPosition(), q);
                            }
                            break;
                        case "查看答题卡":
                            if (outerAdapter().onOperateListener != null) {
                                outerAdapter().onOperateListener.onOpenSheet();
                            }
                            break;
                    }
                }
            });
            //-----------------笔记上拉加载更多-------------------
            refreshLayout.setEnableAutoLoadMore(!question.getChange() && question.getNotes().size() > 0);
            // Loading more notes is possible only once the analysis is showing and at least one
            // note is already there.
            refreshLayout.setEnableLoadMore(!question.getChange() && question.getNotes().size() > 0);
            refreshLayout.setOnLoadMoreListener(layout -> {
                // Each load builds a new view model for the activity found from the row's context
                // and requests the question's current page.
                new DoExerciseViewModel(SubmitHelper.Companion.findActivity(getContext())).getNotes2Page(
                        this.question.getId(),
                        this.question.getPage(),
                        data1 -> {
                            List<TNotes> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(data1, "rt.d.data"), TNotes.class);
                            if (list != null) {
                                this.question.getNotes().addAll(list);
                                // The page advances only when the response parsed into a list, so
                                // a failed parse asks for the same page next time.
                                this.question.setPage(this.question.getPage() + 1);
                                notes.bindData(this.question);
                            }
                            layout.finishLoadMore();
                            // No more data is reported when the response gave no list or an empty
                            // one, which stops further loads.
                            layout.setNoMoreData(list == null || list.size() == 0);
                        }
                );
            });
        }

        private ExerciseViewAdapter outerAdapter() {
            // Gives the click and option callbacks access to the enclosing adapter's listener,
            // questions and redraw.
            return ExerciseViewAdapter.this;
        }
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }
}
