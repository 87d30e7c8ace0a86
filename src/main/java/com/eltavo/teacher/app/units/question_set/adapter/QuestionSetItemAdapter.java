/*
 * Shows ProductBean items as rows, each with a tag badge, name, summary, prompt, price, learner
 * tip and a horizontal strip of teacher avatars. OnCreateViewHolder returns a LineViewHolder for
 * every view type. setData refills that holder on each bind and turns the product's teacher ids
 * into TeacherBean objects for the strip. SpaceItemDecoration is a separate spacing helper for a
 * two-column grid.
 */
package com.eltavo.teacher.app.units.question_set.adapter;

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

        Course.TeacherAvatarAdapter adapter;


        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_line);
            ButterKnife.bind(this, itemView);

            // Theme colours do not depend on the item, so they are set once per holder rather than
            // on each bind.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            tvModus.setTextColor(Theme.instance().color(R.color.primary));
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean data) {
            // A null or empty tag hides the badge with GONE, so the badge takes no space.
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            tvLearnNumber.setText(data.buildLearnTips());
            tvName.setText(data.name);
            // A new layout manager and avatar adapter are made on every bind, so a recycled holder
            // never shows the teachers of the item it held before.
            recyclerTeacher.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new Course.TeacherAvatarAdapter(getContext());
            recyclerTeacher.setAdapter(adapter);
            tvDesc.setText(data.summary);
            tvModus.setText(data.prompt);
            String price = DataStructureHelper.getInstance(getContext()).buildPrice(new Course_list(), data);
            tvPrice.setText(price);

            if (data.teachers != null) {
                List<TeacherBean> arrayList = new ArrayList<>();
                for (int i = 0; i < data.teachers.size(); i++) {
                    // Each id is looked up under "p.teacher." plus the id, and ids with no stored
                    // object are skipped. For example, three ids with one unknown give two
                    // avatars.
                    JSONObject oneTeacher = Pdu.dp.getJsonObject("p.teacher." + data.teachers.get(i));
                    if (oneTeacher != null) {
                        TeacherBean oneCourse = JSON.parseObject(oneTeacher.toJSONString(), TeacherBean.class);
                        arrayList.add(oneCourse);
                    }
                }
                adapter.addAll(arrayList);
                recyclerTeacher.setVisibility(View.VISIBLE);
            } else {
                // A null list hides the strip but keeps its space. An empty list takes the branch
                // above and leaves an empty, visible strip.
                recyclerTeacher.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets offsets by layout position, with even positions in the left column. With space 20,
     * position 0 gets left 20, right 10 and top 20, and position 1 gets left 10 and right 20, so
     * the two neighbours leave 10 + 10 = 20 between them.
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

            // Two columns: halve the inner gap; only the last item keeps a bottom space
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
            // With 5 items only position 4 keeps bottom 20 and the rest get 0, so rows are
            // separated by their top offsets alone.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }

}
