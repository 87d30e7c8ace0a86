/*
 * Recycler adapter for ProductBean courses. Each row is built as a LineViewHolder: a list layout
 * with a horizontal strip of teacher avatars. A grid holder (cover, tag, learner count and price)
 * and a spacing decoration for two-column layouts are defined alongside it. Holders bind their
 * views with ButterKnife in the constructor and tint them from Theme. setData then fills them per
 * item, resolving teachers through Pdu.dp and prices through DataStructureHelper.
 */
package com.eltavo.teacher.app.units.identity.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class IdentityCourseAdapter extends RecyclerArrayAdapter<ProductBean> {

    /**
     * Construct the adapter with a Context
     *
     * @param context
     */
    public IdentityCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the line layout.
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
        @BindView(R.id.tv_free_tips)
        TextView tvFreeTips;

        /**
         * Replaced by a fresh adapter on each setData call, so avatars from a recycled row are not
         * carried into the next item.
         */
        Course.TeacherAvatarAdapter adapter;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_identity);
            ButterKnife.bind(this, itemView);
            // Theme colours are applied once here per holder, not in setData.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();

            tvModus.setTextColor(Theme.instance().color(R.color.common999));
            tvFreeTips.setTextColor(Theme.instance().color(R.color.primary));
        }

        @Override
        public void setData(final ProductBean data) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(data.getTypeName());
            tvName.setText(data.name);

            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new Course.TeacherAvatarAdapter(getContext());
            recyclerTeacher.setAdapter(adapter);

            tvDesc.setText(data.summary);
            tvModus.setText(data.prompt);

            // Each id is looked up under "p.teacher." plus the id and parsed into a TeacherBean.
            // Ids with no stored object are skipped, so an unmatched list leaves the strip visible
            // but empty. A null list uses INVISIBLE, which keeps the strip's space in the row.
            if (data.teachers != null) {
                List<TeacherBean> teachers = new ArrayList<>();
                for (int i = 0; i < data.teachers.size(); i++) {
                    JSONObject teacher = Pdu.dp.getJsonObject("p.teacher." + data.teachers.get(i));
                    if (teacher != null) {
                        teachers.add(JSON.parseObject(teacher.toJSONString(), TeacherBean.class));
                    }
                }

                adapter.addAll(teachers);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else {
                recyclerTeacher.setVisibility(View.INVISIBLE);
            }
        }
    }

    class GridViewHolder extends BaseViewHolder<ProductBean> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_learn_number)
        TextView tvLearnNumber;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.parent)
        LinearLayout parent;

        public GridViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_grid);
            ButterKnife.bind(this, itemView);
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(final ProductBean data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            // A null or empty tag hides the badge with GONE, so it takes no space.
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            tvLearnNumber.setText(data.buildLearnTips());
            tvName.setText(data.name);

            // The price text comes from DataStructureHelper, built from a new Course_list and this
            // product.
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildPrice(new Course_list(), data));
        }
    }

    /**
     * Adds space around items in a two-column grid. The inner gap is halved on each side, so two
     * neighbours together get one full space between them.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;

            // Even layout positions are the left column. With space 20, position 0 gets left 20
            // and right 10, and position 1 gets left 10 and right 20.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                //第一列
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }

            // Only the final item keeps a bottom margin. Every other item gets 0, so vertical gaps
            // come from the next item's top space.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                // 最后一个
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }

        }
    }
}
