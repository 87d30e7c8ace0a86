/*
 * Builds one home-screen block from values in Pdu.dp. The block's title and "more" button come
 * from u.home.main.blocks_course, and its product numbers come from p.home_block.course plus the
 * user's subject group. Each number is resolved under "p.product." plus that number, parsed into a
 * ProductBean and kept only if canShowHome allows it. init creates one shared instance,
 * getInstance returns it, and destory clears it. getViewHolder must run before bindUI, which makes
 * a fresh CourseItemAdapter on every call and reports whether the block is shown.
 * TeacherAvatarAdapter is a separate adapter for a row of teacher avatars.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.home.model.BlockType;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.units.course_list.adapter.CourseItemAdapter;
import com.eltavo.teacher.app.model.TeacherBean;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen block listing the courses configured for the user's subject group, as rows, or as a
 * grid when the block's overflow option is "img".
 */
public class Course {
    /**
     * Shared by every caller until destory resets it to null; the next init then stores the
     * context it is given.
     */
    private static Course instance;
    /**
     * Holds the view holder from the latest getViewHolder call.
     */
    public ViewHolder viewHolder;
    private Context context;
    private CourseItemAdapter adapter;

    public Course(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept.
     */
    public static synchronized Course init(Context context) {
        if (instance == null) {
            instance = new Course(context);
        }
        return instance;
    }

    public static synchronized Course getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * The adapter is made in bindUI, where the block's overflow option picks rows or a grid.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {
        // Uses the same blocks_question_set layout as the other home blocks, then stores the
        // holder in the field and returns it.
        return viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_question_set, parent, false));
    }

    /**
     * Hides the block and returns false when the user's subject group lists no products here, or
     * none of them may show on home.
     */
    public boolean bindUI(ViewHolder vh, BlockType blockType) {
        JSONObject block = Pdu.dp.getJsonObject("u.home.main.blocks_course");
        vh.tvTitle.setText(JsonUtil.getJsonData(block, "label"));
        vh.btnMore.setText(JsonUtil.getJsonData(block, "right.text"));
        vh.btnMore.setOnClickListener(v -> Pdu.cmd.run(context, JsonUtil.getJsonData(block, "right.cmd")));
        // Missing options give a null overflow, which selects the linear list. Only "img" selects
        // the two-column grid.
        String overflow = blockType.options == null ? null : blockType.options.overflow;
        // A new adapter is made on each bind, so the overflow given to CourseItemAdapter always
        // matches the layout manager chosen next.
        adapter = new CourseItemAdapter(context, overflow);
        vh.recyclerView.setLayoutManager(TextUtils.equals(overflow, "img") ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);

        // Java string concatenation turns a null group into the text "null" in the key below.
        String group = Pdu.dp.get("p.user.profile.subjectgroup");
        JSONArray jContentArray = Pdu.dp.getJsonArray("p.home_block.course." + group);
        if (jContentArray == null || jContentArray.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        List<ProductBean> productBeanList = new ArrayList<>();
        // Numbers without a product in Pdu.dp are skipped. For example, with three numbers where
        // one has no product and one fails canShowHome, a single row remains.
        for (int i = 0; i < jContentArray.size(); i++) {
            JSONObject t = Pdu.dp.getJsonObject("p.product." + jContentArray.get(i));
            if (t != null) {
                ProductBean productBean = JSON.parseObject(t.toJSONString(), ProductBean.class);
                if (productBean.canShowHome()) {
                    productBeanList.add(productBean);
                }
            }
        }
        // The whole item view is hidden in both empty cases, not just the list.
        if (productBeanList.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        adapter.clear();
        adapter.addAll(productBeanList);
        // Each click makes a new RouteHelper on the block's context to open the course page.
        adapter.setOnItemClickListener(position -> new RouteHelper(context).forwardCourse(adapter.getItem(position)));
        ViewHolderHelper.setRvVisibility(true, vh.itemView);
        return true;
    }

    /**
     * After this, getInstance returns null until init is called again.
     */
    public static void destory() {
        instance = null;
    }

    /**
     * This is an inner class, so each holder keeps a reference to the Course that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView btnMore;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            btnMore = itemView.findViewById(R.id.btn_more);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Avatars and names of a course's teachers, in a row.
     */
    public static class TeacherAvatarAdapter extends RecyclerArrayAdapter<TeacherBean> {

        public TeacherAvatarAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<TeacherBean> {
            ImageView ivAvatar;
            TextView tvName;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_teacher_avatar);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvName = itemView.findViewById(R.id.tv_name);
            }

            @Override
            public void setData(TeacherBean data) {
                // Uses photo when it is set; a null or empty photo falls back to img.
                ImageLoad.loadCircle(getContext(), ivAvatar, TextUtils.isEmpty(data.photo) ? data.img : data.photo);
                tvName.setText(data.name);
            }
        }
    }
}
