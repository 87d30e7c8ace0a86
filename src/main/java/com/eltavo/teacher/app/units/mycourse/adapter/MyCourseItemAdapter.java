/*
 * Lists ProductBean courses, each row showing name, summary and expiry, a horizontal strip of
 * teacher avatars and a start button. The holder applies theme colours once in its constructor.
 * setData runs on every bind: it builds a fresh avatar adapter, resolves each teacher id through
 * Pdu.dp and wires the start button. That button calls mItemClickListener, inherited from
 * RecyclerArrayAdapter, with the row's data position.
 */
package com.eltavo.teacher.app.units.mycourse.adapter;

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

public class MyCourseItemAdapter extends RecyclerArrayAdapter<ProductBean> {
    public MyCourseItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(parent);
    }

    class LineViewHolder extends BaseViewHolder<ProductBean> {
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.recycler_teacher)
        RecyclerView recyclerTeacher;
        @BindView(R.id.tv_modus)
        TextView tvModus;
        @BindView(R.id.tv_learn_progress)
        TextView tvLearnProgress;
        @BindView(R.id.btn_start)
        SuperButton btn_start;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_my);
            ButterKnife.bind(this, itemView);
            // The setters only set the colour; setUseShape applies the configured shape to the
            // button.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            tvModus.setTextColor(Theme.instance().color(R.color.secondary));
            tvLearnProgress.setTextColor(Theme.instance().color(R.color.primary));
            btn_start.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                    .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5F)).setUseShape();

        }

        /**
         * Replaced on every setData, so avatars from a recycled row's earlier binding are not
         * carried over.
         */
        Course.TeacherAvatarAdapter adapter;

        @Override
        public void setData(ProductBean item) {
            tvType.setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(item.tag);
            tvType.setVisibility(View.GONE);
            tvName.setText(item.name);

            // A new horizontal layout manager and adapter are attached on each bind, so the strip
            // starts empty before teachers are added.
            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTeacher.setAdapter(adapter = new Course.TeacherAvatarAdapter(getContext()));
            tvDesc.setText(item.summary);
            tvModus.setText(item.expiry);

            // teachers holds ids, each looked up under "p.teacher." plus the id; ids with no
            // stored entry are skipped, so ids [5, 7] with only 5 stored show one avatar. A
            // non-null but empty list still makes the strip visible.
            if (item.teachers != null) {
                List<TeacherBean> tbs = new ArrayList<>();
                for (int i = 0; i < item.teachers.size(); i++) {
                    JSONObject teacher = Pdu.dp.getJsonObject("p.teacher." + item.teachers.get(i));
                    if (teacher != null) {
                        // The JSONObject is turned back into text and parsed into a TeacherBean.
                        TeacherBean teacherBean = JSON.parseObject(teacher.toJSONString(), TeacherBean.class);
                        tbs.add(teacherBean);
                    }
                }
                adapter.addAll(tbs);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the strip's space, so rows without teachers
                // keep the same layout.
                recyclerTeacher.setVisibility(View.INVISIBLE);
            }

            // The listener is read when the button is pressed, so one set after binding still
            // receives the click.
            btn_start.setOnClickListener((v) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }
    }
}
