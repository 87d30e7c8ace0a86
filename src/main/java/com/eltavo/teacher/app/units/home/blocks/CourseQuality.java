/*
 * Builds the home block of selected courses for the user's subject group. Its title and "more"
 * button come from u.home.main.blocks_course_quality, and its product numbers come from
 * p.home_block.course_quality plus the subject group. Each number is resolved under "p.product."
 * plus that number and kept only if canShowHome allows it. getViewHolder creates the adapter and
 * must be called before bindUI, which attaches it and fills it. init, getInstance and destory
 * manage one shared instance.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.home.model.BlockType;
import com.eltavo.teacher.app.units.course_list.adapter.CourseItemAdapter;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen block of selected courses for the user's subject group, as a two-column grid.
 */
public class CourseQuality {
    /**
     * Set by the first init and cleared by destory.
     */
    private static CourseQuality instance;
    public ViewHolder viewHolder;
    private Context context;
    private CourseItemAdapter adapter;

    public CourseQuality(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept.
     */
    public static synchronized CourseQuality init(Context context) {
        if (instance == null) {
            instance = new CourseQuality(context);
        }
        return instance;
    }

    public static synchronized CourseQuality getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * Each call makes a new adapter; bindUI attaches the one made last.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {
        // The adapter always gets "img", whatever the block's options.
        adapter = new CourseItemAdapter(context, "img");
        return viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_question_set, parent, false));
    }

    /**
     * Hides the block and returns false when the user's subject group lists no products here, or
     * none of them may show on home.
     */
    public boolean bindUI(ViewHolder vh, BlockType blockType) {
        JSONObject block = Pdu.dp.getJsonObject("u.home.main.blocks_course_quality");
        vh.tvTitle.setText(JsonUtil.getJsonData(block, "label"));
        vh.btnMore.setText(JsonUtil.getJsonData(block, "right.text"));
        vh.btnMore.setOnClickListener(v -> Pdu.cmd.run(context, JsonUtil.getJsonData(block, "right.cmd")));
        // Always two columns; bindUI never reads blockType.
        vh.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Attaches the adapter made by the latest getViewHolder, so getViewHolder has to be called
        // first.
        vh.recyclerView.setAdapter(adapter);

        String group = Pdu.dp.get("p.user.profile.subjectgroup");
        JSONArray jContentArray = Pdu.dp.getJsonArray("p.home_block.course_quality." + group);
        // No product numbers for this group hides the whole item view and returns false.
        if (jContentArray == null || jContentArray.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        List<ProductBean> productBeanList = new ArrayList<>();
        // Numbers without a product in Pdu.dp, or whose product fails canShowHome, are dropped.
        // The order of the rest is kept.
        for (int i = 0; i < jContentArray.size(); i++) {
            JSONObject t = Pdu.dp.getJsonObject("p.product." + jContentArray.get(i));
            if (t != null) {
                ProductBean productBean = JSON.parseObject(t.toJSONString(), ProductBean.class);
                if (productBean.canShowHome()) {
                    productBeanList.add(productBean);
                }
            }
        }
        // If every number was dropped, the block is hidden just as when the list is empty.
        if (productBeanList.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        adapter.clear();
        adapter.addAll(productBeanList);
        // The final local pins the adapter of this bind, so clicks keep reading this adapter even
        // if a later getViewHolder replaces the field.
        final CourseItemAdapter boundAdapter = adapter;
        adapter.setOnItemClickListener(position -> new RouteHelper(context).forwardCourse(boundAdapter.getItem(position)));
        ViewHolderHelper.setRvVisibility(true, vh.itemView);
        return true;
    }

    /**
     * After this, getInstance returns null until init runs again.
     */
    public static void destory() {
        instance = null;
    }

    /**
     * Inner class, so each holder refers to the CourseQuality instance that made it.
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
}
