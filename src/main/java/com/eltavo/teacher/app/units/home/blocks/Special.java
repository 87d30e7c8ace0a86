/*
 * Builds the home-screen special block: a title, a description and a cover image, with a vertical
 * list of products beneath. init creates the shared instance and getViewHolder inflates the block
 * and creates the adapter. bindUI needs that adapter and fills the block from Pdu.dp. Only a
 * missing special entry for the user's subject group hides the block and returns false. Once the
 * entry exists, the block is shown and true is returned even if no product survives.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class Special {
    private static Special instance;
    private Special.SpecialItemAdapter adapter;
    public ViewHolder viewHolder;
    private Context context;

    public Special(Context context) {
        this.context = context;
    }

    /**
     * Keeps the first context until destory; later calls return the existing instance.
     */
    public static synchronized Special init(Context context) {
        if (instance == null) {
            instance = new Special(context);
        }
        return instance;
    }

    public static synchronized Special getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {
        // bindUI installs this adapter, so this call must come first for each block.
        adapter = new Special.SpecialItemAdapter(context);
        return viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_special, parent, false));
    }

    public boolean bindUI(ViewHolder vh) {
        String group = Pdu.dp.get("p.user.profile.subjectgroup");
        // One JSON object per subject group holds the header fields and the content id list; for
        // example, group g1 reads p.home_block.special.g1.
        JSONObject data = Pdu.dp.getJsonObject("p.home_block.special." + group);
        if (data == null) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }
        // Visibility is set before any product work, so the header shows even when the list later
        // turns out empty.
        ViewHolderHelper.setRvVisibility(true, vh.itemView);

        vh.tvTitle.setText(JsonUtil.getJsonData(data, "title"));
        vh.tvDesc.setText(JsonUtil.getJsonData(data, "introduction"));
        ImageLoad.load(context, vh.ivCover, JsonUtil.getJsonData(data, "img"));

        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);

        // productList stays null when content is absent, and the check below treats that like an
        // empty list.
        List<String> productList = null;
        if (data.getJSONArray("content") != null) {
            productList = JSON.parseArray(data.getJSONArray("content").toJSONString(), String.class);
        }
        // With no ids the method returns true and leaves the list adapter's items as they were.
        if (productList == null || productList.size() <= 0) return true;

        List<ProductBean> productBeanList = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            JSONObject t = Pdu.dp.getJsonObject("p.product." + productList.get(i));
            if (t != null) {
                productBeanList.add(JSON.parseObject(t.toJSONString(), ProductBean.class));
            }
        }
        // Removing at i and stepping i back keeps the loop on the element that shifted down. For
        // example, [A, B] with A hidden removes A, i goes to -1 then 0, and B is tested.
        for (int i = 0; i < productBeanList.size(); i++) {
            if (!productBeanList.get(i).canShowHome()) {
                productBeanList.remove(i);
                i--;
            }
        }
        // If every product was filtered out, the block still counts as shown and the adapter is
        // left untouched.
        if (productBeanList.size() <= 0) return true;

        ((RecyclerArrayAdapter) vh.recyclerView.getAdapter()).clear();
        ((RecyclerArrayAdapter) vh.recyclerView.getAdapter()).addAll(productBeanList);
        ((RecyclerArrayAdapter) vh.recyclerView.getAdapter()).setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        return true;
    }

    /**
     * Clears the shared instance so a later init starts over with a new context.
     */
    public static void destory() {
        instance = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_cover)
        ImageView ivCover;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SpecialItemAdapter extends RecyclerArrayAdapter<ProductBean> {
        public SpecialItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new Special.SpecialItemAdapter.ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<ProductBean> {
            @BindView(R.id.iv_type)
            ImageView ivType;

            @BindView(R.id.tv_title)
            TextView tvTitle;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_blovks_special);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(ProductBean item) {
                // The row icon is a bitmap built from the product type by DataStructureHelper on
                // every setData.
                ivType.setImageBitmap(DataStructureHelper.getInstance(getContext())
                        .buildProductIcon(item.type));
                tvTitle.setText(item.name);
            }
        }
    }
}
