/*
 * Builds the home block of physical goods for the user's subject group. Its title and "more"
 * button come from u.home.main.blocks_physicalgoods, and its product numbers come from
 * p.home_block.physicalgoods plus the subject group. Each number is resolved under "p.product."
 * plus that number and kept if canShowHome allows it. The rows use StoresItemAdapter, which
 * getViewHolder creates before bindUI attaches and fills it. A tap opens the stores_product unit
 * for that product.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.home.model.BlockType;
import com.eltavo.teacher.app.units.stores.adapter.StoresItemAdapter;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen block of the physical goods offered to the user's subject group.
 */
public class PhysicalGoods {
    /**
     * Shared instance; init sets it once and destory clears it.
     */
    private static PhysicalGoods instance;
    public ViewHolder viewHolder;
    private Context context;
    private StoresItemAdapter adapter;

    public PhysicalGoods(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept.
     */
    public static synchronized PhysicalGoods init(Context context) {
        if (instance == null) {
            instance = new PhysicalGoods(context);
        }
        return instance;
    }

    public static synchronized PhysicalGoods getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * Each call makes a new adapter; bindUI attaches the one made last.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {
        // Replaces the adapter field, so the next bindUI uses the adapter from this call.
        adapter = new StoresItemAdapter(context);
        return viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_question_set, parent, false));
    }

    /**
     * Hides the block and returns false when the user's subject group lists no products here, or
     * none of them may show on home.
     */
    public boolean bindUI(ViewHolder vh, BlockType blockType) {
        JSONObject block = Pdu.dp.getJsonObject("u.home.main.blocks_physicalgoods");
        vh.tvTitle.setText(JsonUtil.getJsonData(block, "label"));
        vh.btnMore.setText(JsonUtil.getJsonData(block, "right.text"));
        vh.btnMore.setOnClickListener(v -> Pdu.cmd.run(context, JsonUtil.getJsonData(block, "right.cmd")));
        // A single-column list; blockType is not read anywhere in bindUI.
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);

        String group = Pdu.dp.get("p.user.profile.subjectgroup");
        // A null subject group becomes the text "null" in this key through string concatenation.
        JSONArray jContentArray = Pdu.dp.getJsonArray("p.home_block.physicalgoods." + group);
        // With no product numbers, the whole item view is hidden and false is returned.
        if (jContentArray == null || jContentArray.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        List<ProductBean> productBeanList = new ArrayList<>();
        // Numbers whose product is missing from Pdu.dp, or fails canShowHome, are skipped, and the
        // order of the rest is kept.
        for (int i = 0; i < jContentArray.size(); i++) {
            JSONObject t = Pdu.dp.getJsonObject("p.product." + jContentArray.get(i));
            if (t != null) {
                ProductBean productBean = JSON.parseObject(t.toJSONString(), ProductBean.class);
                if (productBean.canShowHome()) {
                    productBeanList.add(productBean);
                }
            }
        }
        // If every number was skipped, the block is hidden just as when the list is empty.
        if (productBeanList.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        // The view is made visible before the rows are added. Either way, the method ends with the
        // block visible and filled.
        ViewHolderHelper.setRvVisibility(true, vh.itemView);
        adapter.clear();
        adapter.addAll(productBeanList);
        // The final local holds this bind's adapter, so a later getViewHolder that replaces the
        // field does not change what a click reads.
        final StoresItemAdapter boundAdapter = adapter;
        // Opens the product's store page through the stores_product unit, passing the product's
        // no.
        adapter.setOnItemClickListener(position -> Pdu.cmd.run(context, "openUnit://stores_product?no=" + boundAdapter.getItem(position).no));
        return true;
    }

    /**
     * After this, getInstance returns null until init is called again.
     */
    public static void destory() {
        instance = null;
    }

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
