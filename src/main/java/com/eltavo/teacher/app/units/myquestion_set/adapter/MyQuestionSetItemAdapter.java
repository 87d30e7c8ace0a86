/*
 * Shows the user's question-set products as list rows, each with a name, summary, expiry text,
 * teacher avatars and a start button. OnCreateViewHolder creates a LineViewHolder from
 * item_course_my. The holder applies theme colors once when it is created and refills its views in
 * setData each time a row is bound. Teacher ids on a product are turned into TeacherBean objects
 * through Pdu.dp lookups. A tap on the start button goes to the adapter's item click listener with
 * the row's data position.
 */
package com.eltavo.teacher.app.units.myquestion_set.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.TeacherBean;
import com.eltavo.teacher.app.units.home.blocks.Course;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionSetItemAdapter extends RecyclerArrayAdapter<ProductBean> {

    public MyQuestionSetItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(parent);
    }

    /**
     * One row of the list. It is an inner class, not static, so it can reach the outer adapter's
     * click listener through getOuter.
     */
    class LineViewHolder extends BaseViewHolder<ProductBean> {

        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.recycler_teacher)
        RecyclerView recyclerTeacher;
        /**
         * Replaced in every setData call, so a recycled row never keeps the previous product's
         * avatars.
         */
        Course.TeacherAvatarAdapter adapter;

        @BindView(R.id.tv_learn_progress)
        TextView tvLearnProgress;


        @BindView(R.id.tv_modus)
        TextView tvModus;

        @BindView(R.id.btn_start)
        SuperButton btn_start;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_my);
            ButterKnife.bind(this, itemView);

            // Theme colors do not depend on the row's data, so they are applied once here rather
            // than on every bind.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            tvModus.setTextColor(Theme.instance().color(R.color.secondary));
            tvLearnProgress.setTextColor(Theme.instance().color(R.color.primary));

            btn_start.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                    .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5f))
                    .setUseShape();
        }

        @Override
        public void setData(ProductBean data) {
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            tvType.setVisibility(View.GONE);
            tvName.setText(data.name);

            // A new horizontal layout manager and a new avatar adapter are set on each bind. This
            // drops any avatars left over from the product this recycled row showed before.
            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTeacher.setAdapter(adapter = new Course.TeacherAvatarAdapter(getContext()));

            tvDesc.setText(data.summary);
            // MyQuestionSetViewModel.load fills expiry from the user's owned-goods entry.
            tvModus.setText(data.expiry);

            // Teacher ids with no stored JSON are skipped: a product listing two ids, one of them
            // missing, shows one avatar. A null list hides the avatar row but keeps its space,
            // because it uses INVISIBLE, not GONE.
            if (data.teachers != null) {
                List<TeacherBean> teachers = new ArrayList<>();
                for (int i = 0; i < data.teachers.size(); i++) {
                    JSONObject teacherJson = Pdu.dp.getJsonObject("p.teacher." + data.teachers.get(i));
                    if (teacherJson != null) {
                        teachers.add(JSON.parseObject(teacherJson.toJSONString(), TeacherBean.class));
                    }
                }
                adapter.addAll(teachers);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else {
                recyclerTeacher.setVisibility(View.INVISIBLE);
            }

            // The listener is read when the button is clicked, not when the row is bound, so a
            // listener set later still applies. getDataPosition gives the row's current data
            // position at tap time.
            btn_start.setOnClickListener(view -> {
                if (getOuter().mItemClickListener != null) {
                    getOuter().mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }

        private MyQuestionSetItemAdapter getOuter() {
            return MyQuestionSetItemAdapter.this;
        }

    }
}
