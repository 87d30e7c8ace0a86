/*
 * Renders ProductBean course items in a RecyclerView in one of two styles, chosen by the type
 * string passed to the constructor. "img" gives a grid card; any other value, null included, gives
 * a list row. Each holder binds its views with ButterKnife and applies theme colors once at
 * creation, then fills the texts, the price and the tag labels in setData. The list row also
 * resolves teacher ids through Pdu.dp into avatars. SpaceItemDecoration spaces items for a
 * two-column grid.
 */
package com.eltavo.teacher.app.units.course_list.adapter;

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
import com.donkingliang.labels.LabelsView;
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
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseItemAdapter extends RecyclerArrayAdapter<ProductBean> {
    /**
     * Fixed for the adapter's lifetime, so every item gets the same holder style;
     * OnCreateViewHolder ignores viewType.
     */
    private String type;

    public CourseItemAdapter(Context context, String type) {
        super(context);

        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (TextUtils.equals(type, "img"))
            return new GridViewHolder(parent);
        else
            return new LineViewHolder(parent);
    }

    // 网格显示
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

            // Theme colors are set once per holder rather than per item, because they do not
            // depend on the bound data.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            // A null or empty tag hides the badge. setText still runs, so a recycled holder does
            // not keep the previous item's text.
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            tvLearnNumber.setText(data.buildLearnTips());
            tvName.setText(data.name);
            // Each bind passes a new Course_list to buildPrice; its constructor only sets fixed
            // unit defaults.
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildPrice(new Course_list(), data));
        }
    }

    // list样式
    class LineViewHolder extends BaseViewHolder<ProductBean> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.labels)
        LabelsView labels;
        @BindView(R.id.recycler_teacher)
        RecyclerView recyclerTeacher;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_modus)
        TextView tvModus;
        @BindView(R.id.tv_learn_number)
        TextView tvLearnNumber;
        Course.TeacherAvatarAdapter adapter;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_line);

            ButterKnife.bind(this, itemView);

            labels.setLabelTextColor(Theme.instance().color(R.color.white));
            labels.setLabelBackgroundDrawable(ThemeShapeUtils.getCourseTagLabel(getContext()));
            tvModus.setTextColor(Theme.instance().color(R.color.primary));
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean data) {
            labels.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            // The tag is a comma-separated list; for example, "A,B" becomes two labels. Labels are
            // left unchanged when the tag is empty, and the view is hidden instead.
            if (!TextUtils.isEmpty(data.tag))
                labels.setLabels(Arrays.asList(data.tag.split(",")));

            tvLearnNumber.setText(data.buildLearnTips());
            tvName.setText(data.name);

            // A new layout manager and avatar adapter are created on every bind. A recycled holder
            // therefore starts with an empty avatar list instead of adding to the last item's
            // teachers.
            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTeacher.setAdapter(adapter = new Course.TeacherAvatarAdapter(getContext()));

            tvDesc.setText(data.summary);
            tvModus.setText(data.prompt);
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildPrice(new Course_list(), data));

            // Only a null teacher list hides the avatars, and INVISIBLE keeps the row's space. An
            // empty list still shows an empty, visible strip.
            if (data.teachers != null) {
                List<TeacherBean> teachers = new ArrayList<>();
                // Ids with no teacher object in Pdu.dp are skipped. Each one found is turned back
                // into JSON text and parsed as a TeacherBean.
                for (int i = 0; i < data.teachers.size(); i++) {
                    JSONObject teacherObject = Pdu.dp.getJsonObject("p.teacher." + data.teachers.get(i));
                    if (teacherObject != null)
                        teachers.add(JSON.parseObject(teacherObject.toJSONString(), TeacherBean.class));
                }
                adapter.addAll(teachers);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else recyclerTeacher.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Assumes a two-column grid, so it uses the layout position to place each item in the left or
     * right column.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
            // Even positions are in the left column and get half the right gap, while odd
            // positions get half the left gap. Two neighbors therefore sit one full space apart.
            // With space 20, position 0 gets left 20 and right 10, and position 1 gets left 10 and
            // right 20.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
            // Only the last item keeps a bottom gap, so rows are separated by the top offset
            // alone. With 5 items, only position 4 has bottom equal to space. The adapter must be
            // attached for getItemCount to work.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
