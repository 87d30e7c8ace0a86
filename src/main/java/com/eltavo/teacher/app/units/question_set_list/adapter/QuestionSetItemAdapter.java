/*
 * Lists question-set products in a RecyclerView, one LineViewHolder per product, built from the
 * item_question_list_line layout. Each holder styles its type badge, mode and price with theme
 * colours once, when it is created. setData then fills the texts for one product and rebuilds a
 * horizontal teacher-avatar list from teacher records looked up through Pdu.dp.
 * SpaceItemDecoration supplies the gaps for a two-column grid.
 */
package com.eltavo.teacher.app.units.question_set_list.adapter;

import android.content.Context;
import android.graphics.Rect;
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
import com.eltavo.teacher.app.units.course_list.Course_list;
import com.eltavo.teacher.app.units.home.blocks.Course;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class QuestionSetItemAdapter extends RecyclerArrayAdapter<ProductBean> {
    public QuestionSetItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(parent);
    }

    /**
     * Gives each item full spacing on the outer sides and half spacing on the inner side, so two
     * columns meet with one full gap between them.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;

            // Halve the inner spacing between the two columns
            if (parent.getChildLayoutPosition(view) % 2 != 0) {
                outRect.left = space / 2;
            } else {
                outRect.right = space / 2;
            }

            // This replaces the bottom value set above: only the last item keeps a bottom gap, and
            // vertical spacing between rows comes from each item's top offset.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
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
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_modus)
        TextView tvModus;

        @BindView(R.id.tv_learn_number)
        TextView tvLearnNumber;

        /**
         * Replaced on every setData call, so avatars from a previously bound product are not
         * carried over when the row is recycled.
         */
        Course.TeacherAvatarAdapter adapter;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_question_list_line);

            // Binding has to come first, because the styling calls below use the bound views.
            ButterKnife.bind(this, itemView);

            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();

            tvModus.setTextColor(Theme.instance().color(R.color.primary));
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean productBean) {
            // An empty or null tag hides the type badge completely (GONE), so it takes no space in
            // the row.
            tvType.setVisibility(TextUtils.isEmpty(productBean.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(productBean.tag);
            tvLearnNumber.setText(productBean.buildLearnTips());
            tvName.setText(productBean.name);

            // A fresh layout manager and adapter are attached on each bind; the adapter is
            // assigned before the teacher loop, which adds to it.
            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTeacher.setAdapter(adapter = new Course.TeacherAvatarAdapter(getContext()));

            tvDesc.setText(productBean.summary);
            tvModus.setText(productBean.prompt);
            // The price text comes from DataStructureHelper, with a new Course_list passed as the
            // unit to format against.
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildPrice(new Course_list(), productBean));

            if (productBean.teachers != null) {
                List<TeacherBean> list = new ArrayList<>();
                JSONObject jsonObject;
                // Teacher keys are resolved as "p.teacher." plus each id; an id with no stored
                // record is skipped rather than added as an empty avatar.
                for (int i = 0; i < productBean.teachers.size(); i++) {
                    jsonObject = Pdu.dp.getJsonObject("p.teacher." + productBean.teachers.get(i));
                    if (jsonObject != null) {
                        list.add(JSON.parseObject(jsonObject.toJSONString(), TeacherBean.class));
                    }
                }
                adapter.addAll(list);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the avatar row's space, so rows without
                // teachers keep the same height.
                recyclerTeacher.setVisibility(View.INVISIBLE);
            }
        }
    }
}
